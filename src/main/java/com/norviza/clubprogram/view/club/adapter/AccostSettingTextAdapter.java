/*
 * Binds text accost templates into setting rows, showing the template text itself. Unless the
 * status is 1, it also shows the reply rate as a whole percent and the send count. Status 1 rows
 * show dashes instead and leave the statistics block unregistered for child clicks.
 */
package com.norviza.clubprogram.view.club.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.club.AccostTemplateBean;

public class AccostSettingTextAdapter extends BaseQuickAdapter<AccostTemplateBean, BaseViewHolder> {

    public AccostSettingTextAdapter() {
        super(R.layout.item_personal_accost_setting_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccostTemplateBean item) {
        helper.setText(R.id.tv_reply_phrase, item.getContent());

        // status 1 shows no reply statistics
        if (item.getStatus() == 1) {
            helper.setGone(R.id.ll_information, true);
            helper.setGone(R.id.ll_reply_rate, false);
            helper.setText(R.id.tv_reply_rate, "回复率：--");
            helper.setText(R.id.tv_reply_rate2, "发送次数：--");
        } else {
            helper.setGone(R.id.ll_information, false);
            helper.setGone(R.id.ll_reply_rate, true);
            // Fraction to percent with truncation toward zero: 0.999 gives 99%, 1 gives 100%.
            double successRate = Double.valueOf(item.getSuccessRate());
            helper.setText(R.id.tv_reply_rate, "回复率："
                    + (int) (successRate * 100) + "%");
            helper.addOnClickListener(R.id.ll_reply_rate);
            helper.setText(R.id.tv_reply_rate2, "发送次数：" + item.getSendTimes());
        }
    }
}
