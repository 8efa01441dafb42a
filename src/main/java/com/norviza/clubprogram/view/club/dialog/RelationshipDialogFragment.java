/*
 * Lets the user pick one of four fixed relation labels. Any earlier choice passed to newInstance
 * is coloured on opening. A tap closes the sheet and reports the chosen label string to the
 * listener.
 */
package com.norviza.clubprogram.view.club.dialog;

import app.util.StringUtils;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

public class RelationshipDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private RelationshipListener listener;

    /**
     * Holds the previous choice read from the "oldData" argument. It stays null when no previous
     * choice was passed.
     */
    private String s = null;

    public interface RelationshipListener {
        void onRelationSelected(String relation);
    }

    /**
     * The previous choice is stored as given, including null.
     */
    public static RelationshipDialogFragment newInstance(String s) {
        Bundle args = new Bundle();
        RelationshipDialogFragment fragment = new RelationshipDialogFragment();
        args.putString("oldData", s);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // The sheet closes first on every tap. tvCancel has no case, so it only closes.
        dismiss();
        switch (v.getId()) {
            case R.id.tvBaba:
                // Each case checks for a listener on its own, so choosing a row with no listener
                // just closes the sheet.
                if (listener != null) {
                    // Each reported label is the same constant compared in onViewCreated. Passing
                    // it back to newInstance as the previous choice highlights the same row.
                    listener.onRelationSelected("父母");
                }
                break;
            case R.id.tvYeye:
                if (listener != null) {
                    listener.onRelationSelected("爷爷/奶奶");
                }
                break;
            case R.id.tvWaigong:
                if (listener != null) {
                    listener.onRelationSelected("外公/外婆");
                }
                break;
            case R.id.tvOthers:
                if (listener != null) {
                    listener.onRelationSelected("其他法定监护人");
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_relationship, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tvCancel).setOnClickListener(this);
        TextView tvBaba = view.findViewById(R.id.tvBaba);
        tvBaba.setOnClickListener(this);
        TextView tvYeye = view.findViewById(R.id.tvYeye);
        tvYeye.setOnClickListener(this);
        TextView tvWaigong = view.findViewById(R.id.tvWaigong);
        tvWaigong.setOnClickListener(this);
        TextView tvOthers = view.findViewById(R.id.tvOthers);
        tvOthers.setOnClickListener(this);

        if (getArguments() != null) {
            s = getArguments().getString("oldData");
        }
        // A null, empty or unrecognized previous value leaves all four rows in their layout
        // colour.
        if (!StringUtils.isEmptyOrNull(s)){
            if ("父母".equals(s)) {
                // Only the row matching the previous choice changes colour. The other rows keep
                // their layout colour.
                tvBaba.setTextColor(Color.parseColor("#FF56AB"));
            } else if ("爷爷/奶奶".equals(s)) {
                tvYeye.setTextColor(Color.parseColor("#FF56AB"));
            } else if ("外公/外婆".equals(s)) {
                tvWaigong.setTextColor(Color.parseColor("#FF56AB"));
            } else if ("其他法定监护人".equals(s)) {
                tvOthers.setTextColor(Color.parseColor("#FF56AB"));
            }
        }
    }

    public void setListener(RelationshipListener listener) {
        this.listener = listener;
    }
}
