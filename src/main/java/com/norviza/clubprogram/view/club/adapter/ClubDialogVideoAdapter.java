/*
 * Binds each VideoData to a row with an avatar, punishment text and a looping ClubControlVideo
 * whose cover is loaded from the video URL. Tapping the row's video layout passes the position and
 * player to the listener set with setListener, which then controls playback.
 */
package com.norviza.clubprogram.view.club.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.club.VideoData;
import com.norviza.clubprogram.widget.ClubControlVideo;

import java.util.List;

import video.PlayerConfig;

import app.util.ImageLoader;

public class ClubDialogVideoAdapter extends BaseQuickAdapter<VideoData, BaseViewHolder> {

    private OnVideoClickListener listener;

    public ClubDialogVideoAdapter(@Nullable List<VideoData> data) {
        super(R.layout.adapter_club_video_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoData data) {
        ImageView avatarImage = holder.getView(R.id.photo_image);
        ImageLoader.loadAvatar(avatarImage, data.getAvatar());

        holder.setText(R.id.content_text, data.getPunishmentContent());

        ClubControlVideo videoView = holder.getView(R.id.controll_video);
        LinearLayout videoLayout = holder.getView(R.id.video_view);

        // The static player type is set again on every bind, before setUp, so it is in place when
        // this player is prepared.
        PlayerConfig.setPlayerType(4);
        videoView.setUp(data.getVideo(), true,"");
        videoView.setLooping(true);
        //主动设置显示比例
        videoView.setImagescaleType(data.getVideo());

        ImageView thumb = videoView.getmCoverImage();
        ImageLoader.loadVideoThumb(thumb, data.getVideo());

        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time rather than at bind, so it follows items
                // that have moved; setListener must have been called first, since listener is used
                // without a null check.
                listener.onVideoClick(holder.getAdapterPosition(), videoView);
            }
        });
    }

    public interface OnVideoClickListener {
        void onVideoClick(int position, ClubControlVideo videoView);
    }

    public void setListener(OnVideoClickListener listener) {
        this.listener = listener;
    }
}
