/*
 * Binds each gift-count row, showing the item's number and its description.
 */
package com.norviza.clubprogram.view.microphone;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import model.GiftNumberItem;
import com.norviza.clubprogram.R;

public class GiftNumberAdapter extends BaseQuickAdapter<GiftNumberItem, BaseViewHolder> {

  public GiftNumberAdapter(@Nullable List<GiftNumberItem> data) {
    super(R.layout.item_gift_number, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, GiftNumberItem item) {
    // Appending an empty string passes the number to setText as a String.
    helper.setText(R.id.tv_gift_count_number, item.getNumber()+"")
      .setText(R.id.tv_gift_count_desc,item.getDescription());
  }
}
