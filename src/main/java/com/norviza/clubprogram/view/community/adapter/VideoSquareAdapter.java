package com.norviza.clubprogram.view.community.adapter;

import app.util.AppUtils;
import app.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.VideoUserData;

/**
 * Starts with no data, so items arrive later through the base adapter.
 */
public class VideoSquareAdapter extends BaseQuickAdapter<VideoUserData, BaseViewHolder> {

    public VideoSquareAdapter() {
        super(R.layout.layout_video_square_adapter_19f);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoUserData item) {
        ImageLoader.loadAvatar(helper.getView(R.id.id_7f09019b), item.getAvatar());
        helper.setText(R.id.id_7f09066c, item.getNickname());
        ImageLoader.loadResource(helper.getView(R.id.id_7f090206), AppUtils.getCharmLevelRes(item.getCharmLevel()));
        // The price is shown per minute, after AppUtils.formatPrice.
        helper.setText(R.id.id_7f0906aa, String.format("%s钻石/分钟", AppUtils.formatPrice(item.getVideoPrice())));
        helper.addOnClickListener(R.id.id_7f0902e5);
    }
}
