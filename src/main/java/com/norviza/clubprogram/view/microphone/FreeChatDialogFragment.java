/*
 * Shows a centred, fade-animated dialog with three counts taken from the application's cached
 * VersionData, each formatted with its own card label. The single confirm button notifies an
 * optional listener and then dismisses the dialog. The listener must be set before the tap to be
 * called.
 */
package com.norviza.clubprogram.view.microphone;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.imadapter.easeui.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;
import com.norviza.clubprogram.entiy.VersionData;

import java.util.Objects;

public class FreeChatDialogFragment extends BaseDialogFragment {
    public interface FreeChatListener {
        void onConfirm();
    }
    @BindView(R.id.tv_free_chat_count)
    TextView tvFreeChatCount;
    @BindView(R.id.tv_free_summon_count)
    TextView tvFreeSummonCount;
    @BindView(R.id.tv_free_voice_count)
    TextView tvFreeVoiceCount;

    /**
     * Optional; while it is null, confirming only dismisses.
     */
    private FreeChatListener listener;

    public void setListener(FreeChatListener listener) {
        this.listener = listener;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not applied; the window width
        // is set in onStart.
        View view = inflater.inflate(R.layout.dialog_free_chat, null);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs once the dialog window exists. It sets a transparent background, the fade
        // animation, centre gravity and a width taken from a dimension resource, and leaves the
        // height as it was.
        Window win = Objects.requireNonNull(getDialog()).getWindow();
        win.setWindowAnimations(R.style.AnimFade);
        win.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (getResources().getDimension(R.dimen.dp_323));
        win.setAttributes(lp);
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked(View view) {
        // The listener runs before dismiss, while the dialog is still showing.
        if (listener != null){
            listener.onConfirm();
        }
        dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When no version data is cached, the text views keep their layout text. Each count is
        // inserted with %s, so a count of 3 becomes "3", then a line break, then the card label.
        VersionData data = MyApplication.getInstance().getVersionData();
        if (data != null) {
            tvFreeChatCount.setText(String.format("%s张\n私聊卡", data.getRegisterGivingTalkCardCount()));
            tvFreeSummonCount.setText(String.format("%s张\n文字召唤卡", data.getRegisterGivingChatOrderCardCount()));
            tvFreeVoiceCount.setText(String.format("%s张\n语音召唤卡", data.getRegisterGivingVoiceChatOrderCardCount()));
        }
    }
}
