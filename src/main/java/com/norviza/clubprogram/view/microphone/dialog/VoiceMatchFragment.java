/*
 * Inflates the voice match explanation as a dialog. Any click routed to onViewClicked dismisses
 * it, whatever view sent it.
 */
package com.norviza.clubprogram.view.microphone.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

/**
 * Explains the voice match of the summon page; its one button closes it.
 */
public class VoiceMatchFragment extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_voice_match, container, false);
    }

    public void onViewClicked(View view) {
        dismiss();
    }
}
