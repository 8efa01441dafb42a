/*
 * Shows a centered, non-cancelable confirm/cancel dialog with a message and a remember checkbox.
 * The constructor sizes the window and stores the listener and message, and onCreate inflates the
 * layout, fills the texts and wires both buttons. Confirm may save a per-user preference flag
 * before calling the listener, and cancel calls the listener's cancel method; both then dismiss.
 */
package app.dialog;

import app.util.ConstantPrefs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;

public class ConfirmDialog2 extends Dialog {

    private TextView confirmButton;
    private TextView cancelButton;
    private TextView messageView;

    private CheckBox rememberCheckBox;

    private CharSequence message;
    /**
     * Default button labels. onCreate copies them into the buttons, so any change to them has to
     * happen before the dialog is first shown.
     */
    private CharSequence confirmText = "确认";
    private CharSequence cancelText = "取消";

    private ConfirmListener listener;

    public ConfirmDialog2(@NonNull Context context, ConfirmListener listener, CharSequence message) {
        super(context, R.style.ConfirmDialog);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Width spans the screen and height follows the content, and with center gravity the
        // dialog sits in the middle.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        this.listener = listener;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm2);
        // Back presses and outside taps no longer close the dialog, so the user has to press a
        // button to close it.
        this.setCancelable(false);

        this.cancelButton = this.findViewById(R.id.dialog_cancel);
        this.confirmButton = this.findViewById(R.id.dialog_ok);
        this.messageView = this.findViewById(R.id.dialog_message);

        this.rememberCheckBox = this.findViewById(R.id.dialog_checkbox);

        this.messageView.setText(message);
        this.confirmButton.setText(confirmText);
        this.cancelButton.setText(cancelText);

        //确认
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The flag is stored under the current user id followed by a fixed suffix, so
                    // each user keeps a separate choice. It is saved only when a listener exists,
                    // and it is written before onConfirm runs.
                    if (rememberCheckBox.isChecked()) {
                        String userId = MyApplication.getInstance().getUserInfo().getUserId();
                        ConstantPrefs.putBoolean(userId + "sendGiftTip", true);
                    }
                    listener.onConfirm();
                }
                dismiss();
            }
        });

        //取消
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancel();
                }
                dismiss();
            }
        });

    }

    public interface ConfirmListener {
        void onConfirm();

        void cancel();
    }

}
