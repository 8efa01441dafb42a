/*
 * Connects the details activity to its layout by finding each required view in the source view and
 * storing it in the matching field of the activity. The choose-address, chosen-address and confirm
 * views also get click listeners that forward to onBtnClick. References to those three views are
 * kept here so that unbind can remove their listeners after it has nulled the activity's fields.
 * The target field doubles as the bound state: unbind clears it, and a second call to unbind
 * throws.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class CommodityReceivedDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind has run, which marks the bindings as already cleared.
     */
    private CommodityReceivedDetailsActivity target;

    /**
     * Kept apart from the target's fields so the listeners can still be removed after those fields
     * are set to null.
     */
    private View chooseAddressView;
    private View chosenAddressView;
    private View confirmView;

    @UiThread
    public CommodityReceivedDetailsActivity_ViewBinding(CommodityReceivedDetailsActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife throws if the id is absent from the layout; the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.btn_choose_address, "field 'btnChooseAddress' and method 'onBtnClick'");
        target.btnChooseAddress = view;
        chooseAddressView = view;
        // ButterKnife's debouncing listener filters out rapid repeat clicks before they reach
        // onBtnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_chosen_address, "field 'btnChosenAddress' and method 'onBtnClick'");
        target.btnChosenAddress = view;
        chosenAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnClick(view);
            }
        });
        // Fails if the view found is not a TextView, in the same way as a missing id.
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.ivDefaultFrame = Utils.findRequiredViewAsType(source, R.id.iv_default_frame, "field 'ivDefaultFrame'", ImageView.class);
        target.ivCommodity = Utils.findRequiredViewAsType(source, R.id.iv_commodity, "field 'ivCommodity'", ImageView.class);
        target.tvCommodityDec = Utils.findRequiredViewAsType(source, R.id.tv_commodity_dec, "field 'tvCommodityDec'", TextView.class);
        target.tvCommodityType = Utils.findRequiredViewAsType(source, R.id.tv_commodity_type, "field 'tvCommodityType'", TextView.class);
        target.tvCommodityPrice = Utils.findRequiredViewAsType(source, R.id.tv_commodity_price, "field 'tvCommodityPrice'", TextView.class);
        target.tvTotalCost = Utils.findRequiredViewAsType(source, R.id.tv_total_cost, "field 'tvTotalCost'", TextView.class);
        target.tvCommodityPriceTotal = Utils.findRequiredViewAsType(source, R.id.tv_commodity_price_total, "field 'tvCommodityPriceTotal'", TextView.class);
        target.tvCommodityFreight = Utils.findRequiredViewAsType(source, R.id.tv_commodity_freight, "field 'tvCommodityFreight'", TextView.class);
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.tvCommodityOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_commodity_order_time, "field 'tvCommodityOrderTime'", TextView.class);
        // Found first as a plain View because it is both a field and a click target; it is then
        // cast to TextView for the field.
        view = Utils.findRequiredView(source, R.id.tv_confirm_bottom, "field 'tvConfirmBottom' and method 'onBtnClick'");
        target.tvConfirmBottom = Utils.castView(view, R.id.tv_confirm_bottom, "field 'tvConfirmBottom'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBtnClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommodityReceivedDetailsActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnChooseAddress = null;
        target.btnChosenAddress = null;
        target.tvAddress = null;
        target.tvName = null;
        target.tvPhone = null;
        target.ivDefaultFrame = null;
        target.ivCommodity = null;
        target.tvCommodityDec = null;
        target.tvCommodityType = null;
        target.tvCommodityPrice = null;
        target.tvTotalCost = null;
        target.tvCommodityPriceTotal = null;
        target.tvCommodityFreight = null;
        target.tvOrderNumber = null;
        target.tvCommodityOrderTime = null;
        target.tvConfirmBottom = null;

        // Removing the listeners stops these views from calling back into the activity after
        // unbinding.
        chooseAddressView.setOnClickListener(null);
        chooseAddressView = null;
        chosenAddressView.setOnClickListener(null);
        chosenAddressView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
