/*
 * Binds each home layout item to an entry card: an optional subtitle, then either one wide image
 * or a grid of up to four images in two rows. Each image is loaded from an entry's background.
 * Layout type 1 picks the wide image, and every other type uses the grid. Holders are reused, so
 * each branch sets the visibility of the views it relies on instead of only turning views on.
 */
package com.norviza.clubprogram.view.microphone.adapter;

import app.util.AppUtils;
import app.util.ImageLoader;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.HomeLayoutBean;

/**
 * <p>
 *    入口
 * </p>
 */
public class MaleStartEnterAdapter extends BaseQuickAdapter<HomeLayoutBean, BaseViewHolder> {
    public MaleStartEnterAdapter() {
        // One row layout holds both the wide image and the two grid rows; convert chooses which to
        // show.
        super(R.layout.item_band_layout_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeLayoutBean item) {
        TextView tvSubTitle = helper.getView(R.id.tv_band_layout_sub_title);
        ImageView ivHorizontal = helper.getView(R.id.iv_band_layout_horizontal);
        LinearLayout llVertical = helper.getView(R.id.ll_band_layout_vertical);
        ImageView ivAdd = helper.getView(R.id.iv_band_layout_1);
        ImageView ivHead = helper.getView(R.id.iv_band_layout_2);
        LinearLayout llVertical2 = helper.getView(R.id.ll_band_layout_vertical2);
        ImageView ivLeft = helper.getView(R.id.iv_band_layout_1_1);
        ImageView ivRight = helper.getView(R.id.iv_band_layout_1_2);
        // An empty title uses GONE, so the subtitle takes no space at all.
        if (AppUtils.isEmpty(item.getTitle())) {
            tvSubTitle.setVisibility(View.GONE);
        } else {
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(item.getTitle());
        }

        // Only the first entry is drawn in the wide layout; any later entries are ignored.
        if (item.getLayoutType() == 1) {
            ivHorizontal.setVisibility(View.VISIBLE);
            llVertical.setVisibility(View.GONE);
            llVertical2.setVisibility(View.GONE);
            ImageLoader.load(ivHorizontal, item.getEntries().get(0).getBackground());
        } else {
            // Any layout type other than 1 falls here and uses the grid.
            ivHorizontal.setVisibility(View.GONE);
            llVertical.setVisibility(View.VISIBLE);
            // First grid row: two or more entries fill both images, one entry fills only ivAdd,
            // and none hides ivAdd too. Unused slots use INVISIBLE, so a shown image keeps its
            // place.
            if (item.getEntries().size() >= 2) {
                ivAdd.setVisibility(View.VISIBLE);
                ivHead.setVisibility(View.VISIBLE);
                ImageLoader.load(ivAdd, item.getEntries().get(0).getBackground());
                ImageLoader.load(ivHead, item.getEntries().get(1).getBackground());
            } else {
                if (item.getEntries().size() >= 1) {
                    ivAdd.setVisibility(View.VISIBLE);
                    ImageLoader.load(ivAdd, item.getEntries().get(0).getBackground());
                } else {
                    ivAdd.setVisibility(View.INVISIBLE);
                }
                ivHead.setVisibility(View.INVISIBLE);
            }
            // The second row appears only from three entries. Three entries show entry 2 in ivLeft
            // and leave ivRight invisible; two or fewer collapse the row with GONE.
            if (item.getEntries().size() >= 3) {
                llVertical2.setVisibility(View.VISIBLE);
                if (item.getEntries().size() >= 4) {
                    ivLeft.setVisibility(View.VISIBLE);
                    ivRight.setVisibility(View.VISIBLE);
                    ImageLoader.load(ivLeft, item.getEntries().get(2).getBackground());
                    ImageLoader.load(ivRight, item.getEntries().get(3).getBackground());
                } else {
                    ivLeft.setVisibility(View.VISIBLE);
                    ImageLoader.load(ivLeft, item.getEntries().get(2).getBackground());
                    ivRight.setVisibility(View.INVISIBLE);
                }
            } else {
                llVertical2.setVisibility(View.GONE);
            }
        }
    }

}
