/*
 * Binds accost template items to picture rows. Each row loads the item's content as an image URL
 * and mirrors the item's selected flag onto the delete control. It shows a marker dot when that
 * same URL's query carries online=1. All row state is read from the item on each bind, so changing
 * the bean and rebinding refreshes the row.
 */
package com.norviza.clubprogram.view.club.adapter;

import app.util.ImageLoader;

import android.net.Uri;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.club.AccostTemplateBean;

public class AccostPicAdapter extends BaseQuickAdapter<AccostTemplateBean, BaseViewHolder> {

    public AccostPicAdapter() {
        super(R.layout.item_accost_picture);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccostTemplateBean item) {
        ImageLoader.loadImage((ImageView) helper.getView(R.id.iv_pic), item.getContent());

        // The selected flag drives the delete icon's drawable state, not its visibility.
        helper.getView(R.id.iv_delete).setSelected(item.isSelected());

        // content urls carrying online=1 get the point marker
        Uri uri = Uri.parse(item.getContent());
        String online = uri.getQueryParameter("online");
        if (null != online && online.equals("1")) {
            helper.setGone(R.id.v_point, true);
        } else {
            helper.setGone(R.id.v_point, false);
        }
    }
}
