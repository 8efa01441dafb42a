/*
 * Binds picture accost templates into setting rows, loading the item's content URL as the image.
 * Items with status 1 hide the information block and show dashes for reply rate and send count.
 * Other items show the real figures and register the statistics block for child clicks. The same
 * URL is then parsed for an online=1 query flag that shows the marker dot.
 */
package com.norviza.clubprogram.view.club.adapter;

import app.util.ImageLoader;

import android.net.Uri;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.club.AccostTemplateBean;

public class AccostSettingPicAdapter extends BaseQuickAdapter<AccostTemplateBean, BaseViewHolder> {

    public AccostSettingPicAdapter() {
        super(R.layout.item_personal_accost_setting_picture);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccostTemplateBean item) {
        ImageLoader.loadImage((ImageView) helper.getView(R.id.iv_pic), item.getContent());

        // status 1 shows no reply statistics
        if (item.getStatus() == 1) {
            helper.setGone(R.id.ll_information, true);
            helper.setGone(R.id.ll_reply_rate, false);
            helper.setText(R.id.tv_reply_rate, "回复率：--");
            helper.setText(R.id.tv_reply_rate2, "发送次数：--");
        } else {
            helper.setGone(R.id.ll_information, false);
            helper.setGone(R.id.ll_reply_rate, true);
            // Parsed before any text is set; a rate of 0.3 becomes (int) 30.0 = 30, shown as 30%.
            double successRate = Double.valueOf(item.getSuccessRate());
            helper.addOnClickListener(R.id.ll_reply_rate);
            helper.setText(R.id.tv_reply_rate, "回复率："
                    + (int) (successRate * 100) + "%");
            helper.setText(R.id.tv_reply_rate2, "发送次数：" + item.getSendTimes());
        }

        // content urls carrying online=1 get the point marker
        Uri uri = Uri.parse(item.getContent());
        String online = uri.getQueryParameter("online");
        // A missing parameter yields null, which falls to the branch that hides the dot.
        if (null != online && online.equals("1")) {
            helper.setGone(R.id.v_point, true);
        } else {
            helper.setGone(R.id.v_point, false);
        }
    }
}
