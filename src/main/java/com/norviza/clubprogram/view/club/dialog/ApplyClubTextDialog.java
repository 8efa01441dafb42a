/*
 * Shows a fixed text dialog whose one button, tv_apply, is bound and routed to onClick through
 * ApplyClubTextDialog_ViewBinding.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

public class ApplyClubTextDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.tv_apply)
    TextView tvApply;

    @OnClick({R.id.tv_apply})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_apply:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates from the fragment's context with attachToRoot false, leaving the dialog
        // fragment machinery to attach the view.
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_apply_club_text, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
