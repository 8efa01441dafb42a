/*
 * Looks up the views of the accost reply dialog's layout inside a given root view, stores thirteen
 * of them in the fragment's fields and wires six of them to the fragment's single onViewClicked
 * handler. The constructor does all of the lookups and the listener wiring in one pass, and unbind
 * undoes both. unbind may run only once after construction: it clears target first and throws on a
 * second call. Every lookup is required, so a layout missing any of these ids makes construction
 * fail with the quoted description naming the field or method.
 */
package com.norviza.clubprogram.view.microphone.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.imadapter.easecallkit.R;
import com.norviza.clubprogram.widget.RoundImageView;

public class AccostsReplyDialogFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and that null is the flag that rejects a second unbind.
     */
    private AccostsReplyDialogFragment target;

    /**
     * These views are kept so unbind can detach their click listeners. The close and picture views
     * exist only here, because the target has no field for them.
     */
    private View layoutVoiceItemView;
    private View tvReplayView;
    private View imgCloseVoiceItemView;
    private View tvAccostTextContentView;
    private View imgCloseView;
    private View tvAccostPicContentView;

    @UiThread
    public AccostsReplyDialogFragment_ViewBinding(final AccostsReplyDialogFragment target, View source) {
        this.target = target;

        View view;
        // A view that is both a field and a click source is found once, cast for the field and
        // kept in its own field for unbind. Its description names both uses, so a failure message
        // points at each.
        view = Utils.findRequiredView(source, R.id.layout_voice_item, "field 'layoutVoiceItem' and method 'onViewClicked'");
        target.layoutVoiceItem = Utils.castView(view, R.id.layout_voice_item, "field 'layoutVoiceItem'", FrameLayout.class);
        layoutVoiceItemView = view;
        // The debouncing listener drops rapid repeated clicks, so a quick double tap does not call
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handling are found and type-checked in a single call, and no
        // reference to them is kept here.
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
        target.ivVoiceContent = Utils.findRequiredViewAsType(source, R.id.iv_voice_content, "field 'ivVoiceContent'", LottieAnimationView.class);
        view = Utils.findRequiredView(source, R.id.tv_replay, "field 'tvReplay' and method 'onViewClicked'");
        target.tvReplay = Utils.castView(view, R.id.tv_replay, "field 'tvReplay'", TextView.class);
        tvReplayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.imgVoiceControl = Utils.findRequiredViewAsType(source, R.id.img_voice_control, "field 'imgVoiceControl'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_close_voice_item, "field 'imgCloseVoiceItem' and method 'onViewClicked'");
        target.imgCloseVoiceItem = Utils.castView(view, R.id.img_close_voice_item, "field 'imgCloseVoiceItem'", ImageView.class);
        imgCloseVoiceItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.imgVip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'imgVip'", ImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'imgAvatar'", RoundImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_accost_text_content, "field 'tvAccostTextContent' and method 'onViewClicked'");
        target.tvAccostTextContent = Utils.castView(view, R.id.tv_accost_text_content, "field 'tvAccostTextContent'", TextView.class);
        tvAccostTextContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycleView'", RecyclerView.class);
        target.picTipTv = Utils.findRequiredViewAsType(source, R.id.tv_pic_tip, "field 'picTipTv'", TextView.class);

        // All six listeners pass the clicked view itself to the same onViewClicked, so that view
        // is the only thing that tells the sources apart.
        imgCloseView = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
        imgCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        tvAccostPicContentView = Utils.findRequiredView(source, R.id.tv_accost_pic_content, "method 'onViewClicked'");
        tvAccostPicContentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and clearing the field before anything else makes any later
        // unbind throw, even though the fragment's fields are only cleared afterwards.
        AccostsReplyDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment no longer holds views of the layout being torn down, and any
        // later use of these fields sees null.
        target.layoutVoiceItem = null;
        target.tvDuration = null;
        target.ivVoiceContent = null;
        target.tvReplay = null;
        target.imgVoiceControl = null;
        target.imgCloseVoiceItem = null;
        target.tvLocation = null;
        target.imgVip = null;
        target.tvNickName = null;
        target.imgAvatar = null;
        target.tvAccostTextContent = null;
        target.recycleView = null;
        target.picTipTv = null;

        // Each listener is an anonymous class that holds the fragment, so detaching it stops the
        // views from referencing the fragment after unbind. The kept view is then dropped as well.
        layoutVoiceItemView.setOnClickListener(null);
        layoutVoiceItemView = null;
        tvReplayView.setOnClickListener(null);
        tvReplayView = null;
        imgCloseVoiceItemView.setOnClickListener(null);
        imgCloseVoiceItemView = null;
        tvAccostTextContentView.setOnClickListener(null);
        tvAccostTextContentView = null;
        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
        tvAccostPicContentView.setOnClickListener(null);
        tvAccostPicContentView = null;
    }
}
