/*
 * Lists game reward entries with an optional icon and a title, drawing a divider under every row
 * except the last.
 */
package com.norviza.clubprogram.view.club.adapter;

import app.util.ImageLoader;
import app.util.StringUtils;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.GameRewardData;

public class GameDetailRewardAdapter extends BaseQuickAdapter<GameRewardData, BaseViewHolder> {

    public GameDetailRewardAdapter() {
        super(R.layout.item_game_detail_rewards);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameRewardData item) {
        if (StringUtils.isEmptyOrNull(item.getIcon())) {
            // setVisible(false) makes the icon invisible but keeps its space, so titles stay
            // aligned whether or not an icon exists.
            helper.setVisible(R.id.iv_reward_icon, false);
        } else {
            helper.setVisible(R.id.iv_reward_icon, true);
            ImageLoader.loadIcon((ImageView) helper.getView(R.id.iv_reward_icon), item.getIcon());
        }

        helper.setText(R.id.tv_title, item.getTitle());

        // With three rows, positions 0 and 1 keep the line and position 2, equal to 3 - 1, hides
        // it.
        if (getItemCount() - 1 == helper.getAdapterPosition()) {
            helper.setVisible(R.id.v_line, false);
        } else {
            helper.setVisible(R.id.v_line, true);
        }
    }
}
