/*
 * Shows a centered, non-cancelable dialog with confirm and cancel buttons whose texts come from
 * the layout. Only confirm reaches the listener, which is called before the dialog is dismissed;
 * cancel just closes the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.norviza.clubprogram.R;

public class TwoButtonDialog extends Dialog {

    private Button cancelButton;
    private Button confirmButton;

    /**
     * Passed in the constructor and read each time confirm is tapped.
     */
    private ActionListener listener;

    public TwoButtonDialog(@NonNull Context context, ActionListener listener) {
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
        setContentView(R.layout.dialog_two_button);
        // Back presses and outside taps do not close the dialog, so one of the two buttons has to
        // be pressed.
        this.setCancelable(false);

        this.cancelButton = this.findViewById(R.id.cancel_button);
        this.confirmButton = this.findViewById(R.id.confirm_button);

        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }

                listener.onConfirm();
                dismiss();
            }
        });

        // Cancel fires no callback; the interface has only onConfirm.
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Implemented by callers that need to act on confirm; it has no cancel method.
     */
    public interface ActionListener {
        void onConfirm();
    }

}
