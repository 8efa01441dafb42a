/*
 * Binds a UserInfo card into item_recommended with the avatar, the nickname and a charm label. The
 * label is UserLevelUtil.formatCharmValue output after the charm word.
 */
package com.norviza.clubprogram.view.community.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.login.UserInfo;

import app.util.ImageLoader;
import util.UserLevelUtil;

public class RecommendedAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
    public RecommendedAdapter() {
        super(R.layout.item_recommended);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        ImageLoader.loadImage(mContext, (ImageView) helper.getView(R.id.im_card), item.getAvatar());
        helper.setText(R.id.tv_nick_name, item.getNickname());
        // The level badge is visible only for a positive charm value. Zero or a negative value
        // hides it.
        helper.setGone(R.id.hx_leve, item.getCharmValue() > 0);
        helper.setText(R.id.tv_host_value, "魅力" + UserLevelUtil.formatCharmValue(item.getCharmValue()));
    }
}
