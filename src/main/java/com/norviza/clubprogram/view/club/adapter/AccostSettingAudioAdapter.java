/*
 * Binds audio accost templates into setting rows, taking the shown duration and the play state
 * from the item. Reply statistics appear only for items whose status is not 1. The playing flag is
 * read from the item on each bind, so flipping it and refreshing the row swaps the button icon and
 * starts or stops the Lottie wave. Taps on the statistics block and the time label are registered
 * as child clicks for the adapter's listener.
 */
package com.norviza.clubprogram.view.club.adapter;

import app.util.ImageLoader;

import android.net.Uri;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.club.AccostTemplateBean;

public class AccostSettingAudioAdapter extends BaseQuickAdapter<AccostTemplateBean, BaseViewHolder> {

    public AccostSettingAudioAdapter() {
        super(R.layout.item_personal_accost_setting_audio);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccostTemplateBean item) {
        // In this adapter's helper, passing true keeps the view shown and false removes it from
        // layout, so the time label stays visible.
        helper.setGone(R.id.tv_time, true);

        Uri uri = Uri.parse(item.getContent());
        String duration = uri.getQueryParameter("duration");
        // The duration query parameter is followed by two apostrophes, e.g. duration=15 gives
        // 15''; an absent parameter is null and formats as null''.
        helper.setText(R.id.tv_audio_duration, String.format("%s''", duration));

        LottieAnimationView ev_play_audio = helper.getView(R.id.ev_play_audio);
        if (item.isPlaying()) {
            ImageLoader.loadResource((ImageView) helper.getView(R.id.iv_play_audio),
                    R.mipmap.btn_audio_pause);
            // The same animation file is set in both branches, so the view has a composition
            // before play or cancel is called.
            ev_play_audio.setAnimation("voicenew.json");
            ev_play_audio.playAnimation();
        } else {
            ImageLoader.loadResource((ImageView) helper.getView(R.id.iv_play_audio),
                    R.mipmap.btn_audio_play);
            ev_play_audio.setAnimation("voicenew.json");
            ev_play_audio.cancelAnimation();
        }
        // status 1 shows no reply statistics
        if (item.getStatus() == 1) {
            helper.setGone(R.id.ll_information, true);
            helper.setGone(R.id.ll_reply_rate, false);
            helper.setText(R.id.tv_reply_rate, "回复率：--");
            helper.setText(R.id.tv_reply_rate2, "发送次数：--");
        } else {
            helper.setGone(R.id.ll_information, false);
            helper.setGone(R.id.ll_reply_rate, true);
            helper.setText(R.id.tv_reply_rate, "回复率："
                    + (int) (Double.valueOf(item.getSuccessRate()) * 100) + "%");
            helper.addOnClickListener(R.id.ll_reply_rate);
            helper.setText(R.id.tv_reply_rate2, "发送次数：" + item.getSendTimes());
        }

        helper.addOnClickListener(R.id.tv_time);
    }
}
