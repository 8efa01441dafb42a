/*
 * Shows the details of one shop order priced in diamonds and lets the user confirm receipt, open
 * courier tracking or copy the order number. initData reads the order id from the launching intent
 * and asks the OrderPresenter for that order. showReceivedOrder stores the result in receivedOrder
 * and fills the bound views. The click handlers read that stored order, so they act on whatever
 * order was last shown. A confirmed receipt goes back through the presenter, and onOrderActionDone
 * then closes the page and hands a result to the caller.
 */
package com.norviza.clubprogram.view.my.activity;

import app.dialog.ConfirmDialog;
import app.mvp.club.OrderPresenter;
import app.mvp.club.OrderView;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.TitleBar;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.my.OrderAddressBean;
import com.norviza.clubprogram.entiy.my.OrderBean;
import com.norviza.clubprogram.entiy.my.ReceivedOrderBean;

import java.util.List;

public class CommodityOrderDetailsActivity extends BaseMvpActivity<OrderPresenter> implements OrderView, View.OnClickListener {

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_default_frame)
    ImageView ivDefaultFrame;
    @BindView(R.id.iv_commodity)
    ImageView ivCommodity;
    @BindView(R.id.tv_commodity_dec)
    TextView tvCommodityDec;
    @BindView(R.id.tv_commodity_type)
    TextView tvCommodityType;
    @BindView(R.id.tv_commodity_price)
    TextView tvCommodityPrice;
    @BindView(R.id.tv_total_cost)
    TextView tvTotalCost;
    @BindView(R.id.tv_commodity_price_total)
    TextView tvCommodityPriceTotal;
    @BindView(R.id.tv_commodity_freight)
    TextView tvCommodityFreight;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_commodity_order_time)
    TextView tvCommodityOrderTime;
    @BindView(R.id.tv_confirm_bottom)
    TextView tvConfirmBottom;
    @BindView(R.id.tv_check_bottom)
    TextView tvCheckBottom;

    /**
     * Holds the last order passed to showReceivedOrder and stays null until then; onBtnClick reads
     * it for the copy, confirm and tracking actions.
     */
    ReceivedOrderBean receivedOrder;

    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_commodity_order_details;
    }

    @Override
    protected void initData() {
        // getLongExtra returns 0 when the intent carries no "shopOrderId", so a missing id still
        // reaches the presenter as 0 rather than failing here.
        Long shopOrderId = getIntent().getLongExtra("shopOrderId", 0L);
        presenter.getOrderDetail(shopOrderId);
    }

    @Override
    public void showOrderError(String msg) {
        // Falls back to a fixed message when msg is null or empty, so the toast never shows blank
        // text.
        AppUtils.showToast(this, msg == null || msg.isEmpty() ? "确认失败，请稍后再试" : msg);

    }

    @Override
    public void showOrderActionError(String msg) {

    }

    //确认收货成功，回传刷新标记
    @Override
    public void onOrderActionDone() {
        AppUtils.showToast(this, "确认成功，您可在我的订单列表查看订单状态");
        Intent resultIntent = new Intent();
        resultIntent.putExtra("refresh", 1);
        // RESULT_OK plus the "refresh" extra of 1 reaches the caller only if it started this page
        // for a result; finish() then closes this page.
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void showAddress(OrderAddressBean addressBean) {

    }

    @Override
    public void showOrders(List<OrderBean> list) {

    }


    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The title is set after super.initToolbar(), so whatever the base toolbar setup does runs
        // first.
        TitleBar bar = new TitleBar(this);
        bar.setMessageText("订单详情");
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void showReceivedOrder(ReceivedOrderBean orderBean) {
        // Stored before any view is touched, so click handlers see this order even if a later line
        // throws.
        receivedOrder=orderBean;
        tvCommodityDec.setText(orderBean.getShopProductName());
        ImageLoader.loadImage(ivCommodity, orderBean.getShopProductImageUrl());
        String word = orderBean.getShopProductName();
        // Long names are cut to their first 10 UTF-16 chars plus "...": a 12-char name with
        // productNumber 2 shows as its first 10 chars, then "... x2".
        if (word.length() > 10) {
            word = word.substring(0, 10) + "...";
        }
        tvCommodityType.setText(word + " x" + orderBean.getProductNumber());
        // Item price and the price total both come from orderDiamond; the amount paid comes from
        // payDiamond and the freight from carriageDiamond, each with the same unit suffix.
        tvCommodityPrice.setText(orderBean.getOrderDiamond() + "钻石");
        tvTotalCost.setText(orderBean.getPayDiamond() + "钻石");
        tvCommodityPriceTotal.setText(orderBean.getOrderDiamond() + "钻石");
        tvCommodityFreight.setText(orderBean.getCarriageDiamond() + "钻石");
        // Region and detail address are joined with no separator between them.
        tvAddress.setText(orderBean.getProvinceCityDistrict() + orderBean.getReceiverDetailAddress());
        tvName.setText(orderBean.getReceiverName());
        tvPhone.setText(orderBean.getReceiverMobile());
        // The default-address frame shows only when addressIsDefault is exactly 1; any other value
        // hides it.
        ivDefaultFrame.setVisibility(orderBean.getAddressIsDefault() == 1 ? View.VISIBLE : View.GONE);
        tvOrderNumber.setText(orderBean.getOrderNo());
        tvCommodityOrderTime.setText(orderBean.getGmtCreate());
        // Status picks the bottom buttons: 20 hides both, 30 shows confirm and tracking, 100 shows
        // tracking only, and any other status hides both.
        if (orderBean.getOrderStatus() == 20) {
            tvConfirmBottom.setVisibility(View.GONE);
            tvCheckBottom.setVisibility(View.GONE);
        } else if (orderBean.getOrderStatus() == 30) {
            tvConfirmBottom.setVisibility(View.VISIBLE);
            tvCheckBottom.setVisibility(View.VISIBLE);
        } else if (orderBean.getOrderStatus() == 100) {
            tvConfirmBottom.setVisibility(View.GONE);
            tvCheckBottom.setVisibility(View.VISIBLE);
        } else {
            tvConfirmBottom.setVisibility(View.GONE);
            tvCheckBottom.setVisibility(View.GONE);
        }

    }

    @Override
    protected OrderPresenter createPresenter() {
        return new OrderPresenter();
    }

    /**
     * 确认收货、查看物流与复制订单号
     */
    @OnClick({R.id.tv_confirm_bottom, R.id.tv_check_bottom, R.id.iv_copy})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_copy:
                // Copies the order number shown on the page.
                if (receivedOrder != null) {
                    copyToClipboard(this, receivedOrder.getOrderNo());
                }
                break;
            case R.id.tv_confirm_bottom:
                // Nothing changes until the user confirms in the dialog; cancel does nothing.
                new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        // Sends status "100", the same value for which showReceivedOrder keeps
                        // only the tracking button visible.
                        presenter.updateOrderStatus(receivedOrder.getShopOrderId(), "100");
                    }

                    @Override
                    public void cancel() {

                    }
                }, "请确认您已收到货").show();
                break;
            case R.id.tv_check_bottom:
                // Hands the courier company, tracking number and receiver mobile of the stored
                // order to the tracking page as extras.
                Intent courier = new Intent(this, CommodityCourierActivity.class);
                courier.putExtra("courierCompanyName", receivedOrder.getCourierCompanyName());
                courier.putExtra("courierNumber", receivedOrder.getCourierNumber());
                courier.putExtra("receiverMobile", receivedOrder.getReceiverMobile());
                startActivity(courier);
                break;
        }
    }

    public void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A new plain-text clip replaces whatever was on the clipboard, and the toast confirms the
        // copy.
        ClipData clip = ClipData.newPlainText("label", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, "已复制到剪切板", Toast.LENGTH_SHORT).show();
    }
}
