/*
 * Plays a Lottie reward animation in a centered, non-cancelable dialog and closes the dialog when
 * the animation ends. The amount text fades in and out as the animation progresses. The
 * constructor only stores the amount; onCreate sets the texts and attaches the two animation
 * listeners, and updateAlpha maps the progress to opacity.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.norviza.clubprogram.R;

public class DiamondRewardDialog extends Dialog {

    private String amount;

    private TextView titleView;
    private TextView subtitleView;

    private LottieAnimationView animationView;

    public DiamondRewardDialog(@NonNull Context context, String amount) {
        super(context, R.style.ConfirmDialog);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        this.amount = amount;
    }

    /**
     * Sets the same opacity on both texts, in three parts: a linear fade-in from progress 0 to
     * 0.375, full opacity up to 0.75, then a linear fade-out that reaches zero at 1.0. For
     * example, 0.1875 gives 0.5, 0.5 gives 1.0, and 0.875 gives 1 - 0.125/0.25 = 0.5. The boundary
     * values 0.375 and 0.75 fall into the middle branch and meet both ramps at 1.0.
     */
    private void updateAlpha(float progress) {
        if (progress < 0.375f) {
            titleView.setAlpha(progress / 0.375f);
            subtitleView.setAlpha(progress / 0.375f);
        } else if (progress > 0.75f) {
            titleView.setAlpha(1 - (progress - 0.75f) / 0.25f);
            subtitleView.setAlpha(1 - (progress - 0.75f) / 0.25f);
        } else {
            titleView.setAlpha(1.0f);
            subtitleView.setAlpha(1.0f);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_diamond_reward);
        this.setCancelable(false);

        titleView = findViewById(R.id.dialog_title);
        subtitleView = findViewById(R.id.dialog_subtitle);

        // Both views show the same string, built from the amount exactly as the caller passed it.
        titleView.setText("获得" + amount + "钻");
        subtitleView.setText("获得" + amount + "钻");

        animationView = findViewById(R.id.animation_view);
        animationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateAlpha(animationView.getProgress());
            }
        });

        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The dialog closes on its own once the animation finishes; a cancelled animation
                // leaves it open.
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

}
