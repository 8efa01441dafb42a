/*
 * Shows the voice skills in a profile's skill list, each on its own background. The owner sees an
 * enable switch and a price line, while other viewers see an order button labelled with the
 * per-minute price, taps from all three going to the host through child clicks.
 */
package com.norviza.clubprogram.view.my.adapter;

import app.util.ImageLoader;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.SkillData;

public class SkillAdapter extends BaseQuickAdapter<SkillData, BaseViewHolder> {
    private boolean isSelf;

    public SkillAdapter(boolean isSelf) {
        super(R.layout.item_skill);
        this.isSelf=isSelf;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, SkillData item) {
        ImageLoader.loadBackground((ImageView) helper.getView(R.id.ivAudio),item.getBackground());

        // For the owner, an enable value of 1 shows the yes icon and any other value shows the no
        // icon.
        if (isSelf){
            helper.setGone(R.id.llPrice,true);
            helper.setGone(R.id.ivSwitch,true);
            helper.setGone(R.id.tvOrder,false);
            if (item.getIsEnabled()==1){
                helper.setImageResource(R.id.ivSwitch,R.drawable.ic_check_yes);
            }else {
                helper.setImageResource(R.id.ivSwitch,R.drawable.ic_check_no);
            }
            helper.setText(R.id.tvPrice, item.getVoicePrice()+"钻石/分钟");
        }else {
            helper.setGone(R.id.ivSwitch,false);
            helper.setGone(R.id.tvOrder,true);
            helper.setGone(R.id.llPrice,false);
            // A price of 10 renders as "10" followed by the per-minute diamond unit.
            String price=item.getVoicePrice()+"钻石/分钟";
            helper.setText(R.id.tvOrder,price);
        }
        // All three taps are registered for both modes; the views set GONE in a mode cannot
        // receive them.
        helper.addOnClickListener(R.id.ivSwitch);
        helper.addOnClickListener(R.id.tvOrder);
        helper.addOnClickListener(R.id.tvPrice);
    }
}
