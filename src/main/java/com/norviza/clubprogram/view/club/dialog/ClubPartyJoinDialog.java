/*
 * Shows details of a party being joined: the venue, the relative creation time and the diamond
 * award as an amount. It also shows either a note about several applications on the same day or a
 * general notice. newInstance puts the chat type, the party detail and the party into arguments,
 * and onViewCreated reads them back before filling the views, so the dialog must be made through
 * newInstance. The close icon dismisses the dialog, and the report text passes an id to a parent
 * fragment that implements PartyReportListener.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;
import com.norviza.clubprogram.easemob.domain.EaseParty;
import com.norviza.clubprogram.entiy.club.PartyDetail;

import app.util.AppUtils;
import app.util.TimeUtils;

/**
 * <p/>
 * 加入聚会
 */
public class ClubPartyJoinDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_award)
    TextView tvAward;
    @BindView(R.id.tv_party_desc)
    TextView tvPartyDesc;
    @BindView(R.id.layout_party_desc)
    LinearLayout layoutPartyDesc;
    @BindView(R.id.tv_party_notice)
    TextView tvPartyNotice;

    /**
     * Read from the arguments in onViewCreated. It defaults to 0 when absent, which sends a report
     * down the party id branch.
     */
    private int chatType;
    private PartyDetail partyDetail;
    private EaseParty easeParty;

    public static ClubPartyJoinDialog newInstance(int chatType, PartyDetail partyDetail, EaseParty easeParty) {
        Bundle args = new Bundle();
        ClubPartyJoinDialog dialog = new ClubPartyJoinDialog();
        args.putInt("chatType", chatType);
        args.putSerializable("partyDetail", partyDetail);
        args.putSerializable("easeParty", easeParty);
        dialog.setArguments(args);
        return dialog;
    }

    private void updateDescription(PartyDetail partyDetail) {
        // Only a dayIsApply of 1 shows the same-day note with its formatted day, and any other
        // value shows the notice instead, so exactly one of the two is visible. The note says that
        // when one of several same-day applications is accepted, the others are cancelled
        // automatically.
        if (partyDetail.getDayIsApply() == 1) {
            layoutPartyDesc.setVisibility(View.VISIBLE);
            tvPartyNotice.setVisibility(View.GONE);
            // The day value becomes a string for TimeUtils.formatDay, whose result fills the %s in
            // the note.
            String partyDay = TimeUtils.formatDay(String.valueOf(partyDetail.getDay()));
            String text = "您已申请加入多个%s的聚会，若有一方通过了您的申请，系统将自动取消您其它的申请。";
            tvPartyDesc.setText(String.format(text, partyDay));
        } else {
            layoutPartyDesc.setVisibility(View.GONE);
            tvPartyNotice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @OnClick({R.id.tv_report, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_report:
                // Only the parent fragment is checked, not the activity. When it does not
                // implement the listener the tap does nothing, and the dialog stays open either
                // way.
                if (getParentFragment() instanceof PartyReportListener) {
                    // A chatType of 1 reports the party apply id and any other value reports the
                    // party id, both as strings.
                    if (chatType == 1) {
                        ((PartyReportListener) getParentFragment()).onReportParty(String.valueOf(easeParty.getPartyApplyId()));
                    } else {
                        ((PartyReportListener) getParentFragment()).onReportParty(String.valueOf(easeParty.getParty_id()));
                    }
                }
                break;
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_club_party_join, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        chatType = getArguments().getInt("chatType", 0);
        partyDetail = (PartyDetail) getArguments().getSerializable("partyDetail");
        easeParty = (EaseParty) getArguments().getSerializable("easeParty");
        tvAddress.setText(partyDetail.getBarName());
        // Shows the time relative to the party's creation timestamp.
        tvTime.setText(TimeUtils.formatRelativeTime(partyDetail.getGmtCreate()));
        // The diamond count is formatted by AppUtils.formatAmount and shown after a ¥ sign.
        tvAward.setText(String.format("¥%s", AppUtils.formatAmount(String.valueOf(partyDetail.getDiamond()))));
        updateDescription(partyDetail);
    }

    public interface PartyReportListener {

        void onReportParty(String data);
    }

}
