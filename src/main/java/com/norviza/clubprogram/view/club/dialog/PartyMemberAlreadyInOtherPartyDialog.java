/*
 * Shows one message passed through newInstance's arguments and closes on its single button;
 * nothing is reported back to the caller.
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
 * A notice that tells why something cannot be done now (e.g. the member is already at another
 * party, or today's accosts are used up), closed with "知道了".
 */
public class PartyMemberAlreadyInOtherPartyDialog extends BaseDialogFragment {

    public static PartyMemberAlreadyInOtherPartyDialog newInstance(String message) {
        Bundle bundle = new Bundle();
        // Kept in the arguments bundle, so the text is still there if the fragment is re-created.
        bundle.putString("message", message);
        PartyMemberAlreadyInOtherPartyDialog dialog = new PartyMemberAlreadyInOtherPartyDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_notice_message, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // A null message shows as empty text.
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_notice_message)).setText(getArguments().getString("message"));
        view.findViewById(R.id.tv_notice_ok).setOnClickListener(v -> dismiss());
    }
}
