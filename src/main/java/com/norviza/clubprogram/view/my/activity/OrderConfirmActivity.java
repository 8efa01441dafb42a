/*
 * Order confirmation screen that shows one product SKU with its quantity, diamond prices and
 * freight, lets the user pick a delivery address, and submits the order through
 * OrderAddressPresenter. initData reads the SKU, count and product name from the launching intent
 * and asks the presenter for an address; the presenter answers through showAddress, showError or
 * showPaySuccess. Address picking goes through an activity-result launcher, whose result updates
 * the same address field and views. The address field is shared state, and submission is refused
 * while it is null.
 */
package com.norviza.clubprogram.view.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.OnClick;

import app.dialog.MessageDialog;
import app.util.ImageLoader;
import app.util.TitleBar;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.OrderAddressBean;
import com.norviza.clubprogram.entiy.my.ShopOrderBean;
import com.norviza.clubprogram.entiy.my.SkuList;

import app.mvp.club.OrderConfirmView;
import app.mvp.club.OrderAddressPresenter;

/*
 *订单确认页
 */
public class OrderConfirmActivity extends BaseMvpActivity<OrderAddressPresenter> implements OrderConfirmView, View.OnClickListener{

    @BindView(R.id.btn_choose_address)
    LinearLayout btnChooseAddress;
    @BindView(R.id.btn_chosen_address)
    FrameLayout btnChosenAddress;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_default_frame)
    ImageView ivDefaultFrame;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.iv_commodity)
    ImageView ivCommodity;
    @BindView(R.id.tv_commodity_dec)
    TextView tvCommodityDec;
    @BindView(R.id.tv_commodity_type)
    TextView tvCommodityType;
    @BindView(R.id.tv_commodity_price)
    TextView tvCommodityPrice;
    @BindView(R.id.tv_commodity_price_total)
    TextView tvCommodityPriceTotal;
    @BindView(R.id.tv_commodity_freight)
    TextView tvCommodityFreight;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_total_cost)
    TextView tvTotalCost;

    /**
     * Set from the intent in initData; both initData and submit dereference it, so the launching
     * intent must carry it.
     */
    SkuList selectedSku;
    /**
     * Stays 1 when the intent has no buyCount extra.
     */
    int buyCount = 1;
    private ActivityResultLauncher<Intent> addressLauncher;

    /**
     * Registering in the constructor meets the Activity Result API rule that launchers must be
     * registered before the activity reaches STARTED.
     */
    public OrderConfirmActivity() {
        this.addressLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onAddressResult(result));
    }

    /**
     * Only an OK result with data is used; a cancelled picker leaves the current address and views
     * unchanged.
     */
    private void onAddressResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) { // 页面的结果
            if (result.getData() != null) {
                OrderAddressBean orderAddressBean = (OrderAddressBean) result.getData().getSerializableExtra("orderAddressBean");
                if (orderAddressBean != null) {
                    this.address = orderAddressBean;
                    tvAddress.setText(orderAddressBean.getProvince() + orderAddressBean.getCity() + orderAddressBean.getArea()
                            +orderAddressBean.getDetailAddress());
                    tvName.setText(orderAddressBean.getReceiverName());
                    tvPhone.setText(orderAddressBean.getReceiverMobile());
                    // Here the default marker shows only when isDefault is 1, while showAddress
                    // hides it only when isDefault is 0.
                    ivDefaultFrame.setVisibility(orderAddressBean.getIsDefault()==1 ? View.VISIBLE : View.GONE);
                    btnChooseAddress.setVisibility(View.GONE);
                    btnChosenAddress.setVisibility(View.VISIBLE);
                }
                // A refresh extra of 1 asks the presenter to reload the address, whether or not an
                // address object was returned.
                if (result.getData().getIntExtra("refresh", 0) == 1) {
                    presenter.loadAddress();
                }
            }
        }
    }

    @Override
    public void showError(String msg) {
        // A null message falls back to a generic order-failure text.
        Toast.makeText(this, msg == null ? "订单提交失败，请稍后再试" : msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Current delivery address, written by showAddress and by the picker result; null means none
     * has been chosen.
     */
    OrderAddressBean address;

    @Override
    public void showAddress(OrderAddressBean address) {
        this.address = address;
        // A null address shows the choose-address entry instead of the chosen-address panel, so
        // exactly one of the two is visible afterwards.
        if (address != null) {
            tvAddress.setText(this.address.getProvince() + this.address.getCity()
                    + this.address.getArea() + this.address.getDetailAddress());
            tvName.setText(this.address.getReceiverName());
            tvPhone.setText(this.address.getReceiverMobile());
            ivDefaultFrame.setVisibility(this.address.getIsDefault()==0? View.GONE : View.VISIBLE);
            btnChooseAddress.setVisibility(View.GONE);
            btnChosenAddress.setVisibility(View.VISIBLE);
        } else {
            btnChooseAddress.setVisibility(View.VISIBLE);
            btnChosenAddress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @OnClick({R.id.btn_submit, R.id.btn_chosen_address, R.id.btn_choose_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // With no address yet, the user goes to AddAddressActivity; with one shown, to
            // AddressActivity. Both return through addressLauncher.
            case R.id.btn_choose_address:
                this.addressLauncher.launch(new Intent(this, AddAddressActivity.class));
                break;
            case R.id.btn_chosen_address:
                this.addressLauncher.launch(new Intent(this, AddressActivity.class));
                break;
            case R.id.btn_submit:
                if (this.address == null) {
                    Toast.makeText(this, "请先选择收货地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Long.parseLong throws NumberFormatException if the stored user id is not
                // numeric.
                UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                this.presenter.loadShopOrder(1, this.selectedSku.getShopProductSkuId(), this.buyCount, this.address != null ? this.address.getShopUserAddressId() : 0, Long.parseLong(userInfo.getUserId()));
                break;
            default:
                break;
        }
    }

    @Override
    public void showPaySuccess(ShopOrderBean shopOrderBean) {
        SpannableString spannableString = new SpannableString("支付成功，您可在【我的】-【我的订单】中查看购买订单");
        // The span colors characters from index 8 up to but not including 18 of the message;
        // changing the message text moves what this range covers.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blueTheme)), 8, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        new MessageDialog(this, new MessageDialog.MessageListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        }, spannableString).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();

        this.selectedSku = (SkuList) intent.getSerializableExtra("selectedSkuList");
        this.buyCount = intent.getIntExtra("buyCount", 1);
        String productName = intent.getStringExtra("productName");
        // The address is requested first; the product views below do not depend on its reply.
        presenter.loadAddress();
        this.tvCommodityDec.setText(productName);
        ImageLoader.load(this.ivCommodity, this.selectedSku.getSkuImageUrl());
        this.tvCommodityType.setText(this.selectedSku.getSkuName() + " x" + this.buyCount);
        // Item price is the unit price in diamonds times the count: a unit price of 30 and a count
        // of 2 shows 60钻石.
        this.tvCommodityPrice.setText(this.selectedSku.getSaleDiamond() * this.buyCount + "钻石");
        // Copies the text that was just set, so this line must stay after the price line.
        this.tvCommodityPriceTotal.setText(this.tvCommodityPrice.getText());
        this.tvCommodityFreight.setText(this.selectedSku.getCarriageDiamond() + "钻石");
        this.tvSize.setText(buyCount + "件, ");
        // The total adds freight once, not per item: 30 x 2 plus 5 freight gives 总计：65钻石.
        this.tvTotalCost.setText("总计：" + (this.selectedSku.getSaleDiamond() * this.buyCount
                + this.selectedSku.getCarriageDiamond()) + "钻石");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        super.initView();
        new TitleBar(this).setMessageText("确认订单");

        // Both address panels stay hidden until showAddress decides which one applies.
        this.btnChooseAddress.setVisibility(View.GONE);
        this.btnChosenAddress.setVisibility(View.GONE);
    }

    @Override
    protected OrderAddressPresenter createPresenter() {
        return new OrderAddressPresenter();
    }
}
