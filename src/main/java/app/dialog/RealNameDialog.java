/*
 * Asks the user to complete real-name verification in a centered dialog with highlighted terms and
 * confirm and cancel buttons. The constructor stores the listener. onCreate renders the HTML
 * message and wires each button to call its listener method and then dismiss the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norviza.clubprogram.R;

public class RealNameDialog extends Dialog {

    /**
     * Receives the user's choice from either button.
     */
    private RealNameListener listener;

    private TextView confirmButton;

    private TextView cancelButton;

    public RealNameDialog(@NonNull Context context, RealNameListener listener) {
        super(context, R.style.ConfirmDialog);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_real_name);

        confirmButton = findViewById(R.id.dialog_ok);
        cancelButton = findViewById(R.id.dialog_cancel);

        TextView message2View = findViewById(R.id.description_view);

        // The font tags color the two bracketed terms. Html.fromHtml turns them into styled spans;
        // passing the raw string to setText would show the tags as plain text.
        String message = "需完成<font color=\"#FF56AB\">【实名认证】</font>才能开启聊天收益和<font color=\"#FF56AB\">【收益提现】</font>，同时也限制未成年用户使用此平台，认证信息只用于系统认证，不会对外公开，且加密保护。";

        message2View.setText(Html.fromHtml(message));

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons call the listener first and then dismiss, so the callback runs
                // while the dialog is still showing.
                listener.onConfirm();
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel();
                dismiss();
            }
        });
    }

    public interface RealNameListener {
        void onConfirm();
        void onCancel();
    }
}
