/*
 * Connects CommodityOrderDetailsActivity's annotated fields and its onBtnClick handler to views
 * found in a given root view, and disconnects them again on unbind. The constructor looks up each
 * view by id, assigns it to the activity's field and attaches click listeners to the confirm,
 * tracking and copy views. The clickable views are also kept in fields of this class so that
 * unbind can remove their listeners. unbind may run once per instance, after the constructor.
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

public class CommodityOrderDetailsActivity_ViewBinding implements Unbinder {

    /**
     * Becomes null in unbind, and that null is what makes a second unbind call throw.
     */
    private CommodityOrderDetailsActivity target;

    /**
     * The three clickable views are held here so unbind can detach their listeners; the copy icon
     * has no matching field on the activity.
     */
    private View viewConfirmBottom;
    private View viewCheckBottom;
    private View viewCopy;

    @UiThread
    public CommodityOrderDetailsActivity_ViewBinding(final CommodityOrderDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at once if source lacks the id or the view has a different type, so a
        // layout mismatch shows up when the page binds, not on first use.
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
        // The view is found once and used both for the field and for the listener, and its message
        // names both uses.
        view = Utils.findRequiredView(source, R.id.tv_confirm_bottom, "field 'tvConfirmBottom' and method 'onBtnClick'");
        target.tvConfirmBottom = Utils.castView(view, R.id.tv_confirm_bottom, "field 'tvConfirmBottom'", TextView.class);
        viewConfirmBottom = view;
        // DebouncingOnClickListener filters rapid repeat clicks, which keeps a double tap from
        // opening two confirm dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check_bottom, "field 'tvCheckBottom' and method 'onBtnClick'");
        target.tvCheckBottom = Utils.castView(view, R.id.tv_check_bottom, "field 'tvCheckBottom'", TextView.class);
        viewCheckBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        // Only a listener is attached here; the activity has no field for the copy icon, and
        // onBtnClick tells the three views apart by id.
        view = Utils.findRequiredView(source, R.id.iv_copy, "method 'onBtnClick'");
        viewCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommodityOrderDetailsActivity target = this.target;
        // Clearing target first and throwing when it is already null makes unbind usable once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
        target.tvCheckBottom = null;

        // Removing the listeners stops the views from keeping references to the activity after it
        // is unbound.
        viewConfirmBottom.setOnClickListener(null);
        viewConfirmBottom = null;
        viewCheckBottom.setOnClickListener(null);
        viewCheckBottom = null;
        viewCopy.setOnClickListener(null);
        viewCopy = null;
    }
}
