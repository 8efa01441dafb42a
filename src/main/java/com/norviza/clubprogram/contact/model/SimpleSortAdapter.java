/*
 * Binds each row of a simple contact list with a nickname, an avatar, a VIP badge and an optional
 * letter header. Values come from the nested user object when it is present, and otherwise from
 * the contact's own fields. A header appears only on the first row of each letter group, which
 * getPositionForLetter finds by a linear scan over the list passed to the constructor. Tapping the
 * row's message button reports the user id and nickname to the registered listener. When the
 * member cache lacks that id, the tap also adds a member record built from the same source fields.
 */
package com.norviza.clubprogram.contact.model;

import app.chat.MemberCache;
import app.util.AppUtils;
import app.util.ImageLoader;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.imadapter.easecallkit.R;
import com.norviza.clubprogram.entiy.ContactMemberData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.util.List;

public class SimpleSortAdapter extends BaseQuickAdapter<ContactMemberData, BaseViewHolder> {
    /**
     * Same list handed to the base adapter; getPositionForLetter indexes it for up to
     * getItemCount() rows, so it must hold the rows being shown.
     */
    private List<ContactMemberData> contacts;
    private OnUserClickListener clickListener;
    private boolean showLetters = true; // 是否显示字母分组

    public interface OnUserClickListener {
        void onUserClick(String userId, String nickname);
    }

    public SimpleSortAdapter(@Nullable List<ContactMemberData> data) {
        super(R.layout.item_simple, data);
        contacts = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactMemberData contact) {
        // The nested user object takes precedence over the flat contact fields for every value
        // shown in the row.
        if (contact.getUserBox() != null) {
            UserInfo userInfo = contact.getUserBox();
            helper.setText(R.id.tv_nickname, userInfo.getNickname());
            String avatarUrl = userInfo.getAvatar();
            ImageLoader.displayImage((ImageView) helper.getView(R.id.iv_avatar), avatarUrl, R.mipmap.ic_avatar_default);
            // With this adapter library, setGone(id, false) removes the view and true shows it.
            // Sex 2 hides the VIP badge; any other value shows it and lets setVipBadge pick its
            // image from the vip value.
            if (userInfo.getSex() == 2) {
                helper.setGone(R.id.bear_vip_info, false);
            } else {
                helper.setGone(R.id.bear_vip_info, true);
                AppUtils.setVipBadge((ImageView) helper.getView(R.id.bear_vip_info), userInfo.getVip());
            }
        } else {
            helper.setText(R.id.tv_nickname, contact.getNickname());
            String avatarUrl = contact.getAvatar();
            ImageLoader.displayImage((ImageView) helper.getView(R.id.iv_avatar), avatarUrl, R.mipmap.ic_avatar_default);
            if (contact.getSex() == 2) {
                helper.setGone(R.id.bear_vip_info, false);
            } else {
                helper.setGone(R.id.bear_vip_info, true);
                AppUtils.setVipBadge((ImageView) helper.getView(R.id.bear_vip_info), contact.getVip());
            }
        }

        // 处理字母分组显示
        if (showLetters && !TextUtils.isEmpty(contact.getLetter())) {
            char currentLetter = contact.getLetter().charAt(0);
            // The header shows only when this row is the first one whose upper-cased letter equals
            // this row's first character; e.g. letters A, A, B give headers at positions 0 and 2
            // and none at 1.
            if (helper.getAdapterPosition() == getPositionForLetter(currentLetter)) {
                // The "*" group never gets a visible header, even on its first row.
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

        // 点击回调用户 ID 与昵称，并把未缓存的成员加入缓存
        TextView btnMessage = helper.getView(R.id.btn_message);
        // A new listener is set on every bind, so a recycled row always acts on the contact it
        // currently shows.
        btnMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, the tap does nothing, and the cache is not updated
                // either.
                if (SimpleSortAdapter.this.clickListener != null) {
                    if (contact.getUserBox() != null) {
                        SimpleSortAdapter.this.clickListener.onUserClick(contact.getUserBox().getUserId(), contact.getUserBox().getNickname());
                        if (!MemberCache.getInstance().getMembers().containsKey(contact.getUserBox().getUserId())) {
                            UserInfo userInfo = contact.getUserBox();
                            // A cache entry built from the nested user takes its avatar frame and
                            // converts intimacy with toIntimacyLevel.
                            MemberData memberData = new MemberData(userInfo.getUserId(), userInfo.getNickname(), userInfo.getAvatar(), userInfo.getSex(), userInfo.getCharmValue(), userInfo.getVip(), AppUtils.toIntimacyLevel(contact.getUserBox().getIntimacy()));
                            MemberCache.getInstance().addMember(memberData, userInfo.getAvatarFrame());
                        }
                    } else {
                        SimpleSortAdapter.this.clickListener.onUserClick(String.valueOf(contact.getUserId()), contact.getNickname());
                        if (!MemberCache.getInstance().getMembers().containsKey(contact.getUserId())) {
                            // A flat entry carries an empty avatar frame and converts intimacy
                            // with toIntimacyScore instead.
                            MemberData memberData = new MemberData(String.valueOf(contact.getUserId()), contact.getNickname(), contact.getAvatar(), contact.getSex(), contact.getCharmLevel(), contact.getVip(), AppUtils.toIntimacyScore(contact.getIntimacy()));
                            MemberCache.getInstance().addMember(memberData, "");
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the index of the first row whose upper-cased letter starts with the given character,
     * or -1 if none; rows with an empty letter are skipped. The scan grows with the list length
     * and runs once for each bound row.
     */
    public int getPositionForLetter(int letter) {
        for (int i = 0; i < getItemCount(); i++) {
            if (!TextUtils.isEmpty(contacts.get(i).getLetter()) && contacts.get(i).getLetter().toUpperCase().charAt(0) == letter) {
                return i;
            }
        }
        return -1;
    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        this.clickListener = listener;
    }

    // 控制字母分组显示
    public void setShowLetters(boolean showLetters) {
        this.showLetters = showLetters;
    }
}
