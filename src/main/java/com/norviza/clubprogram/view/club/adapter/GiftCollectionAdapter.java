/*
 * Lists gift collections with a name and unlocked-over-total progress; for example, 3 unlocked of
 * 10 is shown as 3/10. A selected item shows the top indicator and white text on both labels.
 * Others hide the indicator and use black text.
 */
package com.norviza.clubprogram.view.club.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.imadapter.easecallkit.R;
import com.norviza.clubprogram.entiy.GiftCollectionData;

public class GiftCollectionAdapter extends BaseQuickAdapter<GiftCollectionData, BaseViewHolder> {


    public GiftCollectionAdapter() {
        super(R.layout.item_gift_collection);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftCollectionData item) {
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvCount = helper.getView(R.id.tv_count);
        tvName.setText(item.getCollectionName());
        tvCount.setText(item.getUnlockedCount() + "/" + item.getTotalCount());
        if (item.isSelected()) {
            // Both branches set the indicator and both colours, so recycled rows do not keep the
            // previous item's look.
            helper.setVisible(R.id.iv_top, true);
            tvName.setTextColor(tvName.getResources().getColor(R.color.white));
            tvCount.setTextColor(tvName.getResources().getColor(R.color.white));
        } else {
            helper.setVisible(R.id.iv_top, false);
            tvName.setTextColor(tvName.getResources().getColor(R.color.text_color_black));
            tvCount.setTextColor(tvName.getResources().getColor(R.color.text_color_black));
        }
    }
}
