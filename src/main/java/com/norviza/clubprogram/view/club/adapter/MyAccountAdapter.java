/*
 * Binds one entry of the account detail list: an icon, the time, the remark and a signed amount.
 * The avatar field carries either a marker word or an image URL, and it decides which icon is
 * shown.
 */
package com.norviza.clubprogram.view.club.adapter;

import app.util.ImageLoader;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.my.DiamondDetailListData;

public class MyAccountAdapter extends BaseQuickAdapter<DiamondDetailListData, BaseViewHolder> {

    public MyAccountAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiamondDetailListData item) {
        ImageView mIvIcon = helper.getView(com.imadapter.easeui.R.id.iv_icon);

        // An empty avatar skips every icon branch, so no icon is set on this bind.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            // The markers "diamond" and "coin" map to local icons. Any other value is treated as
            // an image to load.
            if ("diamond".equals(item.getAvatar())) {
                mIvIcon.setImageResource(R.mipmap.icon_ryzs);
            } else if ("coin".equals(item.getAvatar())) {
                mIvIcon.setImageResource(R.mipmap.item_gold);
            } else {
                String selfHeadImage = MyApplication.getInstance().getUserInfo().getAvatar();
                String resultHead = "";
                // The literal text "null" stands for the current user's own avatar, which is read
                // from the logged-in user info. Every other value is loaded as given, with a
                // default head image as the placeholder.
                if (item.getAvatar().equals("null")) {
                    resultHead = selfHeadImage;
                } else {
                    resultHead = item.getAvatar();
                }

                ImageLoader.loadImageWithPlaceholder(mIvIcon, resultHead, R.mipmap.ic_default_head);
            }

        }
        TextView tvTime = helper.getView(R.id.id_tv_today_date);
        TextView tvTitle = helper.getView(R.id.tv_title);
        // Compound drawables are cleared on every bind, so a recycled title shows none.
        tvTitle.setCompoundDrawables(null, null, null, null);
        TextView tvValue = helper.getView(R.id.tv_value);
        tvTime.setText(item.getGmtCreate());
        tvTitle.setText(item.getRemark());
        // Status 1 marks income. For example, status 1 with a diamond value of 50 shows "+50", and
        // any other status with 50 shows "-50".
        tvValue.setText(String.format("%s%s", item.getStatus() == 1 ? "+" : "-", item.getDiamond()));
    }

    @Override
    public boolean isLoadMoreEnable() {
        return super.isLoadMoreEnable();
    }
}
