/*
 * Shows each game as an icon, loaded through the icon loader, plus its name; no other row state
 * exists, so a row renders whatever the item returns at bind time.
 */
package com.norviza.clubprogram.view.club.adapter;

import app.util.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.GameInfoData;

public class GameListAdapter extends BaseQuickAdapter<GameInfoData, BaseViewHolder> {

    public GameListAdapter() {
        super(R.layout.item_game_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameInfoData item) {
        ImageLoader.loadIcon((ImageView) helper.getView(R.id.iv_icon), item.getIcon());
        helper.setText(R.id.tv_name, item.getName());
    }
}
