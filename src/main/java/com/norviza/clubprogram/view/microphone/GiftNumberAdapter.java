package com.norviza.clubprogram.view.microphone;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import model.GiftNumberItem;

/**
 * Rows of gift quantity choices, each showing the number and its description.
 */
public class GiftNumberAdapter extends BaseQuickAdapter<GiftNumberItem, BaseViewHolder> {

  public GiftNumberAdapter(@Nullable List<GiftNumberItem> data) {
    super(2131493227, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, GiftNumberItem item) {
    // Concatenating with an empty string makes the number text, so setText uses the string
    // overload.
    helper.setText(2131297927, item.getNumber()+"")
      .setText(2131297692,item.getDescription());
  }
}
