/*
 * Shows a user's gifts as icons with counts, choosing the normal or shadow logo from a lock flag.
 */
package com.norviza.clubprogram.view.my.adapter;

import app.util.ImageLoader;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.my.GiftListBean;

import java.util.List;

public class GiftUserAdapter extends BaseQuickAdapter<GiftListBean.GiftTempListBean, BaseViewHolder> {
    public GiftUserAdapter(@Nullable List<GiftListBean.GiftTempListBean> data) {
        super(R.layout.layout_item_others_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftListBean.GiftTempListBean item) {
        // A count of 0 is shown as "x1"; any other count is shown as it is, so 3 gives "x3".
        helper.setText(R.id.tv_num, String.format("x%s", item.getCount() == 0 ? 1 : item.getCount()));
        // isLock equal to 1 loads the regular logo; any other value loads the shadow logo.
        if (item.getIsLock()==1){
            ImageLoader.loadLogo((ImageView) helper.getView(R.id.iv_gift), item.getLogo());
        }else {
            ImageLoader.loadLogo((ImageView) helper.getView(R.id.iv_gift), item.getShadowLogo());
        }
    }

}
