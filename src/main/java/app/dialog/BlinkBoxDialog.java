/*
 * Fills its layout from the drawn result in onCreate. Each of its two buttons closes the dialog
 * and then calls the listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.BlinkBoxResultBean;
import com.norviza.clubprogram.entiy.login.UserInfo;

import app.util.ImageLoader;

/**
 * Shows whom a heart blind box drew: chat with her, or draw again.
 */
public class BlinkBoxDialog extends Dialog {

    private final BlinkBoxResultBean result;
    private final BlinkBoxListener listener;

    public BlinkBoxDialog(@NonNull Context context, BlinkBoxResultBean result, BlinkBoxListener listener) {
        super(context, R.style.ConfirmDialog);
        // The window is centred and sized here, before the first show: full width, with height
        // wrapping the content.
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        this.result = result;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_blink_box);
        // Back closes it too, and then neither listener method runs.
        setCancelable(true);
        // The result must carry a girl; her avatar and nickname fill the two views.
        UserInfo girl = result.getGirl();
        ImageLoader.loadImage((ImageView) findViewById(R.id.iv_blink_box_avatar), girl.getAvatar());
        ((TextView) findViewById(R.id.tv_blink_box_nickname)).setText(girl.getNickname());
        findViewById(R.id.tv_blink_box_chat).setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so a listener that opens a new
            // dialog does so after this one is gone. With a null listener the button only closes
            // the dialog.
            dismiss();
            if (listener != null) {
                listener.onStartChat();
            }
        });
        findViewById(R.id.tv_blink_box_again).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.cancel();
            }
        });
    }

    public interface BlinkBoxListener {
        /** Chat with the one drawn. */
        void onStartChat();

        /** Draw again. */
        void cancel();
    }
}
