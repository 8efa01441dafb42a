/*
 * Shows a centered dialog with a message, a confirm button with its own label and background, and
 * a cancel button that can be relabelled or hidden. The constructors store these values and copy
 * them into the fragment arguments, and onCreate reads them back, so a dialog rebuilt by the
 * system through the empty constructor shows the same text. The listener from setListener is not
 * kept in the arguments, so every call to it checks for null. The generated binding fills the view
 * fields, onViewCreated writes the values into them, and onStart places and sizes the window.
 */
package com.norviza.clubprogram.view.my.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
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

import java.util.Objects;

/**
 * 功能描述 公共弹窗框
 */
public class CommonDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_dialog_content)
    TextView tvDialogContent;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private CharSequence content;
    private CommonDialogListener listener;
    private String confirmText;
    private String cancelText;
    /**
     * A drawable resource id passed straight to setBackgroundResource in onViewCreated; 0 leaves
     * the confirm button with no background.
     */
    private int confirmBackground;
    /**
     * Only the constructor with the boolean sets this; the others keep false, so the cancel button
     * shows.
     */
    private boolean hideCancel = false;

    /** For the system, which makes the dialog again from its arguments. */
    public CommonDialogFragment() {
    }

    public CommonDialogFragment(CharSequence content, String confirmText, int confirmBackground) {
        this.content = content;
        this.confirmText = confirmText;
        this.confirmBackground = confirmBackground;
        keepArguments();
    }

    public CommonDialogFragment(CharSequence content, String confirmText, int confirmBackground, boolean hideCancel){
        this.content = content;
        this.confirmText = confirmText;
        this.confirmBackground = confirmBackground;
        this.hideCancel = hideCancel;
        keepArguments();
    }

    public CommonDialogFragment(CharSequence content, String confirmText, int confirmBackground, String cancelText) {
        this.content = content;
        this.confirmText = confirmText;
        this.confirmBackground = confirmBackground;
        this.cancelText = cancelText;
        keepArguments();
    }

    /** Puts what the constructors set into the arguments, which onCreate reads back. */
    private void keepArguments() {
        Bundle args = new Bundle();
        args.putCharSequence("content", content);
        args.putString("confirmText", confirmText);
        args.putString("cancelText", cancelText);
        args.putInt("confirmBackground", confirmBackground);
        args.putBoolean("hideCancel", hideCancel);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when no arguments exist, which happens if the empty constructor
        // is used directly without setArguments.
        content = requireArguments().getCharSequence("content");
        confirmText = requireArguments().getString("confirmText");
        cancelText = requireArguments().getString("cancelText");
        confirmBackground = requireArguments().getInt("confirmBackground");
        hideCancel = requireArguments().getBoolean("hideCancel");
    }

    public void setListener(CommonDialogListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the size of the window comes from onStart rather than from
        // the layout root.
        View view = inflater.inflate(R.layout.dialog_common_content, null);
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Null after the system rebuilds the dialog, since the listener is not stored in the
        // arguments.
        if (listener != null) {
            listener.onDismiss();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null if the fragment is not shown as a dialog, and requireNonNull then
        // throws.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setWindowAnimations(R.style.DialogCenterAnimation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // getDimension gives pixels as a float and the cast drops the fraction, so 300.75 becomes
        // 300.
        layoutParams.width = (int) getResources().getDimension(R.dimen.common_dialog_width);
        window.setAttributes(layoutParams);
    }


    @OnClick({ R.id.tv_cancel, R.id.tv_confirm })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Dismisses, then reports confirm; the dismissal also reaches onDismiss, so a
                // confirm tap reaches both onConfirm and onDismiss on the listener.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.tv_cancel:
                // dismiss() reaches onDismiss, which tells the listener once.
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvDialogContent.setText(content);
        tvConfirm.setText(confirmText);
        tvConfirm.setBackgroundResource(confirmBackground);

        // hideCancel takes priority over cancelText; when the button shows, an empty or null
        // cancelText keeps the layout's own label.
        if(hideCancel){
            tvCancel.setVisibility(View.GONE);
        }else{
            tvCancel.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(cancelText)) {
                tvCancel.setText(cancelText);
            }
        }
    }

    public interface CommonDialogListener {
        /**
         * 确认
         */
        void onConfirm();

        /**
         * 关闭
         */
        void onDismiss();
    }
}
