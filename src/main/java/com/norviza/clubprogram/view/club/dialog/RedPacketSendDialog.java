/*
 * Collects a club red packet's diamond total, recipient count and greeting, checks them and asks
 * the presenter to create the packet. onViewCreated reads clubId and memberCount, caps memberCount
 * at 30 and shows the diamond balance. onClick checks a send tap against that cap before calling
 * sendRedPacket. The presenter's confirmation in onRedPacketConfirmed passes the greeting and the
 * returned id to the SendCallback; the dialog itself is not dismissed there.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import presenter.RedPacketSendPresenter;
import presenter.RedPacketSendView;

public class RedPacketSendDialog extends BaseMvpDialogFragment<RedPacketSendPresenter> implements RedPacketSendView, View.OnClickListener {
    @BindView(R.id.et_diamond_number)
    EditText etDiamondNumber;
    @BindView(R.id.et_red_number)
    EditText etRedNumber;
    @BindView(R.id.et_red_text)
    EditText etRedText;
    @BindView(R.id.iv_close_red_packet)
    ImageView ivClose;
    @BindView(R.id.switch_voice_match)
    TextView tvApply;
    @BindView(R.id.tv_auth_title)
    TextView tvDiamondBalance;
    @BindView(R.id.tv_income_title)
    TextView tvRecharge;
    @BindView(R.id.tv_red_packet_tip)
    TextView tvTip;
    private int clubId;
    /**
     * Club size from the arguments, lowered to 30 in onViewCreated; it is the upper limit for the
     * recipient count.
     */
    private int memberCount;
    private SendCallback callback;

    public static RedPacketSendDialog newInstance(int clubId, int memberCount) {
        Bundle args = new Bundle();
        RedPacketSendDialog dialog = new RedPacketSendDialog();
        args.putInt("clubId", clubId);
        args.putInt("memberCount", memberCount);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected RedPacketSendPresenter createPresenter() {
        return new RedPacketSendPresenter();
    }

    public void setCallback(SendCallback callback) {
        this.callback = callback;
    }

    /**
     * A blank greeting is replaced by the default greeting, while non-blank text is passed
     * untrimmed. The presenter's mid becomes the second argument of onSubmit.
     */
    @Override
    public void onRedPacketConfirmed(String mid) {
        String redText = etRedText.getText().toString().trim().length() > 0 ? etRedText.getText().toString() : "恭喜发财，大吉大利";
        callback.onSubmit(redText, mid);
    }

    @OnClick({R.id.iv_close_red_packet, R.id.switch_voice_match, R.id.tv_income_title})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_voice_match:
                // Checks run in order and stop at the first failure: both fields are non-blank,
                // both parse as int, the count is at most memberCount, and the diamonds are at
                // least the count. With the cap at 30, a count of 31 is rejected; 10 diamonds for
                // 12 people is rejected, and 12 for 12 passes.
                if (etDiamondNumber.getText().toString().trim().length() < 1) {
                    showToast("请输入钻石个数");
                    return;
                }
                if (etRedNumber.getText().toString().trim().length() < 1) {
                    showToast("请输入人数");
                    return;
                }
                String redNumberText = etRedNumber.getText().toString().trim();
                String diamondNumberText = etDiamondNumber.getText().toString().trim();
                int redNumber;
                int diamondNumber;
                try {
                    redNumber = Integer.parseInt(redNumberText);
                } catch (NumberFormatException e) {
                    // A count that cannot be parsed, including one too large for an int, shows the
                    // same over-limit message as a count above memberCount.
                    showToast("人数不能超过" + memberCount);
                    return;
                }
                try {
                    diamondNumber = Integer.parseInt(diamondNumberText);
                } catch (NumberFormatException e) {
                    showToast("请输入钻石个数");
                    return;
                }
                if (redNumber > memberCount) {
                    showToast("人数不能超过" + memberCount);
                    return;
                }
                if (diamondNumber < redNumber) {
                    showToast("钻石个数不能小于人数");
                    return;
                }
                // The trimmed texts are sent, not the parsed ints. A count of 0 also reaches this
                // call.
                presenter.sendRedPacket(clubId, diamondNumberText, redNumberText);
                break;
            case R.id.iv_close_red_packet:
                dismiss();
                break;
            case R.id.tv_income_title:
                // Opens the recharge dialog as a child of this one, under the tag "firstRecharge".
                new RechargeDialogFragment().show(getChildFragmentManager(), "firstRecharge");
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_red_packet_send, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clubId = getArguments().getInt("clubId", 0);
        memberCount = getArguments().getInt("memberCount", 0);
        UserInfo data = MyApplication.getInstance().getUserInfo();
        tvDiamondBalance.setText("余额：" + data.getAssetDiamond());
        // The cap is applied before the hint is built, so the hint and the later limit check both
        // use the capped value.
        if (memberCount > 30) {
            memberCount = 30;
        }
        etRedNumber.setHint("填写个数，最多" + memberCount + "个");
        // The recharge link is shown only when the user's sex value is 1.
        if (data.getSex() == 1) {
            tvRecharge.setVisibility(View.VISIBLE);
        } else {
            tvRecharge.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the greeting and the id from the presenter's confirmation.
     */
    public interface SendCallback {
        void onSubmit(String text, String number);
    }
}
