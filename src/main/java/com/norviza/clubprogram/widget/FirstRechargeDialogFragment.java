/*
 * First-recharge purchase dialog: the user picks one of the recharge items and a payment method,
 * and the pay button asks ApplyClubPresenter to create an order. The presenter answers through
 * onOrderCreated, which hands the order to the Alipay or WeChat helper, or through
 * onRechargeMessage. The payment outcome arrives later as a PayResultEvent on EventBus, registered
 * in onViewCreated and unregistered in onDestroy. The pay button is disabled when the request is
 * sent and is enabled again by each of these answers.
 */
package com.norviza.clubprogram.widget;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.VersionData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.recharge.RechargeData;
import com.norviza.clubprogram.entiy.recharge.RechargeTemplate;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;

import event.ClubJoinedEvent;
import event.PayResultEvent;

import java.util.List;

import recharge.ApplyClubPresenter;
import recharge.ApplyClubView;

import app.util.AppUtils;
import app.util.ImageLoader;

import alipay.AliPayUtils;

import wxpay.WeChatPayUtils;

public class FirstRechargeDialogFragment extends BaseMvpDialogFragment<ApplyClubPresenter> implements ApplyClubView, View.OnClickListener {

    @BindView(R.id.ll_recharge_item_container)
    LinearLayout llRechargeItemContainer;

    @BindView(R.id.al_pay_container)
    RelativeLayout aliPayContainer;

    @BindView(R.id.wechat_pay_container)
    RelativeLayout wechatPayContainer;

    @BindView(R.id.tv_pay_forward)
    TextView tvPayForward;

    @BindView(R.id.tv_first_recharge_top_icon)
    ImageView tvFirstRechargeTopIcon;

    /**
     * Read once when the fragment object is created; its user id and token are sent with every
     * order request.
     */
    private UserInfo userInfo = MyApplication.getInstance().getUserInfo();

    /**
     * "1" selects Alipay and "2" WeChat, as onOrderCreated shows; Alipay is the default, matching
     * the container selected in onViewCreated.
     */
    private String payType = "1";

    private int selectedIndex = 1;

    /**
     * Indexed by selectedIndex: item 0 orders id "1" and item 1 orders id "2".
     */
    private String[] rechargeIds = new String[]{"1", "2"};

    @Override
    protected ApplyClubPresenter createPresenter() {
        return new ApplyClubPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_first_recharge, null);
    }

    /**
     * Keeps exactly one item selected. Each child is marked selected only if it is the tapped
     * view, and selectedIndex records that child's position. For example, tapping the first child
     * sets selectedIndex to 0, so rechargeIds[0] = "1" is ordered.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < llRechargeItemContainer.getChildCount(); i++) {
                View child = llRechargeItemContainer.getChildAt(i);
                child.setSelected(v == child);
                if (v == child) {
                    selectedIndex = i;
                }
            }
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        for (int i = 0; i < llRechargeItemContainer.getChildCount(); i++) {
            View child = llRechargeItemContainer.getChildAt(i);
            child.setOnClickListener(itemClickListener);
        }
        // Child 1 starts selected to agree with the initial selectedIndex of 1.
        llRechargeItemContainer.getChildAt(1).setSelected(true);
        aliPayContainer.setSelected(true);

        EventBus.getDefault().register(this);

        VersionData versionData = MyApplication.getInstance().getVersionData();
        // The stored pay background replaces the top image only when its URL contains that host
        // string; otherwise the layout's own image stays.
        if(versionData != null && versionData.getPayBackground().contains("image.app.example")){
            ImageLoader.load(tvFirstRechargeTopIcon,versionData.getPayBackground());
        }
    }

    @OnClick({R.id.al_pay_container, R.id.wechat_pay_container, R.id.tv_pay_forward})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.al_pay_container:
            case R.id.wechat_pay_container:
                // Both payment containers share this case. Comparing v with the bound fields
                // decides the pay type, and the two setSelected calls keep only the tapped
                // container highlighted.
                if (v == aliPayContainer) {
                    payType = "1";
                } else if (v == wechatPayContainer) {
                    payType = "2";
                }
                aliPayContainer.setSelected(v == aliPayContainer);
                wechatPayContainer.setSelected(v == wechatPayContainer);
                break;

            case R.id.tv_pay_forward:
                // Disabled until the presenter or a payment event replies, so repeated taps do not
                // send duplicate order requests.
                tvPayForward.setEnabled(false);
                presenter.createOrder(userInfo.getUserId(), userInfo.getToken(), rechargeIds[selectedIndex], payType);
                break;

            case R.id.tv_recharge_protocol:
                WebviewActivity.launch(activity, "https://app.example/background/recharge-agreement");
                break;

            default:
                break;
        }
    }

    @Override
    public void onTemplatesLoaded(List<RechargeTemplate> list) {

    }

    @Override
    public void onOrderCreated(RechargeData order) {
        tvPayForward.setEnabled(true);
        // Any pay type other than "1" is treated as WeChat.
        if ("1".equals(payType)) {
            AliPayUtils.pay(activity, order.getAliPayOrderStr());
        } else {
            // Without WeChat installed, the order is not paid and only a toast is shown.
            if (!AppUtils.isWeChatInstalled(activity)) {
                showToast("未安装微信");
                return;
            }
            WeChatPayUtils.pay(activity, order);
        }
    }

    @Override
    public void onRechargeMessage(String msg) {
        tvPayForward.setEnabled(true);
        // Only a message containing this phrase closes the dialog; any other message just
        // re-enables the pay button.
        if (msg.contains("享受过首充")) {
            this.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in onViewCreated, which may not have run, so unregister is called
        // only when this fragment is actually registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEvent(PayResultEvent event) {
        tvPayForward.setEnabled(true);
        // Success also posts a ClubJoinedEvent for other subscribers, while failure only shows a
        // toast. Both outcomes close the dialog, and any other action just re-enables the button.
        if ("ACTION_PAY_RESULT_BROADCAST_SUCCESS".equals(event.getAction())) {
            EventBus.getDefault().post(new ClubJoinedEvent());
            showToast("充值成功");
            this.dismiss();
        } else if ("ACTION_PAY_RESULT_BROADCAST_FAIL".equals(event.getAction())) {
            showToast("充值取消");
            this.dismiss();
        }
    }
}
