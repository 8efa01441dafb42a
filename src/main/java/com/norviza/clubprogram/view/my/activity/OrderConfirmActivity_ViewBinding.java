/*
 * Connects OrderConfirmActivity's fields to views in the inflated layout and routes clicks on the
 * two address panels and the submit button to onViewClicked. References to those three clickable
 * views are kept in this object, so unbind can detach their listeners as well as null the
 * activity's fields. The submit button is wired only for clicks and gets no field in the activity.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; used to detect a second unbind.
     */
    private OrderConfirmActivity target;

    /**
     * Kept only so that unbind can clear this view's click listener.
     */
    private View chooseAddressView;

    private View chosenAddressView;

    private View submitView;

    @UiThread
    public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and castView then throws if the view is not
        // a LinearLayout, so a layout change must keep both the id and the type.
        view = Utils.findRequiredView(source, R.id.btn_choose_address, "field 'btnChooseAddress' and method 'onViewClicked'");
        target.btnChooseAddress = Utils.castView(view, R.id.btn_choose_address, "field 'btnChooseAddress'", LinearLayout.class);
        chooseAddressView = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, which keeps
        // a quick double tap from launching the picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_chosen_address, "field 'btnChosenAddress' and method 'onViewClicked'");
        target.btnChosenAddress = Utils.castView(view, R.id.btn_chosen_address, "field 'btnChosenAddress'", FrameLayout.class);
        chosenAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only fields need no listener, so they are found by id and type in one step.
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.ivDefaultFrame = Utils.findRequiredViewAsType(source, R.id.iv_default_frame, "field 'ivDefaultFrame'", ImageView.class);
        target.ivCommodity = Utils.findRequiredViewAsType(source, R.id.iv_commodity, "field 'ivCommodity'", ImageView.class);
        target.tvCommodityDec = Utils.findRequiredViewAsType(source, R.id.tv_commodity_dec, "field 'tvCommodityDec'", TextView.class);
        target.tvCommodityType = Utils.findRequiredViewAsType(source, R.id.tv_commodity_type, "field 'tvCommodityType'", TextView.class);
        target.tvCommodityPrice = Utils.findRequiredViewAsType(source, R.id.tv_commodity_price, "field 'tvCommodityPrice'", TextView.class);
        target.tvCommodityPriceTotal = Utils.findRequiredViewAsType(source, R.id.tv_commodity_price_total, "field 'tvCommodityPriceTotal'", TextView.class);
        target.tvCommodityFreight = Utils.findRequiredViewAsType(source, R.id.tv_commodity_freight, "field 'tvCommodityFreight'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        target.tvTotalCost = Utils.findRequiredViewAsType(source, R.id.tv_total_cost, "field 'tvTotalCost'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        submitView = view;
        // Debouncing matters most here, where a double tap would otherwise call the presenter to
        // place the order twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderConfirmActivity target = this.target;
        // Unbinding twice throws because the first call already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views; the activity must not touch them after this.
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
        target.tvCommodityPriceTotal = null;
        target.tvCommodityFreight = null;
        target.tvSize = null;
        target.tvTotalCost = null;

        // Listeners are removed before the references are dropped, so clicks after unbind no
        // longer reach the activity.
        chooseAddressView.setOnClickListener(null);
        chooseAddressView = null;
        chosenAddressView.setOnClickListener(null);
        chosenAddressView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
