/*
 * Lists guard entries with an avatar, a nickname, a charm-level icon, the guard value and a
 * distribution icon that reflects the anonymity flag. Several child views, including the whole row
 * container, are registered so that taps on them reach the adapter's child-click listener.
 */
package com.norviza.clubprogram.view.club.adapter;

import app.util.AppUtils;
import app.util.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.GuardInfoData;

public class GuardWhoAdapter extends BaseQuickAdapter<GuardInfoData, BaseViewHolder> {

    public GuardWhoAdapter() {
        super(R.layout.item_guard_who);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuardInfoData item) {
        ImageLoader.loadAvatar((ImageView) helper.getView(R.id.iv_avatar), item.getAvatar());
        helper.setText(R.id.tv_name, item.getNickname());

        ImageLoader.loadResource((ImageView) helper.getView(R.id.iv_grade), AppUtils.getCharmIcon(item.getCharmLevel()));

        helper.setText(R.id.tv_guard_value, "守护值：" + item.getGuardValue());
        // The flag is compared as a long; the value 1 shows the open icon, and any other value
        // shows the closed one.
        if (item.getIsAnonymous() == 1L) {
            helper.setImageResource(R.id.tv_distribution, R.mipmap.icon_guard_distribution_open);
        } else {
            helper.setImageResource(R.id.tv_distribution, R.mipmap.icon_guard_distribution_close);
        }

        helper.addOnClickListener(R.id.tv_distribution);
        helper.addOnClickListener(R.id.tv_call);
        helper.addOnClickListener(R.id.iv_avatar);
        // Registers three ids at once through the varargs overload.
        helper.addOnClickListener(R.id.guard_who_root_ll, R.id.guard_who_whisper_tv, R.id.guard_who_release_tv);
    }


    @Override
    public boolean isLoadMoreEnable() {
        return super.isLoadMoreEnable();
    }
}
