/*
 * Lists guard entries with an avatar, a nickname, a grade icon that AppUtils maps from the item's
 * vip level, and the guard value label. Only the avatar is registered for child clicks, so its
 * taps go to the child-click listener, not the row click.
 */
package com.norviza.clubprogram.view.club.adapter;

import app.util.AppUtils;
import app.util.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.GuardInfoData;

public class GuardMeAdapter extends BaseQuickAdapter<GuardInfoData, BaseViewHolder> {

    public GuardMeAdapter() {
        super(R.layout.item_guard_me);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuardInfoData item) {
        ImageLoader.loadAvatar((ImageView) helper.getView(R.id.iv_avatar), item.getAvatar());
        helper.setText(R.id.tv_name, item.getNickname());

        ImageLoader.loadResource((ImageView) helper.getView(R.id.iv_grade), AppUtils.getVipIcon(item.getVip()));
        helper.setText(R.id.tv_guard_value, "守护值：" + item.getGuardValue());
        helper.addOnClickListener(R.id.iv_avatar);
    }

    @Override
    public boolean isLoadMoreEnable() {
        return super.isLoadMoreEnable();
    }
}
