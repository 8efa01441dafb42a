/*
 * Looks up the nine view fields of DialogPushChatFemaleDialogFragment in its inflated view. It
 * attaches debounced click listeners to ll_new_meet and iv_close, and both forward to the
 * fragment's onClick, which decides by view id. The constructor runs on the UI thread against the
 * fragment's root view. unbind clears every field and listener and may be called once.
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

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.RoundImageView;
import com.norviza.clubprogram.widget.RoundRectImageView;

public class DialogPushChatFemaleDialogFragment_ViewBinding implements Unbinder {
    private DialogPushChatFemaleDialogFragment target;

    /**
     * These ids have no field on the fragment; the views are kept only so unbind can detach their
     * listeners.
     */
    private View newMeetView;
    private View closeView;

    @UiThread
    public DialogPushChatFemaleDialogFragment_ViewBinding(final DialogPushChatFemaleDialogFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with its quoted description if the id is missing or the view has a
        // different type.
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", RoundImageView.class);
        target.tvNewcomerName = Utils.findRequiredViewAsType(source, R.id.tv_newcomer_name, "field 'tvNewcomerName'", TextView.class);
        // Plain findRequiredView, because the field is typed View and needs no cast.
        target.llNewcomerPhotoList = Utils.findRequiredView(source, R.id.ll_newcomer_photo_list, "field 'llNewcomerPhotoList'");
        target.tvLocationIp = Utils.findRequiredViewAsType(source, R.id.tv_location_ip, "field 'tvLocationIp'", TextView.class);
        target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
        target.imgCharmLevel = Utils.findRequiredViewAsType(source, R.id.img_charm_level, "field 'imgCharmLevel'", ImageView.class);
        target.rrivNewcomerPhoto1 = Utils.findRequiredViewAsType(source, R.id.rriv_newcomer_photo1, "field 'rrivNewcomerPhoto1'", RoundRectImageView.class);
        target.rrivNewcomerPhoto2 = Utils.findRequiredViewAsType(source, R.id.rriv_newcomer_photo2, "field 'rrivNewcomerPhoto2'", RoundRectImageView.class);
        target.rrivNewcomerPhoto3 = Utils.findRequiredViewAsType(source, R.id.rriv_newcomer_photo3, "field 'rrivNewcomerPhoto3'", RoundRectImageView.class);
        // Only the click is bound for ll_new_meet; the description names the method alone because
        // no field receives this view.
        view = Utils.findRequiredView(source, R.id.ll_new_meet, "method 'onClick'");
        newMeetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The close view is bound the same way, and onClick tells the two apart by getId().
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
        DialogPushChatFemaleDialogFragment target = this.target;
        // this.target is nulled first, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields means the fragment no longer holds views from the released layout.
        target.avatarView = null;
        target.tvNewcomerName = null;
        target.llNewcomerPhotoList = null;
        target.tvLocationIp = null;
        target.tvSign = null;
        target.imgCharmLevel = null;
        target.rrivNewcomerPhoto1 = null;
        target.rrivNewcomerPhoto2 = null;
        target.rrivNewcomerPhoto3 = null;

        // The listeners are detached before the references are dropped, so the views stop pointing
        // back to the fragment.
        newMeetView.setOnClickListener(null);
        newMeetView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
