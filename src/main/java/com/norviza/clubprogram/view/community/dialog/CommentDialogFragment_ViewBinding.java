/*
 * Binds CommentDialogFragment to its layout with Butter Knife. The constructor looks up each
 * required view in source, assigns the fragment's fields, and routes clicks on the photo chooser,
 * send and close views to onViewClicked. unbind reverses this by nulling the fields and removing
 * the listeners. It may run only once per binding, because a second call throws.
 */
package com.norviza.clubprogram.view.community.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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

public class CommentDialogFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private CommentDialogFragment target;

    /**
     * Kept only so unbind can remove their click listeners, since close has no field on the
     * fragment.
     */
    private View choosePhotoView;
    private View sendView;
    private View closeView;

    @UiThread
    public CommentDialogFragment_ViewBinding(final CommentDialogFragment target, View source) {
        this.target = target;

        // The description string appears in the exception thrown when a required view is missing
        // from the layout.
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", RoundRectImageView.class);
        target.layoutPhoto = Utils.findRequiredViewAsType(source, R.id.layout_photo, "field 'layoutPhoto'", FrameLayout.class);
        View view;
        // Looks up the raw view once and keeps it in view, so the same view gets both the cast
        // field and the click listener.
        target.ivChoosePhoto = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_choose_photo, "field 'ivChoosePhoto' and method 'onViewClicked'"), R.id.iv_choose_photo, "field 'ivChoosePhoto'", ImageView.class);
        choosePhotoView = view;
        // Debouncing stops a quick repeat tap, such as on send, from calling onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.layoutInput = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'layoutInput'", LinearLayout.class);
        target.tvSend = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'"), R.id.tv_send, "field 'tvSend'", TextView.class);
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvInputInfo = Utils.findRequiredViewAsType(source, R.id.tv_input_info, "field 'tvInputInfo'", TextView.class);
        // Close is bound only for its click method; the fragment has no field for it.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentDialogFragment target = this.target;
        // Guards against a second unbind, after which the fields are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPhoto = null;
        target.layoutPhoto = null;
        target.ivChoosePhoto = null;
        target.etContent = null;
        target.layoutInput = null;
        target.tvSend = null;
        target.tvInputInfo = null;

        // Removing the listeners drops the anonymous listeners' references to the fragment.
        choosePhotoView.setOnClickListener(null);
        choosePhotoView = null;
        sendView.setOnClickListener(null);
        sendView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
