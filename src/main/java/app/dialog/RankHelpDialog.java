/*
 * Shows the help layout; its OK button calls the optional listener and then closes the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.norviza.clubprogram.R;

/**
 * Explains how the ranks are counted; its one button closes it.
 */
public class RankHelpDialog extends Dialog {
    private final ConfirmListener listener;

    /**
     * listener may be null; then the button only closes the dialog.
     */
    public RankHelpDialog(@NonNull Context context, ConfirmListener listener) {
        super(context, R.style.ConfirmDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rank_help);
        findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onConfirm runs before dismiss. Closing by back, which the default cancelable
                // state allows, calls nothing.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
