/*
 * Binds VoiceUserData entries into item_call_talent rows the same way the call square list does,
 * with one extra status icon. Each entry supplies avatar, nickname style, charm level, price and
 * the clip length parsed from its voice introduce URI. Taps on rl_call and rl_voice go to the
 * owner's item-child click listener, and isPlaying chooses the play icon and whether the Lottie
 * animation runs.
 */
package com.norviza.clubprogram.view.community.adapter;

import app.util.AppUtils;
import app.util.ImageLoader;

import android.net.Uri;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.VoiceUserData;
import com.norviza.clubprogram.widget.GradientTextView;

public class CallTalentAdapter extends BaseQuickAdapter<VoiceUserData, BaseViewHolder> {
    public CallTalentAdapter() {
        super(R.layout.item_call_talent);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoiceUserData item) {
        ImageLoader.loadAvatar(helper.getView(R.id.iv_avatar), item.getAvatar());
        GradientTextView tv = helper.getView(R.id.tv_nikename);
        if (item.getNicknameChangeColor() == 1) {
            tv.enableGradient();
        } else {
            tv.disableGradient();
        }
        tv.setText(item.getNickname());
        ImageLoader.loadResource(helper.getView(R.id.iv_level), AppUtils.getCharmLevelIcon(item.getCharmLevel()));
        helper.setText(R.id.tv_price, String.format("%s钻石/分钟", AppUtils.formatPrice(item.getVoicePrice())));
        helper.setText(R.id.tv_call_voice_duration, String.format("%s''", Uri.parse(item.getVoiceIntroduce()).getQueryParameter("duration")));
        // iv_state is shown only when voiceStatus equals 1 and is gone for every other value.
        helper.setGone(R.id.iv_state, item.getVoiceStatus() == 1);
        helper.addOnClickListener(R.id.rl_call);
        helper.addOnClickListener(R.id.rl_voice);
        // Play or stop the voice animation depending on the playback state
        LottieAnimationView animationView = helper.getView(R.id.animation_view);
        // Read on every bind, so the owner toggles isPlaying and notifies the adapter; the else
        // branch also cancels any animation left running on a recycled row.
        if (item.isPlaying()) {
            ImageLoader.loadResource(helper.getView(R.id.iv_voice_play_status), R.mipmap.icon_mine_voice_play);
            animationView.playAnimation();
        } else {
            ImageLoader.loadResource(helper.getView(R.id.iv_voice_play_status), R.mipmap.icon_mine_voice_single);
            animationView.cancelAnimation();
        }
    }
}
