/*
 * Top-of-screen notice showing a matched user's avatar, nickname, charm background and a message,
 * with a button that opens a chat with that user. newInstance2 stores the user JSON and the
 * content in the arguments. onViewCreated binds the views, parses the JSON with Gson, fills the
 * views and starts a countdown that closes the dialog after about five seconds. An upward swipe on
 * the dialog layout or a tap on the chat button also closes it. onDestroyView unbinds the views
 * and cancels pending countdown callbacks.
 */
package com.norviza.clubprogram.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.easemob.domain.EaseFirstMatching;
import com.norviza.clubprogram.view.club.activity.ChatActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Objects;

import dialog.LoadingDialog;

import app.util.AppUtils;
import app.util.ImageLoader;

public class MatchDialogFragment extends DialogFragment {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.layout_user_charm)
    FrameLayout layoutUserCharm;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_get)
    TextView tvGet;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.layout_dialog)
    RelativeLayout layout_dialog;
    private Unbinder unbinder;

    /**
     * Drives the countdown; removeCallbacksAndMessages(null) on it cancels every pending tick at
     * once.
     */
    private Handler handler = new Handler();
    private int countDown = 5;
    /**
     * Each run posts a label update, schedules itself again after 1000 ms and decrements
     * countDown. Trace: the first run at 1 s turns 5 into 4, and the fifth run at about 5 s turns
     * 1 into 0, then dismisses and removes the pending repost. The posted label update reads
     * countDown when it runs, not when it was posted.
     */
    private Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            tvCountDown.post(new Runnable() {
                @Override
                public void run() {
                    // tvCountDown becomes null once unbind has run in onDestroyView, so a late
                    // update closes the dialog and stops the ticks instead of setting text.
                    if (tvCountDown == null) {
                        dismiss();
                        handler.removeCallbacksAndMessages(null);
                    } else {
                        tvCountDown.setText(countDown + "s");
                    }
                }
            });

            handler.postDelayed(this, 1000);
            countDown--;
            if (countDown == 0) {
                dismiss();
                handler.removeCallbacksAndMessages(null);
            }
        }
    };

    public MatchDialogFragment() {
    }

    /**
     * userInfo is a JSON string parsed as EaseFirstMatching; content is the message text shown in
     * tvMessage.
     */
    public static MatchDialogFragment newInstance2(String userInfo, String content) {
        Bundle args = new Bundle();
        args.putString("userInfo", userInfo);
        args.putString("content", content);
        MatchDialogFragment fragment = new MatchDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Adds the dialog with commitAllowingStateLoss instead of the default show()
    private void showInternal(FragmentManager manager, String tag) {
        try {
            Constructor<DialogFragment> c = DialogFragment.class.getConstructor();
            DialogFragment fragment = c.newInstance();

            Field fmDismiss = DialogFragment.class.getDeclaredField("mDismissed");
            fmDismiss.setAccessible(true);
            fmDismiss.set(fragment, false);

            Field fmShown = DialogFragment.class.getDeclaredField("mShownByMe");
            fmShown.setAccessible(true);
            fmShown.set(fragment, false);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state, where a plain commit would throw.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        showInternal(manager, tag);
    }

    @Override
    public void dismiss() {
        // Closing after the host's state is saved must not throw, so show and dismiss both
        // tolerate state loss.
        dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The returned LoadingDialog carries MatchDialogTheme and has this fragment as its owner.
        LoadingDialog loadingDialog = new LoadingDialog(this.getActivity(), R.style.MatchDialogTheme, false);
        loadingDialog.setOwner(this);
        return loadingDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_match, null);
    }

    @Override
    public void onDestroyView() {
        // unbinder is assigned in onViewCreated, so this expects onViewCreated to have run.
        unbinder.unbind();
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Anchors the window to the top edge at full screen width, with a transparent background
        // so only the layout's own shape shows.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.MatchDialogAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP;
        params.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // Without arguments the views stay bound but unfilled, and no countdown starts.
        if (getArguments() == null) {
            return;
        }
        String userInfo = getArguments().getString("userInfo");
        String content = getArguments().getString("content");
        // A missing user JSON closes the dialog at once.
        if (userInfo == null) {
            dismiss();
            return;
        }
        EaseFirstMatching matching = new Gson().fromJson(userInfo, EaseFirstMatching.class);
        ImageLoader.load(ivAvatar, matching.getAvatar(), R.mipmap.ic_match_avatar_default);
        tvNickName.setText(matching.getNickname());
        // charmLevel arrives as a string and must be a decimal integer for parseInt; the resulting
        // number picks the background resource.
        layoutUserCharm.setBackgroundResource(AppUtils.getCharmBackground(Integer.parseInt(matching.getCharmLevel())));
        tvMessage.setText(content);
        tvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat id is the user id prefixed with "co.user.", for example user 42 gives
                // "co.user.42".
                ChatActivity.startChat(getActivity(), "co.user." + matching.getUserId());
                dismiss();
            }
        });
        // The first tick runs after one second; see countDownTask for the full schedule.
        handler.postDelayed(countDownTask, 1000);
        //手指上滑关闭弹窗
        layout_dialog.setOnTouchListener(new View.OnTouchListener() {
            private float startX;
            private float startY;
            private float dx;
            private float dy;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = motionEvent.getX();
                        startY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Example: a touch down at (100, 200) and up at (110, 150) gives dx = 10
                        // and dy = -50. That is a mostly vertical upward move, so the dialog
                        // closes; an upward move of only 4 pixels does not.
                        dx = motionEvent.getX() - startX;
                        dy = motionEvent.getY() - startY;
                        //以纵向上滑为主且距离超过阈值时关闭弹窗
                        if (Math.abs(dx) <= Math.abs(dy) && dy < -5) {
                            dismiss();
                        }
                        break;
                }
                // Returning true consumes ACTION_DOWN, which this view needs in order to receive
                // the matching ACTION_UP.
                return true;
            }
        });
    }
}
