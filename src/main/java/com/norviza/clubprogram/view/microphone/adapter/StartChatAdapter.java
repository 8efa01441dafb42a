/*
 * Binds each AccostsUserData to a chat-start row: a framed avatar, a nickname with optional
 * gradient and VIP icon, a formatted location, and a gift icon shown by a flag. Taps on the call
 * and gift icons go to the adapter's child-click listener rather than being handled here.
 */
package com.norviza.clubprogram.view.microphone.adapter;

import app.util.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.AccostsUserData;
import com.norviza.clubprogram.widget.AvatarFrameView;
import com.norviza.clubprogram.widget.GradientTextView;

/**
 * <p>
 *      开始聊的adapter
 * </p>
 */
public class StartChatAdapter extends BaseQuickAdapter<AccostsUserData, BaseViewHolder> {

    public StartChatAdapter() {
        super(R.layout.radio_item_start_chat);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccostsUserData item) {

        AvatarFrameView ivHead = helper.getView(R.id.iv_user_head);
        ivHead.setAvatar(item.getAvatar(), item.getAvatarFrame(), 1, 0);
        GradientTextView gtv =  helper.getView(R.id.sex_age_text_view);
        // Only a value of 1 turns the gradient on; any other value turns it off, so a reused row
        // does not keep it.
        if (item.getNicknameChangeColor() == 1) {
            gtv.enableGradient();
        } else {
            gtv.disableGradient();
        }
        gtv.setText(item.getNickname());
        helper.setText(R.id.tv_user_location, AppUtils.formatLocation(item.getIpLocationName()));

        // A positive VIP level puts its icon at the end of the nickname; otherwise all side
        // drawables are cleared, which also resets a reused row.
        if (item.getVip() > 0) {
            gtv.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppUtils.getVipIcon(item.getVip()), 0);
        } else {
            gtv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Registers the call icon so its taps reach the adapter's item-child click listener, set
        // by the screen using this adapter.
        helper.addOnClickListener(R.id.iv_chat_call);

        // The gift icon is shown only when the flag equals 1.
        helper.setVisible(R.id.iv_user_gift, item.getHasChatAwardOfTwentyFive() == 1);
        helper.addOnClickListener(R.id.iv_user_gift);
    }
}
