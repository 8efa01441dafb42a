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

/** Asks the party's host to confirm picking an applicant to join the party. */
public class InviteClubPartyMemberDialog extends BaseDialogFragment {

    private final PartyListData.PartyApplyListBean applicant;
    private OnInviteListener listener;

    /** For the system, which makes the dialog again; it then closes itself (see onCreate). */
    public InviteClubPartyMemberDialog() {
        this(null);
    }

    public InviteClubPartyMemberDialog(PartyListData.PartyApplyListBean applicant) {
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

    public void setListener(OnInviteListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_invite_party_member, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_dialog_content)).setText(
                String.format("确定选择%s加入聚会？", applicant.getNickname()));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onInvite(applicant);
            }
        });
    }

    public interface OnInviteListener {
        void onInvite(PartyListData.PartyApplyListBean applicant);
    }
}
