/*
 * Shows a centered, non-cancelable message with a single confirm button. The two constructors
 * differ only in the alignment mode, and the shorter one sets it to 0. onCreate applies the mode,
 * sets the message, and wires the button to dismiss the dialog and then notify the listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norviza.clubprogram.R;

public class MessageDialog extends Dialog {

    private TextView confirmButton;
    private TextView messageView;

    private CharSequence message;

    /**
     * 0 keeps the layout's text color and gravity; any other value switches the message to black,
     * start-aligned text.
     */
    private int alignMode;

    private MessageListener listener;

    public MessageDialog(@NonNull Context context, MessageListener listener, CharSequence message) {
        super(context, R.style.ConfirmDialog);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        this.listener = listener;
        this.message = message;
        // Zero keeps the message styled as the layout defines it.
        this.alignMode = 0;
    }

    public MessageDialog(@NonNull Context context, MessageListener listener, CharSequence message,
                         int alignMode) {
        super(context, R.style.ConfirmDialog);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        this.listener = listener;
        this.message = message;
        this.alignMode = alignMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        this.setCancelable(false);

        this.confirmButton = this.findViewById(R.id.dialog_ok);
        this.messageView = this.findViewById(R.id.dialog_message);

        // Any non-zero mode takes this branch, so 1 and -1 behave the same.
        if (alignMode != 0) {
            this.messageView.setTextColor(Color.BLACK);
            this.messageView.setGravity(Gravity.START);
        }

        this.messageView.setText(message);

        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs. The listener is optional, so
                // with null the button only closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    /**
     * Single callback for the confirm button; the dialog has no cancel path.
     */
    public interface MessageListener {
        void onConfirm();

    }

}
