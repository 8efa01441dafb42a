/*
 * Sets its layout on create and closes itself from the OK button; it takes no listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.norviza.clubprogram.R;

/**
 * Tells a new user how liking works in the feed; its one button closes it.
 */
public class LikeTipDialog extends Dialog {

    /**
     * Uses the shared ConfirmDialog style. To react to closing, a caller sets Dialog's own dismiss
     * listener.
     */
    public LikeTipDialog(@NonNull Context context) {
        super(context, R.style.ConfirmDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_like_tip);
        findViewById(R.id.dialog_ok).setOnClickListener(v -> dismiss());
    }
}
