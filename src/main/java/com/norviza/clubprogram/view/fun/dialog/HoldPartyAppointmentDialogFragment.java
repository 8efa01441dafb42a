/*
 * Inflates a fixed notice layout with no arguments or callbacks; onViewClicked only dismisses it.
 */
package com.norviza.clubprogram.view.fun.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

/** Tells the host the party is booked and how guests apply; confirm closes it. */
public class HoldPartyAppointmentDialogFragment extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_hold_party_appointment, container, false);
    }

    /**
     * Takes no view, so any view wired to it closes the dialog, and the host is not told that it
     * was confirmed.
     */
    public void onViewClicked() {
        dismiss();
    }
}
