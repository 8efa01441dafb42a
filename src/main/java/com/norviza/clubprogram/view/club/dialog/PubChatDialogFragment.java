/*
 * Shows an action sheet for a public chat with history, settings and an optional remark row.
 * newInstance stores the remark flag in the arguments, onCreateView reads it back, and
 * onViewCreated shows or hides the row. onClick closes the sheet and then calls the matching
 * listener method.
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

public class PubChatDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * False unless the arguments carry true under "showRemark". When true, the remark row and its
     * divider are shown.
     */
    private boolean showRemark;
    private PubChatListener listener;

    public interface PubChatListener {
        void onOpenSettings();
        void onEditRemark();
        void onClearHistory();
    }

    public static PubChatDialogFragment newInstance(boolean showRemark) {
        Bundle args = new Bundle();
        args.putBoolean("showRemark", showRemark);
        PubChatDialogFragment fragment = new PubChatDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    {
        showRemark = false;
    }

    @Override
    public void onClick(View v) {
        // The sheet closes before dispatching. tvCancel matches no branch, so it only closes. A
        // listener must be set through setListener before the sheet is shown, because the branches
        // call it directly.
        dismiss();
        int viewId = v.getId();
        if (viewId == R.id.tvRemark) {
            listener.onEditRemark();
        } else if (viewId == R.id.tvHistory) {
            listener.onClearHistory();
        } else if (viewId == R.id.tvSetting) {
            listener.onOpenSettings();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The flag is read here, before onViewCreated, because onViewCreated needs it to decide
        // whether the remark row is visible.
        if (getArguments() != null) {
            showRemark = getArguments().getBoolean("showRemark");
        }
        View view = inflater.inflate(R.layout.fragment_dialog_pub_chat, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tvCancel).setOnClickListener(this);
        view.findViewById(R.id.tvHistory).setOnClickListener(this);
        view.findViewById(R.id.tvSetting).setOnClickListener(this);
        TextView tvRemark = view.findViewById(R.id.tvRemark);
        // The remark row is wired even when it is about to be hidden. A view set to GONE is not
        // shown, so it cannot be tapped.
        tvRemark.setOnClickListener(this);
        // The remark row and divider tvLine2 are always shown or hidden together.
        if (showRemark) {
            view.findViewById(R.id.tvLine2).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tvRemark).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.tvLine2).setVisibility(View.GONE);
            view.findViewById(R.id.tvRemark).setVisibility(View.GONE);
        }
    }

    public void setListener(PubChatListener listener) {
        this.listener = listener;
    }
}
