/*
 * Shows one card per VideoUserData with avatar, nickname, a charm-level image and the per-minute
 * price, formatted into "%s钻石/分钟". It starts with no list and registers one child view for clicks,
 * which the caller's item-child listener handles.
 */
package com.norviza.clubprogram.view.community.adapter;

import app.util.AppUtils;
import app.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.VideoUserData;

public class VideoSquareAdapter extends BaseQuickAdapter<VideoUserData, BaseViewHolder> {

    public VideoSquareAdapter() {
        super(R.layout.layout_video_square_adapter_19f);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoUserData item) {
        // Views are looked up by numeric id rather than by R.id names.
        ImageLoader.loadAvatar(helper.getView(2131296667), item.getAvatar());
        helper.setText(2131297900, item.getNickname());
        ImageLoader.loadResource(helper.getView(2131296774), AppUtils.getCharmLevelRes(item.getCharmLevel()));
        helper.setText(2131297962, String.format("%s钻石/分钟", AppUtils.formatPrice(item.getVideoPrice())));
        helper.addOnClickListener(2131296997);
    }
}
