/*
 * Binds each chat bubble decoration to a row of the same dress-up item layout the avatar frame
 * adapter uses, showing a preview image, optional label, name, expiry, selection frame, use button
 * and optional buy button. An entry with decoration id 0 is the default bubble and shows a bundled
 * image with fixed text. Use and buy taps go to the ClickListener given to setUseListener; with
 * none set, taps do nothing.
 */
package com.norviza.clubprogram.view.my.adapter;

import app.util.ImageLoader;
import app.util.StringUtils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.imadapter.easecallkit.R;
import com.norviza.clubprogram.entiy.my.DecorationBean;

import java.text.SimpleDateFormat;

public class MyDressUpBubbleAdapter extends BaseQuickAdapter<DecorationBean, BaseViewHolder> {
    private ClickListener clickListener;

    public MyDressUpBubbleAdapter() {
        super(R.layout.item_my_dress_up);
    }

    public void setUseListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, DecorationBean item) {

        // The preview goes into iv_dress_up_photo rather than iv_photo, which the setGone calls
        // below switch the other way from the avatar adapter.
        ImageView iv_photo = helper.getView(R.id.iv_dress_up_photo);
        ImageView iv_photo_label = helper.getView(R.id.iv_photo_label);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_expired = helper.getView(R.id.tv_expired);
        TextView tv_action = helper.getView(R.id.tv_action);
        TextView tv_buy = helper.getView(R.id.tv_buy);
        // Both toggles run on every bind because a recycled row may last have been bound by a
        // different state.
        helper.setGone(R.id.iv_status, true);
        helper.setGone(R.id.iv_photo, false);
        FrameLayout fl_select = helper.getView(R.id.fl_select);
        // Id 0 marks the default bubble; its label is forced hidden so a recycled row does not
        // keep a previous label.
        if (item.getMessageDecorationId() == 0) {
            Glide.with(iv_photo).load(R.mipmap.tt_default_bubble).into(iv_photo);
            iv_photo_label.setVisibility(View.GONE);
            tv_name.setText("默认聊天气泡");
            tv_expired.setText("默认状态显示");
        } else {
            ImageLoader.showImage(iv_photo, item.getImage());
            if (!StringUtils.isEmptyOrNull(item.getLabelUrl())) {
                iv_photo_label.setVisibility(View.VISIBLE);
                ImageLoader.showLabel(iv_photo_label, item.getLabelUrl());
            } else {
                iv_photo_label.setVisibility(View.GONE);
            }
            tv_name.setText(item.getName());
            // The owned expiry time is formatted to the minute.
            tv_expired.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.getOwnedExpiredTime()));
        }
        // The selection frame is shown or hidden on every bind, following the entry's selected
        // flag.
        if (item.isSelected()) {
            fl_select.setVisibility(View.VISIBLE);
        } else {
            fl_select.setVisibility(View.GONE);
        }
        if (item.getUsing() == 0) {
            tv_action.setText("使用");
            tv_action.setTextColor(tv_action.getResources().getColor(R.color.white));
            tv_action.setBackgroundResource(R.drawable.round_club_gradual6);
        } else {
            tv_action.setText("使用中");
            tv_action.setTextColor(tv_action.getResources().getColor(com.imadapter.easeui.R.color.btn_gray_normal));
            tv_action.setBackgroundResource(R.drawable.round_gray5);
        }
        // Type 1 entries get a buy button; every other type hides it.
        if (item.getType()==1) {
            tv_buy.setVisibility(View.VISIBLE);
        } else {
            tv_buy.setVisibility(View.GONE);
        }

        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a bubble already in use (using not 0) is ignored; otherwise the
                // decoration id is reported.
                if (item.getUsing() == 0 && clickListener != null) {
                    clickListener.use(item.getMessageDecorationId());
                }
            }
        });

        tv_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.buy(item);
                }
            }
        });
    }

    /**
     * use gets the decoration id as a long, and buy gets the whole DecorationBean.
     */
    public interface ClickListener {
        void use(long id);
        void buy(DecorationBean item);
    }
}
