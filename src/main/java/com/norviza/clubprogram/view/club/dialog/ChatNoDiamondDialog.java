/*
 * Prompt shown when the chat card is used up. It shows the current user's avatar next to the chat
 * partner's avatar from the arguments, plus three lines of fixed text with highlighted ranges.
 * tv_confirm hands off to the ConfirmListener, while tv_cancel opens a VIP page in WebviewActivity
 * with its title option enabled; either way the dialog then dismisses. A VIP badge is shown for
 * users whose sex is 1.
 */
package com.norviza.clubprogram.view.club.dialog;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.widget.RoundImageView;

/**
 * 类名称：ChatNoDiamondDialog
 * 类描述：畅聊卡用完提示对话框
 */
public class ChatNoDiamondDialog extends BaseDialogFragment implements View.OnClickListener {


    /**
     * The url is the chat partner's avatar; a null or empty value leaves the dialog without its
     * texts or images.
     */
    public static ChatNoDiamondDialog newInstance(String url) {
        Bundle args = new Bundle();
        ChatNoDiamondDialog fragment = new ChatNoDiamondDialog();
        args.putString("avatar", url);
        fragment.setArguments(args);
        return fragment;
    }


    private ConfirmListener listener;

    @BindView(R.id.iv_target_avatar)
    RoundImageView ivTargetAvatar;

    /**
     * This id comes from the com.imadapter.easecallkit R class, not from the app's own R.
     */
    @BindView(com.imadapter.easecallkit.R.id.iv_avatar)
    RoundImageView ivAvatar;

    @BindView(R.id.iv_vip_icon)
    ImageView ivVipIcon;

    @BindView(R.id.tv_first_content)
    TextView tvFirstContent;

    @BindView(R.id.tv_second_content)
    TextView tvSecondContent;

    @BindView(R.id.tv_third_content)
    TextView tvThirdContent;

    /**
     * Filled from the arguments in onViewCreated.
     */
    private String targetAvatarUrl;

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.tv_confirm, R.id.tv_cancel})
    @Override
    public void onClick(View v) {
        // Confirm defers to the listener, if any; cancel opens the VIP page instead of only
        // closing.
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.tv_cancel:
                WebviewActivity.launchWithTitleOption(getActivity(), "https://app.club.example/background/user-vip", true);
                break;
        }
        // Dismiss runs after either action, so the listener call and the page launch happen while
        // the dialog is still showing.
        this.dismiss();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_chat_no_diamond, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        targetAvatarUrl = getArguments().getString("avatar");
        // An empty avatar ends setup early: the three texts, both avatars and the VIP icon keep
        // their layout defaults.
        if (StringUtils.isEmptyOrNull(targetAvatarUrl)) {
            return;
        }

        SpannableString ssFirstContent = new SpannableString("当前畅聊卡已用完，您可以通过消耗少量钻石和小姐姐继续这段缘分。");
        ForegroundColorSpan fcsFirstContent = new ForegroundColorSpan(Color.parseColor("#F5D2BA"));
        // Span ends are exclusive; 0 to 8 colours 当前畅聊卡已用完, the clause before the first comma.
        ssFirstContent.setSpan(fcsFirstContent, 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvFirstContent.setText(ssFirstContent);

        SpannableString ssSecondContent = new SpannableString("小姐姐100%真人认证和语音认证，您可以选择其她喜欢的小姐姐陪玩哦。");
        ForegroundColorSpan fcsSecondContent = new ForegroundColorSpan(Color.parseColor("#F5D2BA"));
        // 3 to 16 covers 100%真人认证和语音认证; each range is counted against its literal, so changing the
        // wording means recounting.
        ssSecondContent.setSpan(fcsSecondContent, 3, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSecondContent.setText(ssSecondContent);

        SpannableString ssThirdContent = new SpannableString("在这里，不会有无人搭理的囧境和骗钱的骗子，只为双方提供更安全，更好玩的恋爱交友平台。");
        ForegroundColorSpan fcsThirdContent = new ForegroundColorSpan(Color.parseColor("#F5D2BA"));
        // 0 to 20 covers everything up to, but not including, the second comma.
        ssThirdContent.setSpan(fcsThirdContent, 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvThirdContent.setText(ssThirdContent);

        // Needs a user loaded in MyApplication.
        UserInfo mUserInfo = MyApplication.getInstance().getUserInfo();

        ImageLoader.loadAvatar(ivAvatar, mUserInfo.getAvatar());
        ImageLoader.loadAvatar(ivTargetAvatar, targetAvatarUrl);
        // The badge shows only for sex 1, with the icon picked from the user's vip value;
        // otherwise it keeps the layout's visibility.
        if (mUserInfo.getSex() == 1) {
            ivVipIcon.setVisibility(View.VISIBLE);
            AppUtils.setVipIcon(ivVipIcon, mUserInfo.getVip());
        }
    }

    /**
     * Called on tv_confirm, before the dialog dismisses.
     */
    public interface ConfirmListener {
        void onConfirm();
    }
}
