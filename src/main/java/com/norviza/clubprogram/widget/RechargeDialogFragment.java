/*
 * Shows the diamond recharge dialog and turns the chosen package and payment channel into a pay
 * order. onViewCreated asks the presenter for a summary. showSummary, a RechargeView callback,
 * builds one selectable grid card per regular package plus optional first-charge and invite cards.
 * The card clicks write selectedIndex and payType, and the recharge button reads them to call
 * presenter.createPayOrder. onPayOrderCreated hands the order to AliPay or WeChat Pay, and the
 * outcome comes back as a PayResultEvent over EventBus. While the first-charge offer is live, a
 * Timer drives countDownHandler every second to redraw the countdown and to hide the card when the
 * window ends.
 */
package com.norviza.clubprogram.widget;

import app.util.StringUtils;
import app.util.AppUtils;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.recharge.RechargeData;
import com.norviza.clubprogram.entiy.recharge.RechargeSummaryBean;
import com.norviza.clubprogram.entiy.recharge.RechargeTemplate;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import alipay.AliPayHelper;
import wxpay.WxPayHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import event.PayResultEvent;
import event.RefreshEvent2;

import recharge.RechargeView;
import recharge.RechargePresenter;

public class RechargeDialogFragment extends BaseMvpDialogFragment<RechargePresenter> implements RechargeView, View.OnClickListener {
    private final String logTag = "RechargeDialogFragment";

    @BindView(androidx.appcompat.R.id.checkbox)
    CheckBox agreementCheckBox;
    @BindView(R.id.tv_asset)
    TextView tvAsset;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.gridLayout_recharge)
    GridLayout gridLayoutRecharge;
    @BindView(R.id.frameLayout_aliPay)
    FrameLayout aliPayBtn;
    @BindView(R.id.img_aliPay)
    ImageView alipaySelectImg;
    @BindView(R.id.img_wechat_pay)
    ImageView wechatSelectImg;
    @BindView(R.id.frameLayout_wechatPay)
    FrameLayout wechatPayBtn;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_asset)
    LinearLayout llAsset;
    @BindView(R.id.tv_subheading)
    TextView tvSubheading;
    @BindView(R.id.frameLayout_first_charge)
    FrameLayout firstChargeLayout;
    @BindView(R.id.tv_price_first_charge)
    TextView priceFirstChargeTv;
    @BindView(R.id.tv_old_price)
    TextView oldPriceTv;
    @BindView(R.id.tv_new_price)
    TextView newPriceTv;
    @BindView(R.id.tv_count_down)
    TextView countDownTv;
    @BindView(R.id.view_bind_discount)
    FrameLayout viewBindDiscount;
    @BindView(R.id.tv_old_bind_price)
    TextView tvOldBindPrice;
    @BindView(R.id.tv_new_bind_price)
    TextView tvNewBindPrice;
    @BindView(R.id.tv_bind_diamond_number)
    TextView tvBindDiamondNumber;

    /**
     * Package shown on the first-charge card. When it is null, showSummary hides the card and
     * never sets selectedIndex to -1.
     */
    private RechargeTemplate firstChargeTemplate;
    // Invite/bind-discount package, selected when selectedIndex is -2.
    private RechargeTemplate invitePrivilegeTemplate;
    /**Classes used internally for recharge item data.*/
    private static class RechargeItem {
        /**
         * Base plus bonus diamonds of one package; the grid shows this total minus the bonus.
         */
        int diamondCount;
        String moneyAmount;
    }
    /**
     * Captured when the fragment is constructed. onViewCreated reads getUserInfo() again instead
     * of using this field.
     */
    private UserInfo userInfo = MyApplication.getInstance().getUserInfo();

    /**The selected payment channel, "1" for AliPay, "2" for WeChat Pay.*/
    private String payType = "1"; // "1"是支付宝, "2"是微信支付

    /**The index of the currently selected recharge option.
     * -1 = first-charge (首充) card selected; -2 = invite/bind-discount package selected;
     * ≥0 = regular diamond package index. */
    private int selectedIndex = 0;

    /**
     * Regular packages in grid order. Because the list starts empty, onClick's size checks reject
     * pay-channel and recharge clicks until a summary arrives. It becomes null if the summary's
     * list is null.
     */
    private List<RechargeTemplate> templates = new ArrayList<>();

    private String timeArg;

    /**
     * Registration time in epoch ms. It stays 0 when parsing fails, which makes the elapsed time
     * far exceed the window, so the first-charge card is hidden.
     */
    private long registerTimeMillis = 0L;

    /**Registration-to-first-charge window: 24 hours in ms.*/
    private long firstChargeWindowMillis = 86400000L;

    /**
     * Its TimerTask runs on the timer's own thread and only posts messages; every view change
     * happens in countDownHandler.
     */
    final Timer countDownTimer = new Timer();

    private final int countDownMessage = 1;
    @SuppressLint("HandlerLeak")
    private final Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == countDownMessage) {
                // Example: registered 23 h 58 min 30 s ago leaves 86,400,000 - 86,310,000 = 90,000
                // ms, which the else branch shows as 00:01:30.
                long remaining = firstChargeWindowMillis - (System.currentTimeMillis() - registerTimeMillis);
                if (remaining < 0) {
                    // Ensure the first-charge card is hidden after the window expires.
                    firstChargeLayout.setVisibility(View.GONE);
                    countDownTimer.cancel();
                    // If the expiring card was the selection, the selection moves to the invite
                    // card when it exists, otherwise to the first grid item, so the recharge
                    // button no longer targets the hidden offer.
                    if (selectedIndex == -1) {
                        if (invitePrivilegeTemplate != null) {
                            selectedIndex = -2;
                            viewBindDiscount.setSelected(true);
                        } else {
                            selectedIndex = 0;
                            gridLayoutRecharge.getChildAt(0).setSelected(true);
                        }
                    }
                } else {
                    long seconds = remaining / 1000;
                    long secPart = seconds % 60;
                    long minPart = (seconds / 60) % 60;
                    // Hours are not wrapped at 24; within the window they range from 0 to 24.
                    long hourPart = seconds / 3600;
                    if (countDownTv != null) {
                        countDownTv.setText(new Formatter().format("%02d:%02d:%02d",
                                hourPart, minPart, secPart).toString());
                    }
                }
            }
        }
    };




    /**
     * One shared listener for every grid item, attached in showSummary.
     */
    private View.OnClickListener itemClickListener = view -> handleItemClick(view);
    private void handleItemClick(View item) {
        selectItem(item);
    }

    /**
     * With no templates the grid has no child 0, and nothing is selected.
     */
    private void setFirstGridItemSelected(boolean selected) {
        View first = gridLayoutRecharge.getChildAt(0);
        if (first != null) {
            first.setSelected(selected);
        }
    }

    /**Creates a new instance of RechargeDialogFragment.
     * @param time The time argument.*/
    public static RechargeDialogFragment newInstance(String time) {
        // The "time" key is read back in onViewCreated.
        Bundle args = new Bundle();
        RechargeDialogFragment fragment = new RechargeDialogFragment();
        args.putString("time", time);
        fragment.setArguments(args);
        return fragment;
    }



    /**Handles the selection of a recharge item.
     * @param item The recharge item view.*/
    private void selectItem(View item) {
        // Clearing both special cards first keeps at most one option highlighted.
        firstChargeLayout.setSelected(false);
        viewBindDiscount.setSelected(false);
        for (int i = 0; i < gridLayoutRecharge.getChildCount(); i++) {
            View child = gridLayoutRecharge.getChildAt(i);
            child.setSelected(item == child);
            if (item == child) {
                // The child index matches the templates index because showSummary adds one child
                // per template, in list order. The btn_recharge branch relies on this when it
                // calls templates.get(selectedIndex).
                selectedIndex = i;
            }
        }
    }

    private void saveSummary(RechargeSummaryBean summaryBean) {
        // Either special template may be null, and showSummary treats null as a hidden card.
        firstChargeTemplate = summaryBean.getFirstPay();
        invitePrivilegeTemplate = summaryBean.getInvitePrivilegePay();
        templates = summaryBean.getList();
    }

    @Override
    public void showError(String error) {

    }

    @Override
    protected RechargePresenter createPresenter() {
        return new RechargePresenter();
    }



    @Override
    public void showSummary(RechargeSummaryBean summaryBean) {

        saveSummary(summaryBean);

        // A null list is iterated as empty, so no grid items are added.
        for (RechargeTemplate template : templates != null ? templates : new ArrayList<RechargeTemplate>()) {
            RechargeItem item = new RechargeItem();
            // Example: diamond 60 and plusDiamond 6 give 66 here. The item then shows 60 as its
            // main number and "多送6钻石" (6 extra diamonds) below it.
            item.diamondCount = template.getDiamond() + template.getPlusDiamond();
            item.moneyAmount = template.getMoney();

            // Inflating against the grid without attaching lets the item's layout attributes
            // resolve as GridLayout params; addView attaches it afterwards.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_recharge, gridLayoutRecharge, false);

            TextView diamondCountTv = view.findViewById(R.id.tv_diamond_count);
            TextView moneyAmountTv = view.findViewById(R.id.tv_money_amount);
            TextView discountDescriptionTv = view.findViewById(R.id.tv_discount_description);
            // Show the bonus diamonds of this package, if any.
            if (template.getPlusDiamond() > 0) {
                discountDescriptionTv.setVisibility(View.VISIBLE);
                discountDescriptionTv.setText("多送" + template.getPlusDiamond() + "钻石");
            } else {
                discountDescriptionTv.setVisibility(View.INVISIBLE);
            }
            // Main number shows the BASE diamond count only (excluding plusDiamond).
            diamondCountTv.setText(String.valueOf(item.diamondCount - template.getPlusDiamond()));
            // Show the price (money field).
            moneyAmountTv.setText(String.format("￥ %s", item.moneyAmount));
            gridLayoutRecharge.addView(view);
            view.setOnClickListener(itemClickListener);

        }
        if (firstChargeTemplate != null) {
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // gmtCreate must match yyyy-MM-dd HH:mm:ss and is read in the device's default
                // time zone.
                registerTimeMillis = sdf.parse(userInfo.getGmtCreate()).getTime();
            } catch (ParseException e) {
                new StringBuilder().append("register time parse failed, Time:").append(userInfo.getGmtCreate());
            }
            // Still inside the window since registration: show the offer, select it and start the
            // countdown.
            if (System.currentTimeMillis() - registerTimeMillis <= firstChargeWindowMillis) {
                firstChargeLayout.setVisibility(View.VISIBLE);
                // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
                // strike-through.
                oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                oldPriceTv.setText("原价¥" + firstChargeTemplate.getUnderlinedPrice());
                newPriceTv.setText("现价¥" + firstChargeTemplate.getMoney());
                priceFirstChargeTv.setText(firstChargeTemplate.getDiamond() + "");
                firstChargeLayout.setSelected(true);
                // The direct message and the timer's zero-delay first run both draw the countdown
                // at once; later ticks follow every 1000 ms.
                countDownHandler.sendEmptyMessage(countDownMessage);
                selectedIndex = -1;
                countDownTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        countDownHandler.sendEmptyMessage(countDownMessage);
                    }
                }, 0, 1000);
            } else {
                firstChargeLayout.setVisibility(View.GONE);
                // Expired offer: fall back to the first regular package.
                setFirstGridItemSelected(true);
                selectedIndex = 0;
            }
        } else {
            firstChargeLayout.setVisibility(View.GONE);
            setFirstGridItemSelected(true);
            selectedIndex = 0;
        }

        // Invite/bind-discount package: shown as its own card and selected by default.
        if (invitePrivilegeTemplate != null) {
            // This block runs after the first-charge block, so an invite package takes the
            // selection even while the first-charge card is live. That card stays visible but
            // unselected.
            viewBindDiscount.setVisibility(View.VISIBLE);
            tvOldBindPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvOldBindPrice.setText("原价¥" + invitePrivilegeTemplate.getUnderlinedPrice());
            tvNewBindPrice.setText("现价¥" + invitePrivilegeTemplate.getMoney());
            tvBindDiamondNumber.setText(invitePrivilegeTemplate.getDiamond() + "");
            viewBindDiscount.setSelected(true);
            firstChargeLayout.setSelected(false);
            selectedIndex = -2;
            setFirstGridItemSelected(false);
        } else {
            viewBindDiscount.setVisibility(View.GONE);
            if (selectedIndex != -1) {
                // Re-apply default selection only if first-charge isn't active.
                setFirstGridItemSelected(true);
                selectedIndex = 0;
            }
        }
    }

    @Override
    public void onPayOrderCreated(RechargeData result) {

        // RefreshEvent2 is posted 3000 ms later whether or not the payment goes through.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new RefreshEvent2());
            }
        }, 3000);

        // payType "1" goes to AliPay with the order string from result. Any other value tries
        // WeChat Pay and shows a toast when WeChat is missing or WxPayHelper.pay returns false.
        if ("1".equals(payType)) {
            AliPayHelper.pay(activity, result.getAliPayOrderStr());
        } else if (AppUtils.isWeChatInstalled(activity)) { // 是否安装微信
            if (!WxPayHelper.pay(activity, result)) {
                showToast("初始化失败");
            }
        } else {
            showToast("未安装微信");

        }

    }

    @OnClick({R.id.iv_close, R.id.frameLayout_aliPay, R.id.frameLayout_wechatPay, R.id.frameLayout_first_charge,R.id.btn_recharge, R.id.view_bind_discount, R.id.tv_huizong_website})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.frameLayout_aliPay:
                // Pay-channel clicks are ignored until a non-empty package list has been loaded.
                if (templates == null) {
                    return;
                }
                if (templates.size() == 0) {
                    return;
                }
                payType = "1";
                alipaySelectImg.setSelected(true);
                wechatSelectImg.setSelected(false);
                break;
            case R.id.frameLayout_wechatPay:
                if (templates == null) {
                    return;
                }
                if (templates.size() == 0) {
                    return;
                }
                payType = "2";
                alipaySelectImg.setSelected(false);
                wechatSelectImg.setSelected(true);
                break;
            case R.id.frameLayout_first_charge:
                // Selecting a special card sets selectedIndex to that card's sentinel and clears
                // every grid child and the other card.
                selectedIndex = -1;
                for (int i = 0; i < gridLayoutRecharge.getChildCount(); i++) {
                    gridLayoutRecharge.getChildAt(i).setSelected(false);
                }
                viewBindDiscount.setSelected(false);
                firstChargeLayout.setSelected(true);
                break;
            case R.id.view_bind_discount:
                selectedIndex = -2;
                for (int i = 0; i < gridLayoutRecharge.getChildCount(); i++) {
                    gridLayoutRecharge.getChildAt(i).setSelected(false);
                }
                viewBindDiscount.setSelected(true);
                firstChargeLayout.setSelected(false);
                break;
            case R.id.tv_huizong_website:
                // Open recharge agreement in WebView
                WebviewActivity.launch(getActivity(), "https://app.example/background/variants/recharge-agreement.html");
                break;
            case R.id.btn_recharge:
                // The agreement checkbox must be ticked before any order is created.
                if (!agreementCheckBox.isChecked()) {
                    showToast("请先阅读并同意");
                    return;
                }

                // WeChat pay method 4 turns a WeChat recharge into a chat with the configured
                // customer-service id. No order is created, and when the id is empty nothing
                // happens.
                if ((MyApplication.getInstance().getVersionData().getWxPayMethod() == 4) && "2".equals(payType)) {
                    if (!StringUtils.isEmptyOrNull(MyApplication.getInstance().getVersionData().getWxPayCustomerServiceId())) {
                        ChatActivity.startChat(getActivity(), MyApplication.getInstance().getVersionData().getWxPayCustomerServiceId());
                    }
                    return;
                }

                // -2 and -1 order the invite or first-charge template. Any other value indexes
                // templates, which is checked for null and empty first.
                if (selectedIndex == -2) {
                    presenter.createPayOrder(this.userInfo.getUserId(), this.userInfo.getToken(), invitePrivilegeTemplate.getPayTemplateId(), payType);
                } else if (selectedIndex == -1) {
                    presenter.createPayOrder(this.userInfo.getUserId(), this.userInfo.getToken(), firstChargeTemplate.getPayTemplateId(), payType);
                } else {
                    if (templates == null) {
                        return;
                    }
                    if (templates.size() == 0) {
                        return;
                    }
                    if (templates.get(selectedIndex) != null) {
                        presenter.createPayOrder(this.userInfo.getUserId(), this.userInfo.getToken(), templates.get(selectedIndex).getPayTemplateId(), payType);
                    }
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_recharge, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check is needed because onViewCreated returns before registering when it dismisses
        // early.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Stopping the timer and dropping queued messages keeps handleMessage from touching the
        // dialog's views after destroy.
        countDownTimer.cancel();
        countDownHandler.removeMessages(countDownMessage);
    }

    @Subscribe
    public void onEvent(PayResultEvent event) {

        // Other actions are ignored. Success also closes the dialog, while failure only shows a
        // cancelled toast.
        if ("ACTION_PAY_RESULT_BROADCAST_SUCCESS".equals(event.getAction())) {
            showToast("充值成功");
            dismiss();
        } else  if ("ACTION_PAY_RESULT_BROADCAST_FAIL".equals(event.getAction())) {

            showToast("充值取消");
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Users with sex 2 get the dialog dismissed at once, before EventBus registration and the
        // summary request.
        if (MyApplication.getInstance().getUserInfo().getSex() == 2) {
           dismiss();
           return;
        }

        EventBus.getDefault().register(this);

        // Package cards are built later, in showSummary, not here.
        presenter.loadRechargeSummary();

        tvAsset.setText(MyApplication.getInstance().getUserInfo().getAssetDiamond());
        // payType starts as "1", so AliPay is shown selected unless the field has been changed.
        if ("1".equals(payType)) {
            alipaySelectImg.setSelected(true);
            wechatSelectImg.setSelected(false);
        } else {
            alipaySelectImg.setSelected(false);
            wechatSelectImg.setSelected(true);
        }

        if (getArguments() != null) {
            timeArg = getArguments().getString("time");
            // The subheading shows timeArg as the per-minute diamond rate, and only when it is
            // non-empty and not "0". The title's minute figure is the constant 2.
            if (!TextUtils.isEmpty(timeArg) && !(("0").equals(timeArg))) {
                tvSubheading.setVisibility(View.VISIBLE);
                tvTitle.setText(Html.fromHtml("余额还可通话<font color=\"#FF335E\">" + 2 + "</font>分钟"));
                llAsset.setPadding(0, (int) activity.getResources().getDimension(R.dimen.recharge_asset_padding_top), 0, 0);
                tvSubheading.setText(String.format("（续上缘份继续畅聊，当前通话 %s 钻石/分钟）", timeArg));
            }
        }

        // Methods 1 and 4 show the WeChat button. With 4, the recharge button opens a
        // customer-service chat instead of creating an order.
        if ((MyApplication.getInstance().getVersionData().getWxPayMethod() == 1) || (MyApplication.getInstance().getVersionData().getWxPayMethod() == 4)) {
            wechatPayBtn.setVisibility(View.VISIBLE);
        } else {
            wechatPayBtn.setVisibility(View.GONE);
        }

    }
}
