/*
 * Binds each avatar frame entry to a row of the shared dress-up item layout, showing its image,
 * optional label, name, expiry, selection frame, a use button and an optional buy button. An entry
 * whose frame id is 0 stands for the default frame and shows a default head picked by the current
 * user's sex instead of loaded images. Taps on the two buttons go to a ClickListener set through
 * setUseListener. The row handlers read that field when tapped, so the listener may be set or
 * replaced after binding.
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
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.AvatarFrameBean;

import java.text.SimpleDateFormat;

public class MyDressUpAvatarAdapter extends BaseQuickAdapter<AvatarFrameBean, BaseViewHolder> {
    /**
     * Receives use and buy taps; it may stay null, in which case both buttons do nothing.
     */
    private ClickListener clickListener;

    public MyDressUpAvatarAdapter() {
        super(R.layout.item_my_dress_up);
    }

    public void setUseListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, AvatarFrameBean item) {
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        ImageView iv_photo_label = helper.getView(R.id.iv_photo_label);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_expired = helper.getView(R.id.tv_expired);
        TextView tv_action = helper.getView(R.id.tv_action);
         TextView tv_buy = helper.getView(R.id.tv_buy);
        // Rows are recycled, so each bind sets every view's visibility again. The avatar and
        // bubble adapters toggle iv_status and iv_photo in opposite ways to choose which image
        // view the shared layout shows.
        helper.setGone(R.id.iv_status, false);
        helper.setGone(R.id.iv_photo, true);
        FrameLayout fl_select = helper.getView(R.id.fl_select);
        if (item.getAvatarFrameId() == 0) {
            // A sex value of 1 picks the male default head; any other value falls back to the girl
            // image.
            if (MyApplication.getInstance().getUserInfo().getSex() == 1) {
                Glide.with(iv_photo).load(R.drawable.default_head_male).into(iv_photo);
            }else {
                Glide.with(iv_photo).load(R.drawable.default_head_girl).into(iv_photo);
            }
            // The default entry hides the label explicitly so a recycled row does not keep an
            // earlier label.
            iv_photo_label.setVisibility(View.GONE);
            tv_name.setText("默认头像框");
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
            // The owned expiry time is shown to the minute in year-month-day hour:minute form.
            tv_expired.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.getOwnedExpiredTime()));
        }
        if (item.isSelected()) {
            fl_select.setVisibility(View.VISIBLE);
        } else {
            fl_select.setVisibility(View.GONE);
        }

        // A using value of 0 means not in use and shows white text on the gradient button. Any
        // other value shows the grey in-use style.
        if (item.getUsing() == 0) {
            tv_action.setText("使用");
            tv_action.setTextColor(tv_action.getResources().getColor(R.color.white));
            tv_action.setBackgroundResource(R.drawable.round_club_gradual6);
        } else {
            tv_action.setText("使用中");
            tv_action.setTextColor(tv_action.getResources().getColor(com.imadapter.easeui.R.color.btn_gray_normal));
            tv_action.setBackgroundResource(R.drawable.round_gray5);
        }
        // Only type 1 entries get a buy button.
        if (item.getType() == 1) {
            tv_buy.setVisibility(View.VISIBLE);
        } else {
            tv_buy.setVisibility(View.GONE);
        }
        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The using flag is checked at tap time, so tapping a frame already in use does
                // nothing. Only the frame id is passed on.
                if (item.getUsing() == 0 && clickListener != null) {
                    clickListener.use(item.getAvatarFrameId());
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
     * Callbacks for the row buttons: use receives the chosen frame's id, and buy receives the
     * whole entry.
     */
    public interface ClickListener {
        void use(long id);
        void buy(AvatarFrameBean item);
    }
}
