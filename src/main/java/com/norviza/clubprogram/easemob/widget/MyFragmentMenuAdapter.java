/*
 * Binds each MyFragmentMenuBean into an item_my_menu row with its name, icon resource and an
 * optional red-point badge.
 */
package com.norviza.clubprogram.easemob.widget;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.MyFragmentMenuBean;

public class MyFragmentMenuAdapter extends BaseQuickAdapter<MyFragmentMenuBean, BaseViewHolder> {

    public MyFragmentMenuAdapter() {
        super(R.layout.item_my_menu);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyFragmentMenuBean data) {
        baseViewHolder.setText(R.id.tv_name, data.getName());
        baseViewHolder.setImageResource(R.id.iv_icon, data.getIcon());
        // Both branches set the badge's visibility because rows are reused; a count of 3 shows 3,
        // while 0 or a negative count hides the badge.
        if(data.getRedPoints()>0){
            baseViewHolder.setVisible(R.id.tv_red_point,true);
            baseViewHolder.setText(R.id.tv_red_point,String.valueOf(data.getRedPoints()));
        }else{
            baseViewHolder.setVisible(R.id.tv_red_point,false);
        }
    }
}
