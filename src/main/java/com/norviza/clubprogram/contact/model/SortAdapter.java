/*
 * Binds rows of the sortable contact list: nickname, avatar, VIP badge, a level icon and an
 * intimacy temperature. Values are read from the nested user object when present, or else from the
 * contact's flat fields. Sex 2 rows show a charm-level icon, other rows a VIP-level icon and
 * badge, and pub rows hide both level icons and the temperature. Letter headers appear on the
 * first row of each letter group, located through getPositionForLetter over the contacts field,
 * which setContacts must keep in step with the data handed to setNewData.
 */
package com.norviza.clubprogram.contact.model;

import app.util.AppUtils;
import app.util.ImageLoader;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.imadapter.easecallkit.R;
import com.norviza.clubprogram.entiy.ContactMemberData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.util.List;

public class SortAdapter extends BaseQuickAdapter<ContactMemberData, BaseViewHolder> {
    private List<ContactMemberData> contacts;
    private boolean showLetters = true; // 是否显示字母分组

    public SortAdapter(@Nullable List<ContactMemberData> data) {
        super(R.layout.item_sortable, data);
        contacts = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactMemberData contact) {
        // Pub rows hide the temperature block; other rows show the intimacy score formatted by
        // formatTemperature with a °C suffix.
        if (contact.isPub()) {
            helper.setGone(R.id.layout_fav, false);
        } else {
            helper.setGone(R.id.layout_fav, true);
            helper.setText(R.id.fav_count, AppUtils.formatTemperature(AppUtils.toIntimacyScore(contact.getIntimacy())) + "°C");
        }

        if (contact.getUserBox() != null) {
            UserInfo userInfo = contact.getUserBox();
            helper.setText(R.id.tv_nickname, userInfo.getNickname());
            String avatarUrl = userInfo.getAvatar();
            ImageLoader.displayImage((ImageView) helper.getView(R.id.iv_avatar), avatarUrl, R.mipmap.ic_avatar_default);
            // setGone(id, true) shows a view. Each level icon shows only for a non-zero level, and
            // its background is set even when the icon is hidden.
            if (userInfo.getSex() == 2) {
                helper.setGone(R.id.bear_vip_info, false);
                helper.setGone(R.id.vip_level, false);
                helper.setGone(R.id.charm_level, userInfo.getCharmLevel() != 0);
                helper.setBackgroundRes(R.id.charm_level, AppUtils.getCharmIconRes(userInfo.getCharmLevel()));
            } else {
                helper.setGone(R.id.charm_level, false);
                helper.setGone(R.id.vip_level, (userInfo.getVip() != 0));
                helper.setBackgroundRes(R.id.vip_level, AppUtils.getVipIconRes(userInfo.getVip()));

                helper.setGone(R.id.bear_vip_info, true);
                AppUtils.setVipBadge((ImageView) helper.getView(R.id.bear_vip_info), userInfo.getVip());
            }
        } else {
            helper.setText(R.id.tv_nickname, contact.getNickname());
            String avatarUrl = contact.getAvatar();
            ImageLoader.displayImage((ImageView) helper.getView(R.id.iv_avatar), avatarUrl, R.mipmap.ic_avatar_default);
            if (contact.getSex() == 2) {
                helper.setGone(R.id.bear_vip_info, false);
                helper.setGone(R.id.vip_level, false);
                helper.setGone(R.id.charm_level, contact.getCharmLevel() != 0);
                helper.setBackgroundRes(R.id.charm_level, AppUtils.getCharmIconRes(contact.getCharmLevel()));
            } else {
                helper.setGone(R.id.charm_level, false);
                helper.setGone(R.id.vip_level, (contact.getVip() != 0));
                helper.setBackgroundRes(R.id.vip_level, AppUtils.getVipIconRes(contact.getVip()));

                helper.setGone(R.id.bear_vip_info, true);
                AppUtils.setVipBadge((ImageView) helper.getView(R.id.bear_vip_info), contact.getVip());
            }
        }
        // pub 账号不显示等级
        if (contact.isPub()) {
            // This runs after both branches above, so it overrides whatever level icons they made
            // visible.
            helper.setGone(R.id.vip_level, false);
            helper.setGone(R.id.charm_level, false);
        }

        // 处理字母分组显示
        if (showLetters && !TextUtils.isEmpty(contact.getLetter())) {
            char currentLetter = contact.getLetter().charAt(0);
            // The header shows only on the first row of its letter group; e.g. letters B, B, C
            // show headers at positions 0 and 2. The "*" group's header stays hidden.
            if (helper.getAdapterPosition() == getPositionForLetter(currentLetter)) {
                if ("*".equals(contact.getLetter())) {
                    helper.setGone(R.id.tv_letter, false);
                } else {
                    helper.setGone(R.id.tv_letter, true);
                    helper.setText(R.id.tv_letter, String.valueOf(contact.getLetter()));
                }
            } else {
                helper.setGone(R.id.tv_letter, false);
            }
        } else {
            helper.setGone(R.id.tv_letter, false);
        }
    }

    public int getPositionForLetter(int letter) {
        for (int i = 0; i < getItemCount(); i++) {
            // Reads the first character of every scanned row's letter, so each row is expected to
            // carry a non-empty letter. Returns the first matching index or -1.
            if (contacts.get(i).getLetter().toUpperCase().charAt(0) == letter) {
                return i;
            }
        }
        return -1;
    }

    // 控制字母分组显示
    public void setShowLetters(boolean showLetters) {
        this.showLetters = showLetters;
    }

    /**
     * Replaces the list scanned by getPositionForLetter. Call it together with setNewData, passing
     * the same list, so header lookup and displayed rows agree.
     */
    public void setContacts(List<ContactMemberData> contacts) {
        this.contacts = contacts;
    }
}
