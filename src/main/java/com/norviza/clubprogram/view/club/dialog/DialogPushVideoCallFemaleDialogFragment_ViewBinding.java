/*
 * Fills the eight view fields of DialogPushVideoCallFemaleDialogFragment from its inflated view
 * and sends clicks on the voice icon and the close button through debounced listeners to the
 * fragment's onClick. unbind clears the fields, including videoPlayer, which the fragment's
 * delayed and prepared callbacks check for null. It also detaches both listeners, and it throws if
 * called a second time.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.MultiSampleVideo;
import com.norviza.clubprogram.widget.RoundRectLayout;

public class DialogPushVideoCallFemaleDialogFragment_ViewBinding implements Unbinder {
    private DialogPushVideoCallFemaleDialogFragment target;

    /**
     * Kept only so unbind can detach the two click listeners.
     */
    private View voicePlayIconView;
    private View closeView;

    @UiThread
    public DialogPushVideoCallFemaleDialogFragment_ViewBinding(final DialogPushVideoCallFemaleDialogFragment target, View source) {
        this.target = target;

        View view;
        target.tvNewcomerName = Utils.findRequiredViewAsType(source, R.id.tv_newcomer_name, "field 'tvNewcomerName'", TextView.class);
        target.playAnim = Utils.findRequiredViewAsType(source, R.id.play_anim, "field 'playAnim'", LottieAnimationView.class);
        // A single lookup serves both the ivVoicePlayIcon field, after the cast, and the click
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_voice_play_icon, "field 'ivVoicePlayIcon' and method 'onClick'");
        target.ivVoicePlayIcon = Utils.castView(view, R.id.iv_voice_play_icon, "field 'ivVoicePlayIcon'", ImageView.class);
        voicePlayIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.imgCharmLevel = Utils.findRequiredViewAsType(source, R.id.img_charm_level, "field 'imgCharmLevel'", ImageView.class);
        target.tvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tvVoiceTime'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.luckyBagInfoLayout = Utils.findRequiredViewAsType(source, R.id.luckyBagInfoLayout, "field 'luckyBagInfoLayout'", RoundRectLayout.class);
        // Fails if the view with this id is not a MultiSampleVideo.
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", MultiSampleVideo.class);
        // The close button has no field on the fragment; only its click is bound.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DialogPushVideoCallFemaleDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // this.target is cleared first, so a repeated unbind throws above.
        this.target = null;

        target.tvNewcomerName = null;
        target.playAnim = null;
        target.ivVoicePlayIcon = null;
        target.imgCharmLevel = null;
        target.tvVoiceTime = null;
        target.tvPrice = null;
        target.luckyBagInfoLayout = null;
        // Once this field is null, the fragment's checks in onDismiss, startVideoDelayed and
        // onPrepared take their early-return paths.
        target.videoPlayer = null;

        // Detaching the listeners removes their references to the fragment before the views are
        // dropped.
        voicePlayIconView.setOnClickListener(null);
        voicePlayIconView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
