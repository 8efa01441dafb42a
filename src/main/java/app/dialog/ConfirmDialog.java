/*
 * Builds its views in onCreate from the message and button texts held in fields. Each button calls
 * the optional listener and then dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norviza.clubprogram.R;

/**
 * Confirmation dialog with a message and two buttons; it closes only through them.
 */
public class ConfirmDialog extends Dialog {

    private TextView confirmButton;
    private TextView cancelButton;
    private TextView messageView;

    private CharSequence message;
    /**
     * These default labels stay unless setConfirmText or setCancelText replaces them.
     */
    private CharSequence confirmText = "确认";
    private CharSequence cancelText = "取消";

    private ConfirmDialogListener listener;

    public ConfirmDialog(@NonNull Context context, ConfirmDialogListener listener, CharSequence message) {
        super(context, R.style.ConfirmDialog);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges instead of
        // being inset by the window background.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        this.listener = listener;
        this.message = message;
    }

    /**
     * Without a listener, both buttons just close the dialog.
     */
    public ConfirmDialog(@NonNull Context context, CharSequence message) {
        this(context, null, message);
    }

    /**
     * Texts are applied only in onCreate, so the setters must be called before the first show.
     * Later calls change the fields but not the visible buttons.
     */
    public void setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
    }

    public void setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);
        this.setCancelable(false);

        this.cancelButton = this.findViewById(R.id.dialog_cancel);
        this.confirmButton = this.findViewById(R.id.dialog_ok);
        this.messageView = this.findViewById(R.id.dialog_message);

        // A null message is shown by TextView as empty text.
        this.messageView.setText(message);
        this.confirmButton.setText(confirmText);
        this.cancelButton.setText(cancelText);

        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs while the dialog is still showing; dismiss follows, even when
                // the listener opens something else.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });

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

    public interface ConfirmDialogListener {
        void onConfirm();

        void cancel();
    }
}
