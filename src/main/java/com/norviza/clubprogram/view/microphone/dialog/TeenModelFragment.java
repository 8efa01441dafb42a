/*
 * Shows a small centered, fade-animated dialog with a confirm and a cancel button and reports the
 * choice to an optional TeenModelListener. Window sizing happens in onStart, once the dialog's
 * window exists. Either button calls the matching listener method and then dismisses the dialog.
 */
package com.norviza.clubprogram.view.microphone.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.imadapter.easeui.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

import java.util.Objects;

public class TeenModelFragment extends BaseDialogFragment {
    /**
     * Optional; with none set, a click still dismisses the dialog but nothing else is told.
     */
    private TeenModelListener listener;

    public void setListener(TeenModelListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent.
        return inflater.inflate(R.layout.dialog_teen_model, null);
    }

    @Override
    public void onStart() {
        super.onStart();

        // requireNonNull throws if no dialog has been created yet, rather than failing later on
        // the window.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setWindowAnimations(R.style.AnimFade);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // The width comes from a dimension resource and is truncated to whole pixels; the height
        // keeps the window's existing value.
        wlp.width = (int) getResources().getDimension(R.dimen.teen_dialog_size);
        window.setAttributes(wlp);
    }

    /**
     * Any id other than btn_confirm is handled as cancel, so a third bound view would also trigger
     * onCancel.
     */
    @OnClick({R.id.btn_confirm, R.id.btn_cancel})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_confirm) {
            if (listener != null) listener.onConfirm();
        } else {
            if (listener != null) listener.onCancel();
        }

        // Dismissal follows the callback, so the listener runs while the dialog is still showing.
        dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public interface TeenModelListener {
        void onConfirm();

        void onCancel();
    }
}
