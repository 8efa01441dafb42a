// Stands in for FaceUnity nama's beauty panel FaceUnityView (com.faceunity.nama.ui), not served by Maven Central;
// members keep the obfuscated names the app uses.
package com.faceunity.nama.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.faceunity.nama.data.q2_2;

/**
 * The beauty panel. Without the beauty engine it has no sliders, only its save button.
 */
public class FaceUnityView extends FrameLayout {

    /** Called when the settings are saved. */
    public interface b_2 {
        void a();
    }

    private b_2 saveCallback;
    private q2_2 data;

    public FaceUnityView(Context context) {
        this(context, null);
    }

    public FaceUnityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView save = new TextView(context);
        save.setText("保存");
        save.setTextColor(Color.WHITE);
        save.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        save.setPadding(padding, padding, padding, padding);
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saveCallback != null) {
                    saveCallback.a();
                }
            }
        });
        addView(save, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
    }

    public void setSaveCallback(b_2 saveCallback) {
        this.saveCallback = saveCallback;
    }

    /** bindDataFactory(data) */
    public void d(q2_2 data) {
        // The data is only stored and no controls are built from it, unlike the library's panel.
        this.data = data;
    }
}
