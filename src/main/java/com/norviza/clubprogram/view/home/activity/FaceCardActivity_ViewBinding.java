/*
 * Binds FaceCardActivity's views the way ButterKnife does: the constructor looks up each required
 * view in source, puts it into the matching activity field and, for clickable views, installs a
 * DebouncingOnClickListener that forwards to one of the two onViewClicked methods. unbind undoes
 * this by nulling the activity fields, removing the listeners and dropping the held views. A
 * second call to unbind throws, because target is already null.
 */
package com.norviza.clubprogram.view.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.RoundRectImageView;
import com.norviza.clubprogram.widget.SwitchButton;

public class FaceCardActivity_ViewBinding implements Unbinder {
    private FaceCardActivity target;

    /**
     * Clickable views are kept only so unbind can remove their listeners; iv_back and
     * tv_hide_card_help have no activity field, so these are the only references to them.
     */
    private View imUserFaceView;
    private View tvConfirmView;
    private View imVideoPlayView;
    private View backButtonView;
    private View hideCardHelpView;

    @UiThread
    public FaceCardActivity_ViewBinding(FaceCardActivity iTarget, View source) {
        target = iTarget;

        // findRequiredView fails when the id is missing from the layout, and the description
        // string names the field and method in that error.
        View imUserFace = Utils.findRequiredView(source, R.id.im_user_face, "field 'imUserFace' and method 'onViewClicked'");
        iTarget.imUserFace = Utils.castView(imUserFace, R.id.im_user_face, "field 'imUserFace'", RoundRectImageView.class);
        imUserFaceView = imUserFace;
        // The debouncing listener drops repeated clicks in quick succession before calling the
        // activity.
        imUserFace.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                iTarget.onViewClicked(p0);
            }
        });
        // Views without click handlers are looked up and cast in a single call.
        iTarget.tvFaceCardDesc = Utils.findRequiredViewAsType(source, R.id.tv_face_card_desc, "field 'tvFaceCardDesc'", TextView.class);
        iTarget.tvFaceCardErrormsg = Utils.findRequiredViewAsType(source, R.id.tv_face_card_errormsg, "field 'tvFaceCardErrormsg'", TextView.class);
        iTarget.layoutFaceCardErrormsg = Utils.findRequiredViewAsType(source, R.id.layout_face_card_errormsg, "field 'layoutFaceCardErrormsg'", LinearLayout.class);
        View tvConfirm = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        iTarget.tvConfirm = Utils.castView(tvConfirm, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView = tvConfirm;
        tvConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                iTarget.onViewClicked(p0);
            }
        });
        View imVideoPlay = Utils.findRequiredView(source, R.id.im_video_play, "field 'imVideoPlay' and method 'onViewClicked'");
        iTarget.imVideoPlay = Utils.castView(imVideoPlay, R.id.im_video_play, "field 'imVideoPlay'", ImageView.class);
        imVideoPlayView = imVideoPlay;
        imVideoPlay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                iTarget.onViewClicked(p0);
            }
        });
        iTarget.switchHideCard = Utils.findRequiredViewAsType(source, R.id.switch_hide_card, "field 'switchHideCard'", SwitchButton.class);

        // The back button only gets a listener; the activity has no field for it.
        View backButton = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backButtonView = backButton;
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                iTarget.onViewClicked(p0);
            }
        });

        View hideCardHelp = Utils.findRequiredView(source, R.id.tv_hide_card_help, "method 'onViewClicked'");
        hideCardHelpView = hideCardHelp;
        hideCardHelp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The help text goes to the no-argument overload; the other four views go to
                // onViewClicked(View), which switches on the view id.
                iTarget.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied and then nulled first, so a repeated unbind fails with
        // IllegalStateException instead of clearing twice.
        FaceCardActivity iTarget = target;
        if (iTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        iTarget.imUserFace = null;
        iTarget.tvFaceCardDesc = null;
        iTarget.tvFaceCardErrormsg = null;
        iTarget.layoutFaceCardErrormsg = null;
        iTarget.tvConfirm = null;
        iTarget.imVideoPlay = null;
        iTarget.switchHideCard = null;

        // Each listener captures iTarget, so removing them stops the views from keeping the
        // activity reachable.
        imUserFaceView.setOnClickListener(null);
        imUserFaceView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
        imVideoPlayView.setOnClickListener(null);
        imVideoPlayView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        hideCardHelpView.setOnClickListener(null);
        hideCardHelpView = null;
    }
}
