/*
 * Reusable centred confirm/cancel dialog whose message, confirm label and confirm background come
 * from the arguments built by newInstance. onStart sets the window's animation, background,
 * gravity and width each time the dialog starts. onViewCreated copies the arguments into fields
 * and onto the bound views. Cancel only dismisses. Confirm dismisses and then notifies the host,
 * checking the activity first and the parent fragment second for ClubCommonDialogListener.
 */
package com.norviza.clubprogram.view.club.dialog;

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
 * 类名称：ClubCommonDialogFragment
 */
public class ClubCommonDialogFragment extends BaseDialogFragment {


    @BindView(R.id.tv_dialog_content)
    TextView tvDialogContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Filled from the arguments in onViewCreated; they stay null or 0 when no arguments were set.
     */
    private String content;
    private String confirmText;
    private int confirmBackgroundRes;
    private Bundle arguments;

    /**
     * confirmBgResource is passed to setBackgroundResource, where 0 removes the background.
     */
    public static ClubCommonDialogFragment newInstance(String content, String confirmName, int confirmBgResource) {
        Bundle args = new Bundle();
        args.putString("dialog_content", content);
        args.putString("confirm_name", confirmName);
        args.putInt("confirm_bg_resource", confirmBgResource);
        ClubCommonDialogFragment fragment = new ClubCommonDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the width is set on the window in onStart instead.
        return inflater.inflate(R.layout.club_common_dialog, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // requireNonNull throws if the fragment has no dialog at this point.
        final Window window = Objects.requireNonNull(getDialog()).getWindow();
        // Runs on every onStart, so the animation, transparent background, centring and fixed
        // dp_320 width are reapplied whenever the dialog returns.
        window.setWindowAnimations(R.style.AnimBottomDialog);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // getDimension returns pixels as a float; the cast drops any fraction.
        params.width = (int) getResources().getDimension(R.dimen.dp_320);
        window.setAttributes(params);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                this.dismiss();
                break;
            case R.id.tv_confirm:
                // Dismisses before notifying, and only one host is told: the activity takes
                // priority over the parent fragment, and nothing happens if neither implements the
                // interface.
                this.dismiss();
                if (getActivity() instanceof ClubCommonDialogListener) {
                    ((ClubCommonDialogListener) getActivity()).onDialogConfirm();
                } else if (getParentFragment() instanceof ClubCommonDialogListener) {
                    ((ClubCommonDialogListener) getParentFragment()).onDialogConfirm();
                }
                break;
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        arguments = getArguments();
        // With no arguments, the views get null text and background resource 0.
        if (arguments != null) {
            content = arguments.getString("dialog_content");
            confirmText = arguments.getString("confirm_name");
            confirmBackgroundRes = arguments.getInt("confirm_bg_resource");
        }
        tvDialogContent.setText(content);
        tvConfirm.setText(confirmText);
        tvConfirm.setBackgroundResource(confirmBackgroundRes);
    }

    /**
     * 带确认回调的对话框
     */
    public interface ClubCommonDialogListener {
        /**
         * Called at most once per confirm tap, after dismiss.
         */
        public void onDialogConfirm();
    }
}
