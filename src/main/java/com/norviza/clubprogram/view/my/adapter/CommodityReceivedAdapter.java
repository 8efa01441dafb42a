/*
 * Lists gift orders that someone else sent to the user, with the giver's note, product details and
 * a status line that is either a countdown or a fixed label. Status 10 shows the confirm and
 * refuse buttons, status 20 shows the delay button, and statuses 11, 12 and 30 show none of them.
 * Taps on those buttons go out through the base adapter's child click callback.
 * formatMillisecondsToTime is static and needs no adapter instance.
 */
package com.norviza.clubprogram.view.my.adapter;

import app.util.AppUtils;
import app.util.ImageLoader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.my.OrderBean;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CommodityReceivedAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    private TimeOverListener timeOverListener;
    private OrderBean nowOrderBean;

    public CommodityReceivedAdapter(@Nullable List<OrderBean> data) {
        super(R.layout.layout_item_commodity_received, data);
    }

    public void setTimeOverListener(TimeOverListener timeOverListener) {
        this.timeOverListener = timeOverListener;
    }

    /**
     * Hours are not wrapped at 24. For 3,723,000 ms: hours is 1, minutes is 62 % 60 = 2 and
     * seconds is 3723 % 60 = 3, giving "01:02:03". 90,000,000 ms gives "25:00:00".
     */
    public static String formatMillisecondsToTime(long milliseconds) {
        long hours = milliseconds / (1000 * 60 * 60);
        long minutes = (milliseconds / (1000 * 60)) % 60;
        long seconds = (milliseconds / 1000) % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean item) {
        // Builds the notice from the giver name followed by the fixed request to fill in a
        // shipping address.
        helper.setText(R.id.tv_text, item.getGiverName() + " 赠送该商品给您，请填写您的收货地址，仅您自己可见。");


        TextView tvName = helper.getView(R.id.tv_commodity_name);
        tvName.setText(item.getShopProductName());

        helper.setText(R.id.tv_type, item.getSkuName() + "x" + item.getProductNumber());
        helper.setText(R.id.tv_commodity_price, item.getOrderDiamond() + "钻石");

        TextView tv_time = helper.getView(R.id.tv_time);
        // The time text is cleared and the delay button hidden before the status branches, so each
        // row starts from these defaults and only status 20 turns delay back on.
        tv_time.setText("");
        helper.getView(R.id.tv_delay).setVisibility(View.GONE);

        SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");


        ImageLoader.loadUrl((ImageView) helper.getView(R.id.iv_image), item.getShopProductImageUrl());

        // Overwritten on each bind, so after a pass it holds the item bound last; the branches
        // below read the status through it.
        nowOrderBean = item;


        if (nowOrderBean.getOrderStatus() == 10) {
            //                新待处理状态
            tv_time.setText(AppUtils.formatCountdown(item.getGmtCreate(), "24:00:00"));
            helper.getView(R.id.tv_confirm).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_refuse).setVisibility(View.VISIBLE);
        } else if (nowOrderBean.getOrderStatus() == 12) {
            //                超时自动拒绝
            tv_time.setText("超时自动拒绝");
            helper.getView(R.id.tv_confirm).setVisibility(View.GONE);
            helper.getView(R.id.tv_refuse).setVisibility(View.GONE);
        } else if (nowOrderBean.getOrderStatus() == 11) {
            //                拒绝
            tv_time.setText("已拒绝");
            helper.getView(R.id.tv_confirm).setVisibility(View.GONE);
            helper.getView(R.id.tv_refuse).setVisibility(View.GONE);
        } else if (nowOrderBean.getOrderStatus() == 20) {
            //            待发货状态
            tv_time.setText("待发货");
            helper.getView(R.id.tv_confirm).setVisibility(View.GONE);
            helper.getView(R.id.tv_refuse).setVisibility(View.GONE);
            // Status 20 shows the delay button, which the reset above hid for every other status.
            helper.getView(R.id.tv_delay).setVisibility(View.VISIBLE);
        } else if (nowOrderBean.getOrderStatus() == 30) {
            //            待收货状态
            tv_time.setText("待收货");
            helper.getView(R.id.tv_confirm).setVisibility(View.GONE);
            helper.getView(R.id.tv_refuse).setVisibility(View.GONE);
        }
        // All three listeners are registered on every bind; the callback tells them apart by view
        // id and position.
        helper.addOnClickListener(R.id.tv_confirm);
        helper.addOnClickListener(R.id.tv_refuse);
        helper.addOnClickListener(R.id.tv_delay);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);

    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Callback for a countdown reaching its end; the adapter only stores it through
     * setTimeOverListener.
     */
    public interface TimeOverListener {
        void onTimeOver();
    }
}
