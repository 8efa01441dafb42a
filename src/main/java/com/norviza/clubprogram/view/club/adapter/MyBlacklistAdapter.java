/*
 * Binds one blocked user row with an avatar, a nickname and a level icon. The remove view is
 * registered as a child click target, so the owner's child click listener handles removal.
 */
package com.norviza.clubprogram.view.club.adapter;

import app.util.AppUtils;
import app.util.ImageLoader;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.BlackListUserInfoBean;
import com.norviza.clubprogram.widget.RoundImageView;

public class MyBlacklistAdapter extends BaseQuickAdapter<BlackListUserInfoBean, BaseViewHolder> {

    public MyBlacklistAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlackListUserInfoBean item) {
        RoundImageView roundImageView = helper.getView(R.id.head_image);
        ImageLoader.loadAvatar(roundImageView, item.getAvatar());
        TextView tvName = helper.getView(R.id.tv_name);
        tvName.setText(item.getNickname());
        // Sex 1 shows the icon for the user's VIP level, and any other value shows the charm-level
        // icon. Either icon is drawn at the right end of the name.
        if (item.getSex() == 1)
            tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.getVipIconRes(item.getVip()), 0);
        else tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.getCharmIcon(item.getCharmLevel()), 0);
        helper.addOnClickListener(R.id.tv_move_black_list);
    }

    @Override
    public boolean isLoadMoreEnable() {
        return super.isLoadMoreEnable();
    }
}
