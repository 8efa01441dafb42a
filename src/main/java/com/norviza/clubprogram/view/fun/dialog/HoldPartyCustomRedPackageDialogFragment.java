/*
 * Dialog that reads a whole-number diamond amount typed by the user and hands it to a registered
 * listener. onCreateView inflates the layout, onViewCreated wires the confirm button to read the
 * input, and onStart makes the window background transparent and centres the dialog. The listener
 * is optional: without one a confirmed value is dropped.
 */
package com.norviza.clubprogram.view.fun.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

import java.util.Objects;

public class HoldPartyCustomRedPackageDialogFragment extends BaseDialogFragment {

    private OnDiamondChangeListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's layout parameters are not taken from a
        // container.
        View view = inflater.inflate(R.layout.dialog_fun_party_custom_red_package, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EditText editText = view.findViewById(R.id.et_input);

        view.findViewById(R.id.tv_confirm).setOnClickListener((view1) -> {
            String customSetteingDiamondEventString = editText.getText().toString();
            // An empty input leaves the dialog as it is and notifies nobody.
            if (customSetteingDiamondEventString.isEmpty()) {
                return;
            }

            // The typed text is parsed as a base-10 int; for example an input of 25 is delivered
            // as 25.
            int customSettingDiamond = Integer.parseInt(customSetteingDiamondEventString);
            if (listener != null) {
                listener.onDiamondChanged(customSettingDiamond);
            }
        });
    }

    public void setDiamondChangeListener(OnDiamondChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // requireNonNull throws if the fragment has no dialog at this point.
        Window window = Objects.requireNonNull(dialog).getWindow();
        // 设置边框透明
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp =  window.getAttributes();
        // Centring takes effect only once the edited attributes are written back to the window.
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public interface OnDiamondChangeListener {
        void onDiamondChanged(int diamondCount);
    }
}
