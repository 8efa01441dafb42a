/*
 * Binds a product order to a row: order number, product name with an optional colored giver
 * prefix, image, sku and quantity, and diamond price, then the status text and button visibility.
 * Taps on confirm, check and the logistics icon go out through the base adapter's child click
 * callback. The two button fields are overwritten on every bind and read by updateState.
 */
package com.norviza.clubprogram.view.my.adapter;

import app.util.ImageLoader;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.my.OrderBean;

import java.util.List;

/**
 * Lists the user's product orders. Statuses 20, 30 and 100 set the state text and the button
 * visibility; statuses 1, 9 and 10 clear the text and hide the buttons.
 */
public class CommodityOrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    /**
     * Each bind stores the current row's button here, so after a pass these hold the views of the
     * row bound most recently.
     */
    private View btnCheckBottom;
    private View btnConfirmBottom;

    public CommodityOrderAdapter(@Nullable List<OrderBean> data) {
        super(R.layout.layout_item_commodity_order,data);
    }


    /**
     * Hides the confirm button held in btnConfirmBottom, then makes every row rebind; convert then
     * sets each row's confirm visibility again from its status. The field is null until at least
     * one row has been bound.
     */
    public void updateState() {
        btnConfirmBottom.setVisibility(View.GONE);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        helper.setText(R.id.tv_order_num, "订单号:" + item.getOrderNo());
        TextView tvName = helper.getView(R.id.tv_commodity_name);
        StringBuilder stringBuilder = new StringBuilder();
        // A non-empty giver name switches to the gift form "name赠：product". A null or empty name
        // falls back to the plain product name.
        if (item.getGiverName() != null && item.getGiverName().length() > 0) {
            stringBuilder.append(item.getGiverName() + "赠：").append(item.getShopProductName());
            SpannableString spannableString = new SpannableString(stringBuilder);
            // The span covers the giver name plus the two characters after it. Giver "Ann" colors
            // indices 0 to 5, that is "Ann赠：", in opaque pink, and leaves the product name
            // uncolored.
            spannableString.setSpan(new ForegroundColorSpan(Color.argb(0xff, 0xff, 0x66, 0x99)), 0, item.getGiverName().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvName.setText(spannableString);
        } else {
            stringBuilder.append(item.getShopProductName());
            tvName.setText(item.getShopProductName());
        }
        ImageLoader.loadUrl((ImageView) helper.getView(R.id.iv_image), item.getShopProductImageUrl());
        // Sku name and count are joined by a bare "x": sku "Red" with count 2 shows "Redx2".
        helper.setText(R.id.tv_type, item.getSkuName() + "x" + item.getProductNumber());
        // The order's diamond amount followed by the diamond unit text.
        helper.setText(R.id.tv_commodity_price, item.getOrderDiamond()+ "钻石");

        btnCheckBottom=helper.getView(R.id.tv_check);
        btnConfirmBottom=helper.getView(R.id.tv_confirm);
        View v_status = helper.getView(R.id.v_status);
        long state = item.getOrderStatus();
        // Statuses 1, 9 and 10 clear tv_state and hide the buttons so a recycled row shows nothing stale.
        if(state==1||state==10||state==9){
            // 这些状态清空状态文字并隐藏按钮
            helper.setText(R.id.tv_state, "");
            helper.getView(R.id.tv_confirm).setVisibility(View.GONE);
            helper.getView(R.id.tv_check).setVisibility(View.GONE);
            v_status.setVisibility(View.GONE);
        }else if(state==20){
            // Status 20 shows its label but keeps both buttons and v_status hidden.
            helper.setText(R.id.tv_state, "待发货");
            helper.getView(R.id.tv_confirm).setVisibility(View.GONE);
            helper.getView(R.id.tv_check).setVisibility(View.GONE);
            v_status.setVisibility(View.GONE);
        }else if(state==30){
            // Status 30 is the only branch that shows the confirm button, together with check and
            // v_status.
            helper.setText(R.id.tv_state, "待收货");
            helper.getView(R.id.tv_confirm).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_check).setVisibility(View.VISIBLE);
            v_status.setVisibility(View.VISIBLE);
        }
          else if(state==100){
            // Status 100 keeps check and v_status visible but hides confirm.
            helper.setText(R.id.tv_state, "已完成");
            helper.getView(R.id.tv_confirm).setVisibility(View.GONE);
            helper.getView(R.id.tv_check).setVisibility(View.VISIBLE);
            v_status.setVisibility(View.VISIBLE);
        }
        // Registered for every row whatever its status; a button hidden with GONE cannot be
        // tapped.
        helper.addOnClickListener(R.id.tv_confirm);
        helper.addOnClickListener(R.id.tv_check);
        helper.addOnClickListener(R.id.iv_logistics);
    }
}
