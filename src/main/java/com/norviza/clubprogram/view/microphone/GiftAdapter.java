/*
 * Shows each page of gifts as its own four-column grid, with one GiftItemAdapter per page. A tap
 * in any grid stores the gift's template id in the static selectedGiftId, hands the gift to the
 * listener and refreshes every page. The static field is shared by all instances, and the gift
 * dialog also writes it when it builds pages.
 */
package com.norviza.clubprogram.view.microphone;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;

import java.util.List;

public class GiftAdapter extends BaseQuickAdapter<List<GiftTemplateData>, BaseViewHolder> {

    public interface OnGiftSelectedListener {
        void onGiftSelected(GiftTemplateData data);
    }

    /**
     * Holds only the adapter from the most recent convert call; each bound page gets its own
     * instance.
     */
    private GiftItemAdapter adapter;
    /**
     * Must be set before any gift is tapped, because the click handler calls it without a null
     * check.
     */
    private OnGiftSelectedListener listener;

    public static int  selectedGiftId = 0;

    public GiftAdapter(@Nullable List<List<GiftTemplateData>> data) {
        super(R.layout.item_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, List<GiftTemplateData> data) {
        adapter = new GiftItemAdapter(data);
        RecyclerView itemRecycleView = helper.getView(R.id.item_recycleView);
        itemRecycleView.setLayoutManager(new GridLayoutManager(mContext, 4));
        itemRecycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GiftTemplateData giftData = (GiftTemplateData) adapter.getItem(position);
                selectedGiftId = giftData.getGiftTemplateId();
                listener.onGiftSelected(giftData);
                // Rebinding all pages runs convert again, which recreates each inner adapter, so
                // every grid is redrawn after selectedGiftId changes.
                notifyDataSetChanged();
            }
        });
    }

    public void setOnGiftSelectedListener(OnGiftSelectedListener listener) {
        this.listener = listener;
    }
}
