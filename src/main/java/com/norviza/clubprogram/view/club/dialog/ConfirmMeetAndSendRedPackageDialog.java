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
import com.norviza.clubprogram.entiy.club.PartyListData;

/**
 * Asks the party's host to confirm they met the applicant; confirming sends the applicant the
 * party's red package.
 */
public class ConfirmMeetAndSendRedPackageDialog extends BaseDialogFragment {

    private final PartyListData.PartyApplyListBean applicant;
    private OnConfirmListener listener;

    /** For the system, which makes the dialog again; it then closes itself (see onCreate). */
    public ConfirmMeetAndSendRedPackageDialog() {
        this(null);
    }

    public ConfirmMeetAndSendRedPackageDialog(PartyListData.PartyApplyListBean applicant) {
        this.applicant = applicant;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PartyApplyListBean is neither Parcelable nor Serializable, so a dialog made again by the
        // system has no applicant to show, and closes.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_confirm_meet_red_package, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_dialog_content)).setText(
                String.format("确认已与%s见面？确认后聚会红包将发给对方。", applicant.getNickname()));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm(applicant);
            }
        });
    }

    public interface OnConfirmListener {
        void onConfirm(PartyListData.PartyApplyListBean applicant);
    }
}
