/*
 * Binds members into rows with name, avatar, a VIP or charm badge, and a read-only switch that
 * mirrors either admin or whitelist status, depending on the mode given at construction.
 */
package com.norviza.clubprogram.view.club.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.widget.SwitchButton;

import java.util.List;

import app.util.AppUtils;
import app.util.ImageLoader;

public class SelectAdminAdapter extends BaseQuickAdapter<MemberData, BaseViewHolder> {
    private int mode;//0管理员，1白名单

    public SelectAdminAdapter(@Nullable List<MemberData> data, int mode) {
        super(R.layout.item_select_admin, data);
        this.mode = mode;
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberData item) {
        helper.setText(R.id.tv_nick_name, item.getNickname());
        ImageLoader.loadAvatar(helper.getView(R.id.iv_head_portrait), item.getAvatar());
        // Sex 1 shows the VIP badge only for a non-zero VIP level and hides charm; any other value
        // shows the charm badge only for a non-zero charm value.
        if (item.getSex() == 1) {
            helper.setGone(R.id.tv_charm, false);
            helper.setGone(R.id.iv_vip, item.getVip() != 0);
            helper.setBackgroundRes(R.id.iv_vip, AppUtils.getVipIcon(item.getVip()));
        } else {
            helper.setGone(R.id.iv_vip, false);
            helper.setGone(R.id.tv_charm, item.getCharmValue() != 0);
            helper.setBackgroundRes(R.id.tv_charm, AppUtils.getCharmIcon(item.getCharmValue()));
        }
        // The switch is disabled so the row only displays status; in mode 1 it is on when isWhite
        // is 1, and in any other mode when type is 2.
        helper.getView(R.id.sb_mode).setEnabled(false);
        if (mode == 1) {
            ((SwitchButton) helper.getView(R.id.sb_mode)).setChecked(item.getIsWhite() == 1);
        } else {
            ((SwitchButton) helper.getView(R.id.sb_mode)).setChecked(item.getType() == 2);
        }
    }

}
