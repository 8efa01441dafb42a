/*
 * Shows a sheet of actions on a user: report or delete, an optional first button, an optional
 * blacklist toggle, and cancel. One of three factory methods stores flags in the arguments;
 * onViewCreated reads them to choose labels and visibility. Every tap dismisses the dialog and
 * then calls the matching method on the listener from setListener. onClick calls the listener
 * without a check, so a listener must be set before any action is tapped.
 */
package com.norviza.clubprogram.view.my.dialog;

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
 * 功能描述  用户更多操作的功能弹窗
 */
public class UserMoreDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    //点歌场景的弹窗实例
    public static UserMoreDialogFragment newSongOrderInstance(boolean songOrder,boolean isSelf){
        // Song-order mode: firstButtonName is absent, and showBlacklist and inBlack read as false.
        Bundle bundle = new Bundle();
        UserMoreDialogFragment fragment = new UserMoreDialogFragment();
        bundle.putBoolean("songOrder",songOrder);
        bundle.putBoolean("isSelf",isSelf);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Neither songOrder nor the blacklist flags are set here, so they read as false.
     */
    public static UserMoreDialogFragment newInstance(boolean isSelf, String firstButtonName){
        Bundle bundle = new Bundle();
        UserMoreDialogFragment fragment = new UserMoreDialogFragment();
        bundle.putBoolean("isSelf",isSelf);
        bundle.putString("firstButtonName",firstButtonName);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static UserMoreDialogFragment newBlacklistInstance(boolean isSelf, String firstButtonName,boolean showBlacklist,boolean inBlack){
        Bundle bundle = new Bundle();
        UserMoreDialogFragment fragment = new UserMoreDialogFragment();
        bundle.putBoolean("isSelf",isSelf);
        bundle.putString("firstButtonName",firstButtonName);
        bundle.putBoolean("showBlacklist",showBlacklist);
        bundle.putBoolean("inBlack",inBlack);
        fragment.setArguments(bundle);
        return fragment;
    }

    private UserMoreListener listener ;

    public void setListener(UserMoreListener listener){
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()){
            // Cancel has no case, so a tap on it only dismisses.
            case R.id.tv_report_or_delete:
                listener.onReportOrDelete();
                break;

            case R.id.tv_first_button:
                listener.onFirstButtonClick();
                break;
            case R.id.tv_blacklist:
                listener.onBlacklist();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_more_info,null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View cancelBtn = view.findViewById(R.id.tv_cancel);

        TextView reportBtn = view.findViewById(R.id.tv_report_or_delete);

        View firstBtn = view.findViewById(R.id.tv_first_button);

        // getArguments is null if the fragment was made without a factory method, and these reads
        // would then throw.
        boolean isSelf = getArguments().getBoolean("isSelf",false);

        boolean isSongOrder = getArguments().getBoolean("songOrder",false);

        boolean inBlackList = getArguments().getBoolean("inBlack",false);

        String firstButtonName = getArguments().getString("firstButtonName");

        //点歌弹窗的特殊处理
        if (isSongOrder){
            if (isSelf){
                reportBtn.setText("删除动态");
            }else {
                reportBtn.setText("举报");
            }
            firstBtn.setVisibility(View.GONE);
        }else {
            // Outside song order, one's own profile shows firstButtonName on the report view and
            // reveals firstBtn. firstBtn gets a listener only in this branch, so only here can a
            // tap reach onFirstButtonClick.
            if (isSelf){
                reportBtn.setVisibility(View.VISIBLE);
                reportBtn.setText(firstButtonName);
                firstBtn.setOnClickListener(this);
                firstBtn.setVisibility(View.VISIBLE);
            }else {
                reportBtn.setText("举报");
                firstBtn.setVisibility(View.GONE);
            }
        }

        //功能：拉黑
        boolean showBlacklist = getArguments().getBoolean("showBlacklist",false);
        TextView tvBlacklist = view.findViewById(R.id.tv_blacklist);
        View vLine = view.findViewById(R.id.v_line5);
        // The label follows inBlack: 取消拉黑 (unblock) when already blacklisted, otherwise 拉黑
        // (block); the divider line shows and hides with it.
        if (showBlacklist){
            tvBlacklist.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
            if (inBlackList){
                tvBlacklist.setText("取消拉黑");
            }else {
                tvBlacklist.setText("拉黑");
            }
        }else {
            tvBlacklist.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        }

        cancelBtn.setOnClickListener(this);

        reportBtn.setOnClickListener(this);

        // Set even when the view is gone; a gone view takes no taps.
        tvBlacklist.setOnClickListener(this);
    }

    public  interface  UserMoreListener{
        void  onReportOrDelete();

        void  onFirstButtonClick();

        void  onBlacklist();
    }
}
