/*
 * Lists game names, drawing the selected game in white and the others in the hint colour.
 * Selection lives on each item, so moving the highlight means flipping isSelected and refreshing.
 */
package com.norviza.clubprogram.view.club.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.imadapter.easecallkit.R;
import com.norviza.clubprogram.entiy.GameRankInfoData;

public class GameNameAdapter extends BaseQuickAdapter<GameRankInfoData, BaseViewHolder> {

    public GameNameAdapter() {
        super(R.layout.item_game_name);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameRankInfoData item) {
        helper.setText(R.id.tv_name, item.getGameName());
        helper.setTextColor(R.id.tv_name, item.isSelected() ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.colorTextHint));
    }
}
