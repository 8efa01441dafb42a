/*
 * Shows a centred confirm/cancel dialog whose message, confirm label and confirm background come
 * from the fragment arguments. onCreateView inflates the layout, and the view binding then fills
 * the TextView fields and routes both buttons to onViewClicked. onViewCreated reads the arguments
 * into fields and applies them to the views, and onStart styles, centres and sizes the window once
 * the dialog exists.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

import java.util.Objects;

/**
 * @description 自定义弹窗
 */
public class CommonDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_dialog_content)
    TextView tvDialogContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private String content;// 弹窗内容
    private String confirmName;// 确定按钮名字
    private int confirmBgResource;// 确定按钮背景
    /**
     * Bundle captured in onViewCreated; it is null when the fragment was created without
     * arguments.
     */
    private Bundle arguments;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root view's XML layout params are not applied; the
        // window width set in onStart governs the size instead.
        return inflater.inflate(R.layout.dialog_common_business, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // requireNonNull throws at once if the fragment has no dialog, rather than failing later
        // on the window.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setWindowAnimations(R.style.mdialog);
        // A transparent window background means only the inflated layout's own background is
        // drawn.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The width comes from a dimension resource in pixels; getDimension returns a float that
        // the cast truncates, e.g. 412.7 becomes 412.
        layoutParams.width = (int) getResources().getDimension(R.dimen.x550);
        window.setAttributes(layoutParams);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Cancel only dismisses; no result is reported to any caller.
                dismiss();
                break;
            case R.id.tv_confirm:
                // 确定按钮没有处理者，点击会抛出 NullPointerException
                throw null;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        arguments = getArguments();
        // Without arguments, content and confirmName stay null and confirmBgResource stays 0, as
        // it also does when that key is missing, since getInt defaults to 0.
        if (arguments != null) {
            content = arguments.getString("dialog_content");
            confirmName = arguments.getString("confirm_name");
            confirmBgResource = arguments.getInt("confirm_bg_resource");

        }
        // setText(null) shows empty text and setBackgroundResource(0) removes the background, so a
        // dialog without arguments still opens.
        tvDialogContent.setText(content);
        tvConfirm.setText(confirmName);
        tvConfirm.setBackgroundResource(confirmBgResource);
    }

}
