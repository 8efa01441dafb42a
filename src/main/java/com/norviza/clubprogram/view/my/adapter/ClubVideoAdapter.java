/*
 * Shows one task video per row: a cover loaded from the video, the uploader's nickname, and a
 * charm badge whose image depends on the charm value.
 */
package com.norviza.clubprogram.view.my.adapter;

import app.util.AppUtils;
import app.util.ImageLoader;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.club.TaskVideoData;

import java.util.List;

public class ClubVideoAdapter extends BaseQuickAdapter<TaskVideoData, BaseViewHolder> {
    public ClubVideoAdapter(@Nullable List<TaskVideoData> data) {
        super(R.layout.layout_item_club_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskVideoData item) {
        ImageLoader.loadVideoCover((ImageView) helper.getView(R.id.iv_video_cover), item.getVideo());
        helper.setText(R.id.tv_video_nickname, item.getUserBox().getNickname());

        // setGone shows the badge only when the charm value is above zero; zero or a negative
        // value hides it.
        helper.setGone(R.id.tv_charm, item.getUserBox().getCharmValue() > 0);
        // The background is set even when the badge is hidden, so a recycled view always matches
        // this row's value.
        helper.setBackgroundRes(R.id.tv_charm, AppUtils.getCharmIcon(item.getUserBox().getCharmValue()));
    }
}
