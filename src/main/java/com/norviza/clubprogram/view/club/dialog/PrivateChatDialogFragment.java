/*
 * Shows an action sheet for a private chat whose rows depend on three flags. newInstance stores
 * the flags in the arguments, and onViewCreated reads them back to decide which rows and dividers
 * are visible and how the block row is labelled. Every tap goes through onClick, which closes the
 * sheet and then dispatches on the view id.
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
 * Action sheet for a private chat. Every option dismisses the sheet and then calls the listener
 * passed to setListener(), if one is set.
 */
public class PrivateChatDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * isRelation decides whether the remark and profile rows can appear. isRemarkable matters only
     * when isRelation is true.
     */
    private boolean isRelation;
    private boolean isRemarkable;
    /**
     * Only chooses the block row's label. The tap calls onBlockToggle either way, so the listener
     * decides what the toggle does.
     */
    private boolean isInBlack = false;

    private PrivateChatListener listener;

    public interface PrivateChatListener {
        void onEditRemark();
        void onBlockToggle();
        void onViewProfile();
        void onReportUser();
        void onClearHistory();
    }

    /**
     * The argument keys written here must match the keys read in onViewCreated, or the flags fall
     * back to false.
     */
    public static PrivateChatDialogFragment newInstance(boolean isRelation, boolean isRemarkable,boolean isInBlack) {
        Bundle args = new Bundle();
        args.putBoolean("relation", isRelation);
        args.putBoolean("remarkable", isRemarkable);
        args.putBoolean("inBlack", isInBlack);
        PrivateChatDialogFragment fragment = new PrivateChatDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes before the listener check, so the sheet closes on any tap even when no
        // listener was set.
        dismiss();
        if (listener == null) {
            return;
        }
        // tvCancel has no case here, so a tap on it only closes the sheet.
        switch (v.getId()) {
            case R.id.tvRemark:
                listener.onEditRemark();
                break;
            case R.id.tvHistory:
                listener.onClearHistory();
                break;
            case R.id.tvProfile:
                listener.onViewProfile();
                break;
            case R.id.tvReport:
                listener.onReportUser();
                break;
            case R.id.tvJoinBlack:
                listener.onBlockToggle();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root layout params from the XML are not resolved
        // against a container.
        View view = inflater.inflate(R.layout.fragment_dialog_private_chat, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments all three flags stay false. The remark and profile rows are then
        // hidden, and the block row shows its not-blocked label.
        if (getArguments() != null) {
            isRelation = getArguments().getBoolean("relation");
            isRemarkable = getArguments().getBoolean("remarkable", false);
            isInBlack = getArguments().getBoolean("inBlack", false);
        }

        view.findViewById(R.id.tvCancel).setOnClickListener(this);
        view.findViewById(R.id.tvHistory).setOnClickListener(this);
        View tvProfile = view.findViewById(R.id.tvProfile);
        tvProfile.setOnClickListener(this);
        View tvReport = view.findViewById(R.id.tvReport);
        tvReport.setOnClickListener(this);
        TextView tvJoinBlack = view.findViewById(R.id.tvJoinBlack);
        tvJoinBlack.setOnClickListener(this);
        if (isInBlack) {
            tvJoinBlack.setText("取消拉黑");
        } else {
            tvJoinBlack.setText("拉黑");
        }
        TextView tvRemark = view.findViewById(R.id.tvRemark);

        // The report row and its divider are shown in every case.
        tvReport.setVisibility(View.VISIBLE);
        view.findViewById(R.id.tvLine4).setVisibility(View.VISIBLE);
        // When isRelation and isRemarkable are both true, the remark row, divider tvLine2, divider
        // tvLine3 and the profile row are all shown. With isRelation true and isRemarkable false,
        // only tvLine3 and the profile row appear. With isRelation false, all four are hidden.
        if (isRelation) {
            if (isRemarkable) {
                tvRemark.setVisibility(View.VISIBLE);
                view.findViewById(R.id.tvLine2).setVisibility(View.VISIBLE);
                // The remark row gets its click listener only in this branch, so a hidden remark
                // row is never wired.
                tvRemark.setOnClickListener(this);
            } else {
                tvRemark.setVisibility(View.GONE);
                view.findViewById(R.id.tvLine2).setVisibility(View.GONE);
            }
            view.findViewById(R.id.tvLine3).setVisibility(View.VISIBLE);
            tvProfile.setVisibility(View.VISIBLE);
        } else {
            tvRemark.setVisibility(View.GONE);
            view.findViewById(R.id.tvLine2).setVisibility(View.GONE);
            tvProfile.setVisibility(View.GONE);
            view.findViewById(R.id.tvLine3).setVisibility(View.GONE);
        }
    }

    public void setListener(PrivateChatListener listener) {
        this.listener = listener;
    }
}
