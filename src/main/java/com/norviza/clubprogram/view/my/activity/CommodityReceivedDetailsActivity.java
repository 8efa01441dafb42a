/*
 * Shows one received gift order, lets the user choose a shipping address and confirms receipt of
 * the order to that address. initData asks the presenter for the order detail and the default
 * address, and the results come back through showReceivedOrder and showAddress. An address can
 * also be chosen through the picker launcher, which replaces the current one. The confirm click
 * sends the order id and the chosen address id to the presenter. On success, onOrderActionDone
 * hands refresh=1 back to the list screen and closes this one.
 */
package com.norviza.clubprogram.view.my.activity;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.TitleBar;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.my.OrderAddressBean;
import com.norviza.clubprogram.entiy.my.OrderBean;
import com.norviza.clubprogram.entiy.my.ReceivedOrderBean;

import java.util.List;

import app.mvp.club.OrderPresenter;
import app.mvp.club.OrderView;

public class CommodityReceivedDetailsActivity extends BaseMvpActivity<OrderPresenter> implements OrderView, View.OnClickListener {

    @BindView(R.id.btn_choose_address)
    View btnChooseAddress;
    @BindView(R.id.btn_chosen_address)
    View btnChosenAddress;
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

    /**
     * Filled by the default-address callback or by the picker, and null until one of them supplies
     * an address; at confirm time it takes precedence over the address id stored on the order.
     */
    OrderAddressBean shippingAddress;
    /**
     * Null until showReceivedOrder runs; while it is null the confirm click does nothing.
     */
    ReceivedOrderBean receivedOrder;

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult to be
     * called before the activity is started.
     */
    private final ActivityResultLauncher<Intent> addressPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            activityResult -> {
                if (activityResult.getResultCode() == RESULT_OK && activityResult.getData() != null) {
                    // A missing extra gives null, which leaves the current address and views
                    // untouched.
                    OrderAddressBean bean = (OrderAddressBean) activityResult.getData().getSerializableExtra("orderAddressBean");
                    if (bean != null) {
                        shippingAddress = bean;
                        // The parts are joined with no separators, so the province, city, area and
                        // detail text run together in one string.
                        tvAddress.setText(bean.getProvince() + bean.getCity() + bean.getArea() + bean.getDetailAddress());
                        tvName.setText(bean.getReceiverName());
                        tvPhone.setText(bean.getReceiverMobile());
                        ivDefaultFrame.setVisibility(bean.getIsDefault() == 1 ? View.VISIBLE : View.GONE);
                        btnChooseAddress.setVisibility(View.GONE);
                        btnChosenAddress.setVisibility(View.VISIBLE);
                        // Full opacity only changes how the button looks; the real guard against a
                        // missing address is the addressId check in onBtnClick.
                        tvConfirmBottom.setAlpha(1.0f);
                    }
                }
            }
    );

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity_received_details;
    }

    @Override
    protected void initData() {
        // Falls back to 0 when the caller passed no order id.
        long shopOrderId = getIntent().getLongExtra("shopOrderId", 0L);
        presenter.getReceivedOrderDetail(shopOrderId);
        presenter.getDefaultAddress();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected OrderPresenter createPresenter() {
        return new OrderPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        new TitleBar(this).setMessageText("确认订单");
        // The button stays dimmed, and both address buttons stay hidden, until showAddress decides
        // which of them to show.
        tvConfirmBottom.setAlpha(0.5f);
        btnChooseAddress.setVisibility(View.GONE);
        btnChosenAddress.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_confirm_bottom, R.id.btn_choose_address, R.id.btn_chosen_address})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm_bottom: {
                // A picked address wins over the one stored on the order
                long addressId = shippingAddress != null
                        ? shippingAddress.getShopUserAddressId()
                        : (receivedOrder != null ? receivedOrder.getShopUserAddressId() : 0L);
                // For example, with no address picked and an order whose stored address id is 0,
                // the user gets a toast and nothing is sent.
                if (addressId == 0L) {
                    Toast.makeText(this, "请先选择收货地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The order detail has not arrived yet, so there is no order id to confirm.
                if (receivedOrder == null) {
                    return;
                }
                presenter.confirmReceiveAddress(receivedOrder.getShopOrderId(), addressId);
                break;
            }
            case R.id.btn_choose_address:
            // Both address buttons open the same picker; its result is handled by
            // addressPickerLauncher.
            case R.id.btn_chosen_address: {
                Intent intent = new Intent(this, AddressActivity.class);
                addressPickerLauncher.launch(intent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void showOrders(List<OrderBean> data) {
    }

    @Override
    public void showReceivedOrder(ReceivedOrderBean data) {
        this.receivedOrder = data;
        tvCommodityDec.setText(data.getShopProductName());
        ImageLoader.loadImage(ivCommodity, data.getShopProductImageUrl());
        String shopProductName = data.getShopProductName();
        // For example, a 12-character name keeps its first 10 characters plus "...", and with 3
        // items the row then reads "<10 chars>... x3".
        String productDesc = shopProductName.length() > 10
                ? shopProductName.substring(0, 10) + "..." : shopProductName;
        tvCommodityType.setText(productDesc + " x" + data.getProductNumber());
        tvCommodityPrice.setText(data.getOrderDiamond() + "钻石");
        // Copies the unit price text as it stands, so the total shown is the same string as the
        // price, with no freight added.
        tvCommodityPriceTotal.setText(tvCommodityPrice.getText());
        tvCommodityFreight.setText(data.getCarriageDiamond() + "钻石");
    }

    @Override
    public void showAddress(OrderAddressBean data) {
        shippingAddress = data;
        if (data != null) {
            tvAddress.setText(shippingAddress.getProvince() + shippingAddress.getCity() + shippingAddress.getArea() + shippingAddress.getDetailAddress());
            tvName.setText(shippingAddress.getReceiverName());
            tvPhone.setText(shippingAddress.getReceiverMobile());
            // Any nonzero isDefault value shows the default-address frame.
            ivDefaultFrame.setVisibility(shippingAddress.getIsDefault() == 0L ? View.GONE : View.VISIBLE);
            btnChooseAddress.setVisibility(View.GONE);
            btnChosenAddress.setVisibility(View.VISIBLE);
            tvConfirmBottom.setAlpha(1.0f);
        } else {
            // With no default address, only the choose button is shown and the confirm button
            // stays dimmed.
            btnChooseAddress.setVisibility(View.VISIBLE);
            btnChosenAddress.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOrderActionError(String error) {
        // If the order already has status 20, the failed action is treated as done; otherwise the
        // presenter is asked to set the status to "20".
        if (receivedOrder.getOrderStatus() == 20) {
            onOrderActionDone();
        } else {
            presenter.updateOrderStatus(receivedOrder.getShopOrderId(), "20");
        }
    }

    @Override
    public void showOrderError(String error) {
        // A null or empty error message is replaced with a generic failure text.
        AppUtils.showToast(this, (error == null || error.isEmpty())
                ? "确认失败，请稍后再试"
                : error);
    }

    @Override
    public void onOrderActionDone() {
        AppUtils.showToast(this, "确认成功，您可在我的订单列表查看订单状态");
        Intent intent = new Intent();
        // The list screen's launcher checks for refresh == 1 and reloads its first page when it
        // sees it.
        intent.putExtra("refresh", 1);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Left empty; clicks on this screen's buttons reach onBtnClick through the binding class.
     */
    @Override
    public void onClick(View v) {

    }
}
