/*
 * Connects a CommodityDetailsActivity to its layout and routes taps on ten views to onViewClicked,
 * each through a debouncing listener; unbind undoes both and may run only once. A view that is
 * both a field and clickable is found once with findRequiredView, cast with castView to the
 * field's type, and kept in a view field. The other five (tv_buy, tv_send, iv_close, mask_view,
 * bottom_bar) are kept only so unbind can detach their listeners.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.imadapter.easecallkit.R;

public class CommodityDetailsActivity_ViewBinding implements Unbinder {

    /**
     * Holds the activity until unbind; null marks the bindings as cleared.
     */
    private CommodityDetailsActivity target;

    /**
     * One reference per clickable view, all used by unbind to remove listeners.
     */
    private View viewFrameLayout;
    private View viewAddBtn;
    private View viewReduceBtn;
    private View viewBuyBottom;
    private View viewSendBottom;
    private View viewBuy;
    private View viewSend;
    private View viewClose;
    private View viewMask;
    private View viewBottomBar;

    @UiThread
    public CommodityDetailsActivity_ViewBinding(final CommodityDetailsActivity target, View source) {
        this.target = target;

        // Reused for each clickable view, between lookup and listener setup.
        View view;
        // Fails if the id is missing or the view is of another type; the quoted field name goes
        // into the error message.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvDec = Utils.findRequiredViewAsType(source, R.id.tv_dec, "field 'tvDec'", TextView.class);
        target.imageContainer = Utils.findRequiredViewAsType(source, R.id.imageContainer, "field 'imageContainer'", LinearLayout.class);
        target.tvImageSize = Utils.findRequiredViewAsType(source, R.id.tv_image_size, "field 'tvImageSize'", TextView.class);
        // The description names both the field and the method, so a missing view reports both
        // uses.
        view = Utils.findRequiredView(source, R.id.frameLayout, "field 'frameLayout' and method 'onViewClicked'");
        // The view found above is cast to the field's type instead of being looked up a second
        // time.
        target.frameLayout = Utils.castView(view, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
        viewFrameLayout = view;
        // Debounced so rapid repeated taps do not run onViewClicked more than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivCommodityBottom = Utils.findRequiredViewAsType(source, R.id.iv_commodity_bottom, "field 'ivCommodityBottom'", ImageView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_add_btn, "field 'ivAddBtn' and method 'onViewClicked'");
        target.ivAddBtn = Utils.castView(view, R.id.iv_add_btn, "field 'ivAddBtn'", ImageView.class);
        viewAddBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_reduce_btn, "field 'ivReduceBtn' and method 'onViewClicked'");
        target.ivReduceBtn = Utils.castView(view, R.id.iv_reduce_btn, "field 'ivReduceBtn'", ImageView.class);
        viewReduceBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Field-only views need no listener and are not kept for unbind.
        target.flexBox = Utils.findRequiredViewAsType(source, R.id.flexBox, "field 'flexBox'", FlexboxLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_buy_bottom, "field 'tvBuyBottom' and method 'onViewClicked'");
        target.tvBuyBottom = Utils.castView(view, R.id.tv_buy_bottom, "field 'tvBuyBottom'", TextView.class);
        viewBuyBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send_bottom, "field 'tvSendBottom' and method 'onViewClicked'");
        target.tvSendBottom = Utils.castView(view, R.id.tv_send_bottom, "field 'tvSendBottom'", TextView.class);
        viewSendBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPriceBottom = Utils.findRequiredViewAsType(source, R.id.tv_price_bottom, "field 'tvPriceBottom'", TextView.class);
        // Click-only view: no field on the activity, just the listener and the stored reference.
        view = Utils.findRequiredView(source, R.id.tv_buy, "method 'onViewClicked'");
        viewBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send, "method 'onViewClicked'");
        viewSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mask_view, "method 'onViewClicked'");
        viewMask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bottom_bar, "method 'onViewClicked'");
        viewBottomBar = view;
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
        CommodityDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeat call stops at the check above.
        this.target = null;

        // Drops the activity's view fields so they no longer point at the layout.
        target.viewPager = null;
        target.tvPrice = null;
        target.tvDec = null;
        target.imageContainer = null;
        target.tvImageSize = null;
        target.frameLayout = null;
        target.ivCommodityBottom = null;
        target.tvCount = null;
        target.ivAddBtn = null;
        target.ivReduceBtn = null;
        target.flexBox = null;
        target.tvBuyBottom = null;
        target.tvSendBottom = null;
        target.tvPriceBottom = null;

        // Each anonymous listener captures the activity, so detaching it stops the views from
        // holding on to the activity.
        viewFrameLayout.setOnClickListener(null);
        viewFrameLayout = null;
        viewAddBtn.setOnClickListener(null);
        viewAddBtn = null;
        viewReduceBtn.setOnClickListener(null);
        viewReduceBtn = null;
        viewBuyBottom.setOnClickListener(null);
        viewBuyBottom = null;
        viewSendBottom.setOnClickListener(null);
        viewSendBottom = null;
        viewBuy.setOnClickListener(null);
        viewBuy = null;
        viewSend.setOnClickListener(null);
        viewSend = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewMask.setOnClickListener(null);
        viewMask = null;
        viewBottomBar.setOnClickListener(null);
        viewBottomBar = null;
    }
}
