/*
 * Shows the user agreement and privacy notice as a centred dialog. Its text has two pink clickable
 * spans that open the agreement and privacy pages in WebviewActivity. Cancel and agree buttons
 * dismiss the dialog and then call the AgreementListener. ButterKnife binds the text view and
 * buttons in onViewCreated and unbinds them in onDestroyView. show and dismiss are overridden to
 * commit and dismiss while allowing state loss, so calling them after the host has saved its state
 * does not throw.
 */
package com.norviza.clubprogram.view.fun.dialog;

import dialog.ThemedDialog;

import android.app.Dialog;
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
import android.view.Window;
import android.view.WindowManager;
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
import com.norviza.clubprogram.view.main.activity.WebviewActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Objects;

public class SecretDialogFragment extends DialogFragment {
    private AgreementListener agreementListener;
    private Unbinder unbinder;
    @BindView(R.id.tv_dialog_content)
    TextView tvDialogContent;

    /**
     * Adds this fragment under tag with commitAllowingStateLoss. Exceptions from the reflective
     * steps are printed and swallowed, so the transaction still runs.
     */
    private void showSafely(FragmentManager manager, String tag) {
        try {
            Constructor constructor = DialogFragment.class.getConstructor();
            Object dialogFragment = constructor.newInstance();
            Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(dialogFragment, false);
            Field mShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(dialogFragment, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public void setAgreementListener(AgreementListener listener) {
        this.agreementListener = listener;
    }

    @Override
    public void dismiss() {
        // Every dismissal, including those from the buttons, allows state loss.
        dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ThemedDialog themedDialog = new ThemedDialog(getActivity(), R.style.dialogBottom, false);
        themedDialog.attachFragment(this);
        return themedDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_app_tips, null);
    }

    @Override
    public void onDestroyView() {
        // unbinder is set in onViewCreated. Unbinding clears tvDialogContent and the button
        // listeners, and a second unbind would throw.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        // Uses the bottom-style animation, but the window is centred, transparent and x500 wide.
        window.setWindowAnimations(R.style.AnimBottom);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) getResources().getDimension(R.dimen.x500);
        window.setAttributes(params);
    }

    @OnClick({R.id.cancelBut, R.id.confirmBut})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancelBut:
                dismiss();
                // agreementListener must be set before either button is clicked, since it is
                // called without a null check; the dialog is dismissed before the callback runs.
                agreementListener.onCancel();
                break;
            case R.id.confirmBut:
                dismiss();
                agreementListener.onAgree();
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // The span offsets below are fixed character indices into this literal. Any edit to the
        // text before or inside the two titles changes which characters are clickable.
        SpannableStringBuilder style = new SpannableStringBuilder("请你务必审慎阅读，充分理解“用户协议”和“隐私政策”各条款，包括但不限于：为了向你提供即时通讯，操作日志等个人信息。你可以在“设置”中查看，变更，删除个人信息并管理你的授权。你可阅读《用户协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");
        /** 协议部分添加点击部分 */
        style.setSpan(new UserAgreementSpan(), 91, 97, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //用户协议
        style.setSpan(new PrivacyPolicySpan(), 98, 104, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  // 隐私政策

        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the spans
        // do not respond.
        tvDialogContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvDialogContent.setText(style);
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Routed through showSafely, so showing commits with commitAllowingStateLoss rather than a
        // plain commit.
        showSafely(manager, tag);
    }

    public interface AgreementListener {
        void onAgree();

        void onCancel();
    }

    private class UserAgreementSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            WebviewActivity.launch(getActivity(), "https://portal.example/background/variants/user-agreement.html");
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Only the colour is set and super is not called, so the default link colour and
            // underline are not applied.
            ds.setColor(Color.parseColor("#FF3377"));
        }
    }

    private class PrivacyPolicySpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            WebviewActivity.launch(getActivity(), "https://portal.example/background/variants/user-secret.html");
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Same styling as the agreement span, so the two titles look alike.
            ds.setColor(Color.parseColor("#FF3377"));
        }
    }

}
