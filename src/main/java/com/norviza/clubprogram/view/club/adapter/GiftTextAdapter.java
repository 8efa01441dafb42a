/*
 * Shows plain strings one per row in tv_name; each item is the display text itself, with nothing
 * else bound.
 */
package com.norviza.clubprogram.view.club.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;

public class GiftTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GiftTextAdapter() {
        super(R.layout.item_gift_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);

    }
}
