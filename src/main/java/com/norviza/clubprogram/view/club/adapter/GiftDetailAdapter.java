/*
 * Shows gift icons with an xN count; for example, a count of 3 shows x3. One adapter-wide flag
 * chooses between the real logo and the shadow logo for every row.
 */
package com.norviza.clubprogram.view.club.adapter;

import app.util.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.GiftDetailInfoData;

public class GiftDetailAdapter extends BaseQuickAdapter<GiftDetailInfoData, BaseViewHolder> {

    private boolean showLogo = false;

    public GiftDetailAdapter() {
        super(R.layout.item_gift_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftDetailInfoData item) {
        if (showLogo) {
            ImageLoader.loadIcon((ImageView) helper.getView(R.id.iv_icon), item.getLogo());
        } else {
            ImageLoader.loadIcon((ImageView) helper.getView(R.id.iv_icon), item.getShadowLogo());
        }
        helper.setText(R.id.tv_count, "x" + item.getCount());
    }

    /**
     * This only affects rows bound afterwards; no refresh is triggered here, so callers refresh
     * the list to apply it to visible rows.
     */
    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }
}
