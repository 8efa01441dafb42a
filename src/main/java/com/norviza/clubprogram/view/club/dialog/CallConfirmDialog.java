/*
 * Confirmation dialog shown before placing a call. It displays the diamond cost from its
 * arguments, formatted through AppUtils.formatDiamond, and switches its title, icon and tip to
 * video wording when the isVideo flag is set. Views are bound through the ButterKnife binding
 * class. Both ll_confirm and tv_cancel route to onClick, which dismisses first and notifies the
 * ConfirmListener only for confirm. An extra tip line is shown only when the current user's sex is
 * 1.
 */
package com.norviza.clubprogram.view.club.dialog;

import app.util.AppUtils;

import android.graphics.drawable.Drawable;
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
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;
import com.norviza.clubprogram.entiy.login.UserInfo;

/**
 * 类名称：CallConfirmDialog
 * 类描述：呼叫确定对话框
 */
public class CallConfirmDialog extends BaseDialogFragment implements View.OnClickListener {


    /**
     * Voice variant: no isVideo key is stored, so onViewCreated reads the default false.
     */
    public static CallConfirmDialog newInstance(String diamond) {
        Bundle args = new Bundle();
        args.putString("diamond", diamond);
        CallConfirmDialog fragment = new CallConfirmDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance but stores an explicit isVideo flag; passing false gives the voice
     * layout.
     */
    public static CallConfirmDialog newVideoInstance(String diamond, boolean isVideo) {
        Bundle args = new Bundle();
        args.putString("diamond", diamond);
        args.putBoolean("isVideo", isVideo);
        CallConfirmDialog fragment = new CallConfirmDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Optional; when unset, confirming only closes the dialog.
     */
    private ConfirmListener listener;

    @BindView(R.id.tv_diamond)
    TextView tv_diamond;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_tip)
    TextView tv_tip;

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.ll_confirm, R.id.tv_cancel})
    @Override
    public void onClick(View v) {
        // Dismisses before dispatching, so the listener runs after the dialog has started closing;
        // cancel has no case and only dismisses.
        this.dismiss();
        switch (v.getId()) {
            case R.id.ll_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_confirm_call, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments the views keep their layout defaults, including tv_tip1's visibility
        // and the diamond text.
        if (getArguments() == null) {
            return;
        }

        // Needs a user loaded in MyApplication; sex 1 shows tv_tip1, and any other value hides it.
        UserInfo mUserInfo = MyApplication.getInstance().getUserInfo();
        if (mUserInfo.getSex() == 1) {
            view.findViewById(R.id.tv_tip1).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.tv_tip1).setVisibility(View.GONE);
        }

        String diamond = getArguments().getString("diamond");

        // Video mode overrides the title, its compound icon and the tip; voice mode keeps what the
        // layout defines.
        if (getArguments().getBoolean("isVideo", false)) {
            tv_title.setText("发起视频");
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_video);
            // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
            // used to draw it at its natural size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_title.setCompoundDrawables(drawable, null, null, null);
            tv_tip.setText("（发起视频前请先确定对方是否方便接听）");
        }

        tv_diamond.setText(AppUtils.formatDiamond(diamond));
    }

    /**
     * Fired once per confirm click, after dismiss.
     */
    public interface ConfirmListener {
        void onConfirm();
    }
}
