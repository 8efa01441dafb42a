/*
 * Binds forwarding platform entries to rows with a logo, a name and a status label that is shown
 * only when the status equals 2. The bind and download buttons are registered as child views, so
 * taps on them reach the adapter's child-click listener rather than the row click.
 */
package com.norviza.clubprogram.view.club.adapter;

import app.util.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.ForwardPlatformInfoData;

public class ForwardPlatformAdapter extends BaseQuickAdapter<ForwardPlatformInfoData, BaseViewHolder> {

    public ForwardPlatformAdapter() {
        super(R.layout.item_forward_platform);
    }

    @Override
    protected void convert(BaseViewHolder helper, ForwardPlatformInfoData item) {
        ImageLoader.loadImage((ImageView) helper.getView(R.id.iv_logo), item.getLogoUrl());
        helper.setText(R.id.tv_name, item.getPlatformName());
        if (item.getStatus() == 2) {
            helper.setGone(R.id.tv_status, true);
        } else {
            helper.setGone(R.id.tv_status, false);
        }
        helper.addOnClickListener(R.id.tv_bind);
        helper.addOnClickListener(R.id.download_tv);
    }
}
