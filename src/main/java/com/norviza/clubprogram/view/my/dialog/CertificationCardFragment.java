/*
 * A dialog with two buttons that share one click handler: the confirm button calls the listener
 * when one is set, and every click then dismisses the dialog.
 */
package com.norviza.clubprogram.view.my.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

/**
 * Tells a user who wants to withdraw that the account must be certified with an ID card first.
 * "去认证" (btn_call) hands over to the listener, which opens the certification screen; "再想想"
 * (btn_again) only closes the dialog.
 */
public class CertificationCardFragment extends BaseDialogFragment {

    /**
     * Optional; when it is null, the confirm button only closes the dialog.
     */
    private OnSuccessListener onSuccessListener;

    public void setOnSuccessListener(OnSuccessListener onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_certification_card, container, false);
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_call && onSuccessListener != null) {
            onSuccessListener.onSuccess();
        }
        // Runs after the listener, so the dialog closes for either button and whether or not a
        // listener is set.
        dismiss();
    }

    public interface OnSuccessListener {
        void onSuccess();
    }
}
