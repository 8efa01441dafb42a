/*
 * Built through newInstance, which stores the price string in the arguments; onViewCreated reads
 * it back into the price line. Confirm dismisses the dialog before calling the
 * VoiceCallConfirmListener.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

/**
 * Asks before a voice call is started, showing what a minute costs (diamonds); confirming tells
 * the listener, either button closes the dialog.
 */
public class VoiceCallConfirmDialog extends BaseDialogFragment {

    public interface VoiceCallConfirmListener {
        void onCallConfirm();
    }

    private VoiceCallConfirmListener listener;

    /**
     * onViewCreated reads the price from the arguments, so the dialog must be created here rather
     * than with the plain constructor. Keeping the price in the arguments Bundle lets it survive
     * the fragment being recreated.
     */
    public static VoiceCallConfirmDialog newInstance(String price) {
        Bundle bundle = new Bundle();
        // The string is inserted as given before the per-minute unit, with no parsing; for
        // example, "10" shows as 10 followed by the unit.
        bundle.putString("price", price);
        VoiceCallConfirmDialog dialog = new VoiceCallConfirmDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Held only in a field, so a recreated dialog has no listener and confirm then just closes it.
     */
    public void setListener(VoiceCallConfirmListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_voice_call_confirm, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_call_price)).setText(String.format("%s钻石/分钟", getArguments().getString("price")));
        view.findViewById(R.id.tv_call_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_call_confirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCallConfirm();
            }
        });
    }
}
