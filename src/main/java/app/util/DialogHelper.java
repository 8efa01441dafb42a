/*
 * Shows a centred toast with a custom layout and builds a two-button confirmation dialog. The
 * toast uses the application context, so it can be shown without an activity, while the dialog
 * needs a context from the caller.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;

public class DialogHelper {

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Inflates layout_custom_toast and puts the message into its messagetext view. Like any Toast,
     * this must be called on a thread with a Looper, normally the main thread.
     */
    public static void showToast(String message) {

        LayoutInflater inflater = (LayoutInflater) MyApplication.getInstance()
                .getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentview = inflater.inflate(
                R.layout.layout_custom_toast, null);
        ((TextView) contentview.findViewById(R.id.messagetext))
                .setText(message);


        Toast toast = new Toast(MyApplication.appContext);
        toast.getView();
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(contentview);
        toast.show();
    }

    /**
     * Returns the dialog without showing it, so the caller must call show(). The positive button
     * ("go to settings") runs the given listener, and the negative one ("no") only dismisses the
     * dialog.
     */
    public static AlertDialog createAlertDialog(Context context, String title, String content, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(title);
        builder.setMessage(content);

        builder.setPositiveButton("去设置", listener);
        builder.setNegativeButton("否", (dialog, which) -> {
            dismissDialog(dialog, which);
        });
        AlertDialog create = builder.create();
        return create;
    }
}
