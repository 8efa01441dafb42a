/*
 * Centres a full-width window whose height wraps the content, sets its layout on create, and
 * closes only from its confirm button.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import android.app.Dialog;

import com.norviza.clubprogram.R;

/**
 * Tells the user a gift (a shop product sent to a friend) went out; its button closes it and
 * calls the listener.
 */
public class SendSuccessDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private final OnConfirmListener listener;

    public SendSuccessDialog(@NonNull Context context, OnConfirmListener listener) {
        super(context, R.style.ConfirmDialog);
        this.listener = listener;
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_send_success);
        // With back disabled, the confirm button is the only way for the user to close it, so a
        // supplied listener runs on every such close.
        setCancelable(false);
        findViewById(R.id.tv_send_success_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes before the listener, so anything the listener opens appears after
                // this dialog is gone. With a null listener the button just closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }
}
