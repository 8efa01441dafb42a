/*
 * Dialog for joining a club, whose flow depends on the logged-in user's sex as read from the
 * application's user info. For sex 1 it shows VIP progress, computes a recharge amount and, on
 * apply, asks ApplyClubPresenter to create a recharge order. The presenter answers through
 * onRechargeData, which launches AliPay or WeChat payment, or through onError, which reports the
 * failure. A successful payment arrives later as a PayResultEvent over EventBus, which the dialog
 * turns into a ClubUpdateEvent before closing. For any other sex it just calls the ApplyListener
 * and closes.
 */
package com.norviza.clubprogram.view.club.dialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.recharge.RechargeData;
import com.norviza.clubprogram.entiy.recharge.RechargeTemplate;
import com.norviza.clubprogram.widget.RoundImageView;

import event.PayResultEvent;
import event.ClubUpdateEvent;

import java.math.BigDecimal;
import java.util.List;

import applyclub.ApplyClubPresenter;
import applyclub.ApplyClubView;

import app.util.AppUtils;
import app.util.ImageLoader;

import alipay.AliPayUtils;

import wxpay.WeChatPayUtils;

public class ApplyClubDialog extends BaseMvpDialogFragment<ApplyClubPresenter> implements ApplyClubView, View.OnClickListener {
    @BindView(R.id.iv_introduction)
    ImageView ivIntroduction;
    @BindView(R.id.iv_video_avatar)
    RoundImageView ivVideoAvatar;
    @BindView(R.id.tv_vip_step)
    TextView tvVipStep;
    @BindView(R.id.progress_vip)
    ProgressBar progressVip;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    @BindView(R.id.tv_aliPay)
    TextView tvAliPay;
    @BindView(R.id.tv_wechatPay)
    TextView tvWechatPay;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    /**
     * "1" means AliPay and "2" means WeChat; it starts at AliPay to match the tab selected at the
     * end of onViewCreated.
     */
    private String payType = "1";
    /**
     * Set only in the sex 1 branch of onViewCreated, as a whole-number string.
     */
    private String amount;
    private String userId;
    private String clubId;
    private ApplyListener listener;

    /**
     * club_id is never put, so clubId reads back as null for dialogs made here.
     */
    public static ApplyClubDialog newInstance(String userId) {
        Bundle args = new Bundle();
        ApplyClubDialog fragment = new ApplyClubDialog();
        fragment.setArguments(args);

        args.putString("user_id", userId);
        return fragment;
    }

    public static ApplyClubDialog newInstanceWithClub(String userId, String clubId) {
        Bundle args = new Bundle();
        ApplyClubDialog fragment = new ApplyClubDialog();
        fragment.setArguments(args);

        args.putString("user_id", userId);
        args.putString("club_id", clubId);
        return fragment;
    }

    @Override
    protected ApplyClubPresenter createPresenter() {
        return new ApplyClubPresenter();
    }

    public void setListener(ApplyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(String msg) {
        // Re-enables the apply button that onClick disabled, so the user can try again.
        tvApply.setEnabled(true);
        showToast(msg);
    }

    @Override
    public void onRechargeData(RechargeData data) {
        tvApply.setEnabled(true);
        // Any payType other than "1" goes to WeChat, which is only attempted when it is installed;
        // otherwise a toast says WeChat is not installed.
        if ("1".equals(payType)) {
            AliPayUtils.pay(activity, data.getAliPayOrderStr());
        } else {
            if (AppUtils.isWeChatInstalled(activity)) {
                WeChatPayUtils.pay(activity, data);
            } else {
                showToast("未安装微信");
            }
        }
    }

    @Override
    public void onRechargeTemplates(List<RechargeTemplate> data) {

    }

    @OnClick({R.id.tv_apply, R.id.tv_aliPay, R.id.tv_wechatPay, R.id.iv_introduction})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_introduction:
                dismiss();
                break;
            case R.id.tv_aliPay:
            case R.id.tv_wechatPay:
                // Both tabs share this case, so the view's identity picks the type, and the
                // selected state is set on both so that only the tapped one is highlighted.
                if (v == tvAliPay) {
                    payType = "1";
                } else if (v == tvWechatPay) {
                    payType = "2";
                }
                tvAliPay.setSelected(v == tvAliPay);
                tvWechatPay.setSelected(v == tvWechatPay);
                break;
            case R.id.tv_apply:
                // Stays disabled until onError or onRechargeData comes back, which blocks a second
                // order from a double tap; the non-paying branch closes the dialog instead.
                tvApply.setEnabled(false);
                if (MyApplication.getInstance().getUserInfo().getSex() == 1) {
                    presenter.createRechargeOrder(amount, payType, userId, clubId);
                } else {
                    listener.onApply();
                    dismiss();
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_apply_club, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus.getDefault().register(this) call made in onViewCreated, guarded by j(this).
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEvent(PayResultEvent event) {
        // Only the success action is handled; any other result leaves the dialog open.
        if ("ACTION_PAY_RESULT_BROADCAST_SUCCESS".equals(event.getAction())) {
            ClubUpdateEvent event1 = new ClubUpdateEvent(userId);
            if (userId != null) {
                // The event carries a tenth of the recharge amount; with the current amount "2178"
                // this gives "217.8".
                event1.setAmount(new BigDecimal(amount).multiply(new BigDecimal("0.1")).toString());
            }
            EventBus.getDefault().post(event1);
            dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration lets onEvent receive PayResultEvent posts while the dialog exists.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            userId = getArguments().getString("user_id");
            clubId = getArguments().getString("club_id");
        }
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo.getSex() == 1) {
            ivIntroduction.setImageResource(R.mipmap.apply_club_card_male);
            llVip.setVisibility(View.VISIBLE);
            llPay.setVisibility(View.VISIBLE);
            tvApply.setText("直接加入俱乐部");
            //头像
            ImageLoader.loadAvatar(ivVideoAvatar, userInfo.getAvatar());

            //进入会员的任务（数据暂时写死）
            float nowConsume = 0;
            // Rounds the remaining spend up to a whole yuan: with nowConsume 10.5 the cast gives
            // 187 and the next check raises it to 188; with the current 0 it stays 198.
            int surplus = (int) (198 - nowConsume);
            if ((198 - nowConsume) > surplus) {
                surplus = surplus + 1;
            }
            if (surplus < 1) {
                surplus = 1; //下限一元
            }
            // Each unit of surplus is worth 11, so 198 becomes "2178", the value sent with the
            // order and shown as diamonds in the step text.
            amount = String.valueOf(surplus * 11);
            progressVip.setMax(198);
            // The bar's maximum is 198, the same threshold that surplus is measured against.
            progressVip.setProgress((int) nowConsume);
            tvVipStep.setText(String.format("您距离VIP2还需￥%s，直充获得%s钻石", surplus, amount));
        } else {
            ivIntroduction.setImageResource(R.mipmap.apply_club_card_female);
            llVip.setVisibility(View.GONE);
            llPay.setVisibility(View.GONE);
            tvApply.setText("申请加入俱乐部");
        }

        tvAliPay.setSelected(true);
        tvWechatPay.setSelected(false);
    }


    /**
     * Implemented by the caller and invoked only on the non-paying apply path, so it must be set
     * before that tap.
     */
    public interface ApplyListener {
        void onApply();
    }
}
