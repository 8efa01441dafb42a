/*
 * Shows the recharge notice layout as a dialog. onViewClicked handles its buttons, and the notice
 * closes whichever one is pressed.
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
import com.norviza.clubprogram.widget.RechargeDialogFragment;

/**
 * Tells the user the diamonds ran out: closing leaves it at that, the other button opens the
 * recharge dialog.
 */
public class RechargeNoticeFragment extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_recharge_notice, container, false);
    }

    public void onViewClicked(View view) {
        // Only btn_revoke opens RechargeDialogFragment. It uses the parent fragment manager, so
        // the new dialog does not belong to this one, which is closing; every click then
        // dismisses.
        if (view.getId() == R.id.btn_revoke) {
            new RechargeDialogFragment().show(getParentFragmentManager(), "RechargeDialogFragment");
        }
        dismiss();
    }
}
