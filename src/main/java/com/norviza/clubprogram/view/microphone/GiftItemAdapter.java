/*
 * Fills each gift grid cell from a GiftTemplateData, drawing it differently when its template id
 * equals the shared GiftAdapter.selectedGiftId. The selected cell hides its name and shows a
 * selection background and a larger, possibly animated icon. Price and an optional label image are
 * bound for every cell.
 */
package com.norviza.clubprogram.view.microphone;

import app.util.ImageLoader;
import app.util.StringUtils;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;

import java.util.List;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

public class GiftItemAdapter extends BaseQuickAdapter<GiftTemplateData, BaseViewHolder> {

  public GiftItemAdapter(@Nullable List<GiftTemplateData> data) {
    super(R.layout.item_gift_grid, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, GiftTemplateData data) {
    // setGone shows the view when its flag is true, so the name is visible only on unselected
    // cells and the selection background only on the selected one.
    helper.setGone(R.id.tv_gift_name, GiftAdapter.selectedGiftId != data.getGiftTemplateId())
      .setGone(R.id.bg_gift_selected, GiftAdapter.selectedGiftId == data.getGiftTemplateId());
    ImageView icon = helper.getView(R.id.iv_gift_icon);
    // A fresh LayoutParams on each bind keeps a recycled holder from carrying the previous item's
    // size; the icon ends up square, since width and height are both overwritten below.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,mContext
      .getResources().getDimensionPixelOffset(R.dimen.gift_icon_box_height));
    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    params.setMargins(0,mContext
      .getResources().getDimensionPixelOffset(R.dimen.gift_icon_margin_top),0,0);
    if (GiftAdapter.selectedGiftId == data.getGiftTemplateId()) {
      params.height = params.width =mContext
        .getResources().getDimensionPixelOffset(R.dimen.gift_icon_size_selected);

      // Selected cells play cartoonUrl when present and fall back to the static logo otherwise.
      if (StringUtils.isEmptyOrNull(data.getCartoonUrl())) {
        ImageLoader.loadImage(helper.getView(R.id.iv_gift_icon), data.getLogo());
      } else {
        ImageLoader.loadAnimatedImage(icon, data.getCartoonUrl());
      }
    } else {
      params.height = params.width = mContext
        .getResources().getDimensionPixelOffset(R.dimen.gift_icon_size_normal);
      ImageLoader.loadImage(helper.getView(R.id.iv_gift_icon), data.getLogo());
    }
    icon.setLayoutParams(params);
    helper.setText(R.id.tv_gift_name, data.getName())
      .setText(R.id.tv_gift_price, String.valueOf(data.getDiamond()));
    // With a labelUrl the label view is shown and filled once Glide delivers the Bitmap; without
    // one it is hidden, so a recycled cell loses an earlier label.
    if (!StringUtils.isEmptyOrNull(data.getLabelUrl())){
      helper.setGone(R.id.iv_gift_label, true);
      Glide.with(mContext).asBitmap().load(data.getLabelUrl())
        .into(new SimpleTarget<Bitmap>() {
          @Override
          public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<
            ? super Bitmap> transition) {
            ImageView view1 = helper.getView(R.id.iv_gift_label);
            view1.setImageBitmap(resource);
          }
        });
    }else {
      helper.setGone(R.id.iv_gift_label, false);
    }
  }
}
