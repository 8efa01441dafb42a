/*
 * Binds one leaderboard row per GameRankListBean into layout_rank_item and numbers the rows from
 * 04 in a two-digit display font. A row with no user id shows a vacancy text, the default icon and
 * a dashed amount. A filled row loads the avatar and name, shows the income with thousands
 * grouping, and registers the image and name for child clicks.
 */
package com.norviza.clubprogram.view.community.adapter;

import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.community.ActivityRankData;

import java.text.DecimalFormat;

import app.util.ImageLoader;

public class RankItemAdapter extends BaseQuickAdapter<ActivityRankData.GameRankListBean, BaseViewHolder> {
    public RankItemAdapter() {
        super(R.layout.layout_rank_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityRankData.GameRankListBean item) {
        TextView tvRank = helper.getView(R.id.tv_rank);
        // The position is offset by four, so position 0 shows 04 and position 7 shows 11. The "00"
        // pattern pads single digits to two places.
        int rank = helper.getAdapterPosition() + 4;
        DecimalFormat df = new DecimalFormat("00");
        String rankS = df.format(rank);
        tvRank.setText(rankS);
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/bebasneue.otf");
        tvRank.setTypeface(typeface);
        if (item.getUserId() == null) {
            helper.setText(R.id.tv_name, "虚位以待");
            helper.setImageResource(R.id.img, R.drawable.icon_default);
            helper.setText(R.id.tv_maney, "- -");
        } else {
            ImageLoader.loadWithPlaceholder((ImageView) helper.getView(R.id.img), item.getAvatar(), R.drawable.icon_default);
            helper.setText(R.id.tv_name, item.getNickname());
            DecimalFormat decimalFormat = new DecimalFormat("#,###");
            // Income arrives as text and is parsed before grouping, so "12345.6" is shown as
            // 12,346.
            String format = decimalFormat.format(Double.parseDouble(item.getGameIncome()));
            TextView maneyTv = helper.getView(R.id.tv_maney);
            maneyTv.setText(format);
            maneyTv.setTypeface(typeface);
            helper.addOnClickListener(R.id.img);
            helper.addOnClickListener(R.id.tv_name);
        }
    }
}
