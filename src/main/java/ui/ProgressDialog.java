/*
 * Builds a progress dialog entirely in code: create() sets the cancel rules, onCreate() lays out a
 * rounded translucent box with a spinner and a text line, and setMessage() may run before or after
 * the dialog is shown. The message is kept in a field because the text view exists only once
 * onCreate() has run, and onCreate() then applies it. Back presses go first to the optional
 * callback, then to the standard Dialog handling.
 */
package ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * A small dark box with a spinner and a line of text, shown while chat messages load or uploads
 * run. Outside taps never close it. Back closes it only when it is cancelable, and a callback may
 * take over the back press (to ask before leaving an upload).
 */
public class ProgressDialog extends Dialog {

    public interface ProgressDialogCallback {
        /**
         * @return true when the back press was handled and the dialog must stay
         */
        boolean onCancelRequested();
    }

    /**
     * Optional; when null, back presses follow the cancelable flag alone.
     */
    private final ProgressDialogCallback callback;
    private TextView messageView;
    /**
     * The last message set, applied in onCreate() when setMessage() ran before the view existed.
     */
    private CharSequence message;

    private ProgressDialog(@NonNull Context context, CharSequence message, ProgressDialogCallback callback) {
        super(context);
        this.message = message;
        this.callback = callback;
    }

    public static ProgressDialog create(Context context, CharSequence message, boolean cancelable,
                                        ProgressDialogCallback callback) {
        ProgressDialog dialog = new ProgressDialog(context, message, callback);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getContext().getResources().getDisplayMetrics().density;
        // Sizes are in dp scaled to pixels: at density 2 the padding is 32 px and the minimum
        // width 240 px.
        int padding = (int) (16 * density);

        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        box.setBackground(background);

        box.addView(new ProgressBar(getContext()));
        messageView = new TextView(getContext());
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(14);
        messageView.setPadding(0, (int) (8 * density), 0, 0);
        box.addView(messageView);
        setContentView(box);
        if (getWindow() != null) {
            // A transparent window background leaves only the rounded box visible instead of the
            // default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setMessage(message);
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
            // An empty or null message hides the text line, so the box shows just the spinner.
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // A true from the callback swallows the press; otherwise Dialog's handling cancels the
        // dialog only if it is cancelable.
        if (callback != null && callback.onCancelRequested()) {
            return;
        }
        super.onBackPressed();
    }
}
