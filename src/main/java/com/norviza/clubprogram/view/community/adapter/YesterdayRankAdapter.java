/*
 * Binds yesterday's income ranking rows into layout_yesterday_rank_item, numbered from 04 in the
 * two-digit display font. A row with no user id gets the vacancy text and the default icon. A
 * filled row loads the avatar and nickname and registers the image, name and income views for
 * child clicks.
 */
package com.norviza.clubprogram.view.community.adapter;

import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.community.YesterdayIncomeRankBean;

import java.text.DecimalFormat;

import app.util.ImageLoader;

public class YesterdayRankAdapter extends BaseQuickAdapter<YesterdayIncomeRankBean, BaseViewHolder> {

    public YesterdayRankAdapter(){
        super(R.layout.layout_yesterday_rank_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, YesterdayIncomeRankBean item) {
        TextView tvRank = helper.getView(R.id.tv_rank);
        // Adapter position 0 shows 04 and position 6 shows 10, the same numbering RankItemAdapter
        // uses.
        int rank = helper.getAdapterPosition() + 4;
        DecimalFormat df = new DecimalFormat("00");
        String rankS = df.format(rank);
        tvRank.setText(rankS);
        // The font is loaded from assets on every bind and here is applied only to the rank
        // number.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(),"fonts/bebasneue.otf");
        tvRank.setTypeface(typeface);
        if(item.getUserId() == null ) {
            helper.setText(R.id.tv_name, "虚位以待");
            helper.setImageResource(R.id.img, R.drawable.icon_default);
        }else {
            ImageLoader.loadWithPlaceholder((ImageView) helper.getView(R.id.img), item.getAvatar(), R.drawable.icon_default);
            helper.setText(R.id.tv_name, item.getNickname());
            helper.addOnClickListener(R.id.img);
            helper.addOnClickListener(R.id.tv_name);
            helper.addOnClickListener(R.id.tv_income);
        }
    }
}
