/*
 * Shows a centered, fixed-width dialog that reports the result of a verification step, built from
 * five values passed in through newInstance's argument Bundle. onViewCreated reads those values
 * back, puts a success or failure icon beside the title, fills the text views, and decides from
 * the title text which of the second button and the photo description to show. onViewClicked sends
 * a click on either button to a method of whichever host activity holds the dialog, choosing
 * partly by title text, and then dismisses the dialog.
 */
package com.norviza.clubprogram.view.home.dialog;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.norviza.clubprogram.view.club.activity.SystemNotificationActivity;
import com.norviza.clubprogram.view.login.activity.PerfectInformationActivity;
import com.norviza.clubprogram.view.my.activity.EditAvatarActivity;

import java.util.Objects;

public class AuthenticationDialogFragment extends BaseDialogFragment {

    /**
     * Title view; setLeftDrawable also places the status icon on its left.
     */
    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.tv_dialog_content)
    TextView tvDialogContent;
    @BindView(R.id.tv_button_first)
    TextView tvButtonFirst;
    @BindView(R.id.tv_button_second)
    TextView tvButtonSecond;
    /**
     * Visible only when the title contains "识别成功".
     */
    @BindView(R.id.tv_photo_desc)
    TextView tvPhotoDesc;
    //Arguments
    private int confirmBackgroundRes;
    /**
     * Text for the first button.
     */
    private String confirmName;
    private String dialogContent;
    private String dialogTitle;
    private boolean dialogStatus; //认证弹窗的成功和失败状态
    /**
     * Bundle read in onViewCreated; null when the fragment was created without arguments.
     */
    private Bundle arguments;

    /**
     * Every value goes into the fragment's arguments under the keys that onViewCreated reads, so
     * the values survive when the system recreates the fragment.
     */
    public static AuthenticationDialogFragment newInstance(boolean status, int confirmBackgroundRes, String dialogTitle, String dialogContent, String confirmName) {
        Bundle bundle = new Bundle();
        AuthenticationDialogFragment fragment = new AuthenticationDialogFragment();
        bundle.putBoolean("dialog_status", status);
        bundle.putInt("confirm_bg_resource", confirmBackgroundRes);
        bundle.putString("dialog_content", dialogContent);
        bundle.putString("dialog_title", dialogTitle);
        bundle.putString("confirm_name", confirmName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so sizing is left to onStart, which sets the window's gravity
        // and width.
        View view = inflater.inflate(R.layout.dialog_authentication_layout, null);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // requireNonNull throws NullPointerException if the fragment has no dialog at this point.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setWindowAnimations(R.style.dialog_anim);
        // A transparent window background keeps the default dialog frame from showing around the
        // layout.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // getDimension converts the dp_285 resource to pixels, and the cast truncates any
        // fraction.
        params.width = (int) getResources().getDimension(R.dimen.dp_285);
        window.setAttributes(params);
    }

    @OnClick({R.id.tv_button_first, R.id.tv_button_second})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_button_first:
                if (getActivity() instanceof PerfectInformationActivity) {

                } else if (getActivity() instanceof EditAvatarActivity) {
                    // On the avatar screen, a title containing "验证不通过" leads to real-name
                    // certification; any other title reopens avatar picking.
                    if (dialogTitle.contains("验证不通过")) {
                        ((EditAvatarActivity) this.getActivity()).startRealCertification();
                    } else {
                        ((EditAvatarActivity) this.getActivity()).pickAvatarImage();
                    }
                } else if (getActivity() instanceof SystemNotificationActivity) {
                    // On the notification screen, only a title containing "验证不通过" starts face
                    // verification; otherwise the button just closes the dialog.
                    if (dialogTitle.contains("验证不通过")) {
                        ((SystemNotificationActivity) this.getActivity()).startFaceVerification();
                    }
                }
                // Runs for every host, including hosts with no matching branch.
                dismiss();
                break;
            // The second button is visible only for "对比失败" titles; it leads to certification only
            // on the avatar screen.
            case R.id.tv_button_second:
                if (getActivity() instanceof PerfectInformationActivity) {

                } else if (getActivity() instanceof EditAvatarActivity) {
                    ((EditAvatarActivity) this.getActivity()).startRealCertification();
                }
                dismiss();

                break;
        }


    }


    //通过bundle获取传过来的数值赋值到对应控件中
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        arguments = getArguments();
        // Missing keys come back as null strings, 0 for the resource and false for the status;
        // with no Bundle at all, the fields keep those same defaults.
        if (arguments != null) {
            dialogContent = arguments.getString("dialog_content");
            dialogTitle = arguments.getString("dialog_title");
            confirmBackgroundRes = arguments.getInt("confirm_bg_resource");
            dialogStatus = arguments.getBoolean("dialog_status");
            confirmName = arguments.getString("confirm_name");
        }
        // A false status, which includes a missing one, shows the failure icon.
        if (dialogStatus) {
            setLeftDrawable(tvDialogTitle, R.mipmap.dialog_verificatio_true);
        } else {
            setLeftDrawable(tvDialogTitle, R.mipmap.dialog_verificatio_false);
        }
        tvDialogContent.setText(dialogContent);
        tvDialogTitle.setText(dialogTitle);
        tvButtonFirst.setText(confirmName);
        tvButtonFirst.setBackgroundResource(confirmBackgroundRes);
        // Hides the content line for both null and empty text.
        if (TextUtils.isEmpty(dialogContent)) {
            tvDialogContent.setVisibility(View.GONE);
        }
        // "对比失败" is tested first, so a title containing both phrases shows the second button and
        // hides the photo description.
        if (dialogTitle.contains("对比失败")) {
            tvButtonSecond.setVisibility(View.VISIBLE);
            tvPhotoDesc.setVisibility(View.GONE);
        } else if (dialogTitle.contains("识别成功")) {
            tvButtonSecond.setVisibility(View.GONE);
            tvPhotoDesc.setVisibility(View.VISIBLE);
        } else {
            tvButtonSecond.setVisibility(View.GONE);
            tvPhotoDesc.setVisibility(View.GONE);
        }

    }

    /**
     * 设置图片的大小
     */
    public void setLeftDrawable(TextView tv, int res) {
        // setCompoundDrawables draws using the drawable's current bounds, so the bounds are set to
        // its minimum size first; without that, the icon would have no size.
        Drawable drawableLeft = getResources().getDrawable(res);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        tv.setCompoundDrawables(drawableLeft, null, null, null);
    }

}
