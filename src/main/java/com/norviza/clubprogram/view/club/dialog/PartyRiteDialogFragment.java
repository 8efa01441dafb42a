/*
 * Inflates the fixed rules layout and closes on its confirm button. It takes no arguments and
 * reports nothing back, so callers cannot tell when it was read.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

/** The party rules the host reads after picking the guests. */
public class PartyRiteDialogFragment extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_party_rite, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Confirm only dismisses; no listener exists.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> dismiss());
    }
}
