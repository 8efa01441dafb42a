/*
 * Binds each MoreMenuBean's name and icon resource into an item_more_menu row; EaseChatPrimaryMenu
 * shows these rows in a four-column grid and forwards the type of the tapped item.
 */
package com.norviza.clubprogram.easemob.widget;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.MoreMenuBean;

public class MoreMenuAdapter extends BaseQuickAdapter<MoreMenuBean, BaseViewHolder> {

    public MoreMenuAdapter() {
        super(R.layout.item_more_menu);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MoreMenuBean data) {
        baseViewHolder.setText(R.id.tv_name, data.getName());
        baseViewHolder.setImageResource(R.id.iv_icon, data.getIcon());
    }
}
