/*
 * Shows a centered, non-cancelable notice that a messaging feature has been unlocked at a
 * threshold value. The constructor stores the unlock type. onCreate reads the matching threshold
 * from the application's intimacy config and fills in the title and description; the button only
 * dismisses the dialog.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;

public class IntimacyUnlockDialog extends Dialog {


    private TextView titleView;
    private TextView descriptionView;
    private Button okButton;

    /**
     * 1 selects the voice message threshold, 2 the image threshold and 3 the video threshold. Any
     * other value leaves the title and description as the layout defines them.
     */
    private int unlockType;

    public IntimacyUnlockDialog(@NonNull Context context, int unlockType) {
        super(context, R.style.ConfirmDialog);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        this.unlockType = unlockType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_intimacy_unlock);
        this.setCancelable(false);

        this.okButton = this.findViewById(R.id.btn_ok);
        this.titleView = this.findViewById(R.id.title_view);
        this.descriptionView = this.findViewById(R.id.description_view);

        if (unlockType == 1) {
            // The title is the threshold from the current version data followed by a degree
            // Celsius sign, so a value of 50 shows 50°C after the fixed prefix. The value is read
            // when the dialog is created, not when it is constructed.
            titleView.setText("达到心动值" + MyApplication.getInstance().getVersionData().getIntimacyConfig().getVoiceMsgUnlockValue() + "°C");
            descriptionView.setText("解锁语音条功能");
        } else if (unlockType == 2) {
            titleView.setText("达到心动值" + MyApplication.getInstance().getVersionData().getIntimacyConfig().getImageMsgUnlockValue() + "°C");
            descriptionView.setText("解锁图片/现场拍图片功能");
        } else if (unlockType == 3) {
            titleView.setText("达到心动值" + MyApplication.getInstance().getVersionData().getIntimacyConfig().getVideoMsgUnlockValue() + "°C");
            descriptionView.setText("解锁视频/现场拍视频功能");
        }

        //确认
        this.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
