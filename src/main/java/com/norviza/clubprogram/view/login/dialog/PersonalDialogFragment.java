/*
 * Shows a full-screen privacy-consent dialog whose text carries two tappable links to web pages,
 * and records acceptance. show routes to showFragment, which adds the fragment through a
 * transaction that tolerates state loss; onCreateDialog supplies the window, onCreateView and
 * onViewCreated build the content and bind views, and onStart sizes the window. Confirm stores
 * acceptance and then notifies the ConfirmCallback given through setCallback; cancel, unless
 * disableMainActivityRedirect was called first, opens FakeMainActivity and finishes the host
 * activity. The callback and redirect flag are plain fields that nothing here saves in instance
 * state, so they must be set on the instance being shown.
 */
package com.norviza.clubprogram.view.login.dialog;

import dialog.PrivacyDialog;

import app.util.AppUtils;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.view.FakeMainActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;

import java.lang.reflect.Field;
import java.util.Objects;

public class PersonalDialogFragment extends DialogFragment {


    /**
     * Set in onViewCreated and used in onDestroyView, so onDestroyView relies on the view having
     * been created.
     */
    private Unbinder unbinder;
    @BindView(R.id.tv_dialogContent)
    TextView tvDialogContent;
    private ConfirmCallback callback;

    private void showFragment(FragmentManager fragmentManager, String tag) {
        // Clears the show-state flags via reflection, then adds the fragment without a state check
        try {

            Object object = DialogFragment.class.getConstructor().newInstance();
            Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(object, false);
            Field mShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(object, false);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // commitAllowingStateLoss lets show run after the host saved its state without throwing,
        // at the cost of the add being lost if that state is later restored.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    /**
     * Defaults to false, so cancelling redirects unless disableMainActivityRedirect runs before
     * the tap.
     */
    private boolean skipMainActivity = false;

    public void disableMainActivityRedirect() {
        this.skipMainActivity = true;
    }

    @Override
    public void dismiss() {
        // Going through dismissAllowingStateLoss lets both buttons close the dialog even after the
        // host saved its state.
        dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        PrivacyDialog dialog = new PrivacyDialog(getActivity(), R.style.CustomDialogInFragment, false);
        dialog.setFragment(this);
        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent ignores the root's layout parameters; the window size comes
        // from onStart instead.
        return inflater.inflate(R.layout.dialog_personal_dialog, null);
    }


    @Override
    public void onDestroyView() {
        // Unbinding before super clears the bound TextView and detaches the button listeners while
        // the view still exists.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // requireNonNull throws if there is no dialog; the following lines use the same dialog.
        Objects.requireNonNull(getDialog()).getWindow().setWindowAnimations(R.style.AnimDown);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().setWindowAnimations(R.style.AnimScale);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // The window takes the display's full pixel width and height with a transparent background
        // and no decor padding, so only the inflated layout shows.
        getDialog().getWindow().setLayout(getDialog().getWindow().getContext().getResources().getDisplayMetrics().widthPixels, getDialog().getWindow().getContext().getResources().getDisplayMetrics().heightPixels);
        getDialog().getWindow().setGravity(Gravity.CENTER);
    }

    @OnClick({R.id.tv_personalDialog_cancel, R.id.tv_personalDialog_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_personalDialog_cancel:
                dismiss();
                // Finishing the host after starting FakeMainActivity leaves the user in that
                // activity after declining.
                if (!skipMainActivity) {
                    startActivity(new Intent(getActivity(), FakeMainActivity.class));
                    getActivity().finish();
                }
                break;
            case R.id.tv_personalDialog_confirm:
                dismiss();
                // Acceptance is stored before the callback runs, so the callback already sees it
                // as set. The callback is skipped when none is set, as after recreation.
                AppUtils.setPrivacyAccepted(true);
                if (callback != null) {
                    callback.onConfirm();
                }
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        SpannableStringBuilder builder = new SpannableStringBuilder("根据《常见类型移动互联网应用程序必要个人信息范围规定》,本App属于社交聊天软件类型,主要功能为聊天、连麦、点唱等服务,必要个人信息为:\n1.为了保障平台安全及运营安全,我们会申请系统权限收集IMEI、IMES、MAC地址、应用列表、设备信息和日志信息用于安全风控;\n2.为了帮助您注册和登录账号、我们需要您手动输入手机号码;\n请您在使用我们的服务前仔细阅读《用户协议》和《隐私政策》。请您知悉,您同意隐私政策仅代表您已了解应用提供的功能,以及功能运行所需的必要个人信息,并不代表您已同意我们可以收集非必要个人信息,非必要个人信息会根据您使用过程中的授权情况单独征求您的同意。");
        // The span ranges are fixed character offsets into the literal above, so any edit to that
        // text must recompute them or the links will cover other characters.
        builder.setSpan(new UserAgreementSpan(), 179, 185, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new PrivacySpan(), 186, 192, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the text
        // only shows their color.
        tvDialogContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvDialogContent.setText(builder);

    }


    /**
     * Invoked only by the confirm button, after acceptance has been stored.
     */
    public interface ConfirmCallback {
        void onConfirm();
    }

    private class PrivacySpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            WebviewActivity.launch(getActivity(), "https://app.example/background/variants/user-secret.html");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#FF3377"));
        }
    }

    private class UserAgreementSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            WebviewActivity.launch(getActivity(), "https://app.example/background/variants/user-agreement.html");
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#FF3377"));
        }
    }


    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Every show call goes through showFragment instead of DialogFragment's own show.
        showFragment(manager, tag);
    }
}
