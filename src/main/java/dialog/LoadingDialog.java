/*
 * Keeps the cancelable flag for its own back handling and also sets it on the dialog for outside
 * touches. create inflates the message layout in the ConfirmDialog theme, and setOwner links the
 * fragment that back closes through.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.DialogFragment;

/**
 * The window of a DialogFragment in the given theme (MatchDialogFragment's notice). Back closes it
 * through its owner fragment, and only when it is cancelable.
 */
public class LoadingDialog extends Dialog {

    private final boolean cancelable;
    private DialogFragment owner;

    public LoadingDialog(Context context, int themeResId, boolean cancelable) {
        super(context, themeResId);
        this.cancelable = cancelable;
        // The flag is kept in a field as well, because onBackPressed is overridden and checks it
        // itself.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    /** A waiting dialog that shows the message (FaceCardActivity while it uploads and checks). */
    public static LoadingDialog create(Context context, String message, boolean cancelable) {
        LoadingDialog dialog = new LoadingDialog(context, com.norviza.clubprogram.R.style.ConfirmDialog, cancelable);
        dialog.setContentView(com.norviza.clubprogram.R.layout.dialog_loading_message);
        ((android.widget.TextView) dialog.findViewById(com.norviza.clubprogram.R.id.tv_loading_message)).setText(message);
        return dialog;
    }

    public void setOwner(DialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onBackPressed() {
        if (!cancelable) {
            return;
        }
        if (owner != null) {
            // dismissAllowingStateLoss lets back close the fragment even after its state was
            // saved.
            owner.dismissAllowingStateLoss();
        } else {
            super.onBackPressed();
        }
    }
}
