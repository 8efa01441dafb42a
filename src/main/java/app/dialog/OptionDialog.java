/*
 * Shows a full-width sheet anchored to the bottom of the screen with five text options, and
 * reports the tapped option to a listener as a number from 1 to 5. The listener is attached
 * through setListener rather than the constructor. Each click handler reads the field at tap time,
 * so the listener can be set before or after the dialog is shown.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norviza.clubprogram.R;

public class OptionDialog extends Dialog {

    private OptionListener listener;

    public OptionDialog(@NonNull Context context) {
        // The bottom sheet style together with bottom gravity places the dialog along the lower
        // edge of the screen.
        super(context, R.style.BottomSheetDialog);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Each handler follows the same pattern: it ignores the tap when no listener is set, and
     * otherwise passes the option's fixed number. None of them dismisses the dialog.
     */
    private void onFirstClick(View v) {
        if (listener == null) {
            return;
        }

        listener.onOptionSelected(1);
    }

    private void onSecondClick(View v) {
        if (listener == null) {
            return;
        }

        listener.onOptionSelected(2);
    }

    private void onThirdClick(View v) {
        if (listener == null) {
            return;
        }

        listener.onOptionSelected(3);
    }

    private void onFourthClick(View v) {
        if (listener == null) {
            return;
        }

        listener.onOptionSelected(4);
    }

    private void onFifthClick(View v) {
        if (listener == null) {
            return;
        }

        listener.onOptionSelected(5);
    }

    /**
     * Replaces any previous listener; passing null makes later taps do nothing.
     */
    public void setListener(OptionListener optionListener) {
        this.listener = optionListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_options);

        // View ids map to numbers in order, from first_option as 1 through fifth_option as 5.
        TextView firstOption = findViewById(R.id.first_option);
        firstOption.setOnClickListener(v -> {
            this.onFirstClick(v);
        });

        TextView secondOption = findViewById(R.id.second_option);
        secondOption.setOnClickListener(v -> {
            this.onSecondClick(v);
        });

        TextView thirdOption = findViewById(R.id.third_option);
        thirdOption.setOnClickListener(v -> {
            this.onThirdClick(v);
        });

        TextView fourthOption = findViewById(R.id.fourth_option);
        fourthOption.setOnClickListener(v -> {
            this.onFourthClick(v);
        });

        TextView fifthOption = findViewById(R.id.fifth_option);
        fifthOption.setOnClickListener(v -> {
            this.onFifthClick(v);
        });

    }

    public interface OptionListener {
        /**
         * optionId is the 1-based position of the tapped option.
         */
        void onOptionSelected(int optionId);
    }


}
