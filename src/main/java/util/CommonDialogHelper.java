/*
 * Builds the app's confirm dialog by passing the title, message and confirm listener straight to
 * DialogHelper.createAlertDialog and returning the AlertDialog it gives back.
 */
package util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.util.DialogHelper;

/** The app's confirm dialog: a title, a message, and a confirm button with its action. */
public final class CommonDialogHelper {

    private CommonDialogHelper() {
    }

    public static AlertDialog createConfirmDialog(Context context, String title, String message,
                                                  DialogInterface.OnClickListener onConfirm) {
        return DialogHelper.createAlertDialog(context, title, message, onConfirm);
    }
}
