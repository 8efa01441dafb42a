/*
 * Keeps the cancelable flag for its own back handling and sets it on the dialog for outside
 * touches. attachFragment must be called for back to go through the fragment; otherwise the plain
 * Dialog back handling runs.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.DialogFragment;

/**
 * The window of a DialogFragment, in the fragment's theme. Back closes it through the fragment
 * (so the fragment's state follows) and only when it is cancelable.
 */
public class ThemedDialog extends Dialog {

    private final boolean cancelable;
    private DialogFragment fragment;

    public ThemedDialog(Context context, int themeResId, boolean cancelable) {
        super(context, themeResId);
        this.cancelable = cancelable;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    public void attachFragment(DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBackPressed() {
        if (!cancelable) {
            return;
        }
        if (fragment != null) {
            // dismissAllowingStateLoss does not throw when the fragment's state was already saved.
            fragment.dismissAllowingStateLoss();
        } else {
            super.onBackPressed();
        }
    }
}
