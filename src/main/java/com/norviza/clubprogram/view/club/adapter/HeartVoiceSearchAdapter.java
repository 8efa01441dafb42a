/*
 * Binds the user cards of the voice-matching banner carousel. Each card shows a nickname and an
 * avatar, a greet button whose image depends on whether the user was already greeted today, a play
 * button whose image follows the playing flag, and a progress bar. Taps on the avatar, greet, play
 * and extra views go, with the item position, to the one listener set through setListener. If no
 * listener is set, taps do nothing. Playing state and progress are stored on each data bean, so
 * the owner must update the bean and rebind the card before the icons and bar change.
 */
package com.norviza.clubprogram.view.club.adapter;

import app.util.ImageLoader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.VoiceSearchUserBean;
import com.norviza.clubprogram.widget.RoundImageView;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

/**
 * 心声匹配适配器
 */

public class HeartVoiceSearchAdapter extends BannerAdapter<VoiceSearchUserBean, HeartVoiceSearchAdapter.VoiceSearchItemHolder> {
    /**
     * Single receiver for every card tap, and it may be null. The click handlers read this field
     * when the tap happens, not when the card is bound, so setting or replacing it also affects
     * cards that are already bound.
     */
    private OnVoiceSearchClickListener listener;

    public HeartVoiceSearchAdapter(List<VoiceSearchUserBean> datas) {
        super(datas);
    }

    @Override
    public void onBindView(VoiceSearchItemHolder holder, final VoiceSearchUserBean data, final int position, int size) {
        holder.nicknameText.setText(data.getNickname());
        ImageLoader.loadImage(holder.avatarImage, data.getAvatar());
        holder.avatarAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAvatarClick(position);
                }
            }
        });

        //通过数据获取按钮背景资源
        if (data.getHasAccostToday() == 0) {
            ImageLoader.loadResource(holder.accostButton, R.mipmap.btn_15_red);
        } else {
            ImageLoader.loadResource(holder.accostButton, R.mipmap.btn_xxbp_dhqh);
        }

        holder.accostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果今天已经打招呼 返回
                if (data.getHasAccostToday() == 1) {
                    return;
                }
                if (listener != null) {
                    listener.onAccostClick(position);
                }
            }
        });

        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPlayClick(position);
                }
            }
        });

        holder.extraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onExtraClick(position);
                }
            }
        });

        // Progress is read from the bean only at bind time, so live playback updates show only
        // after the card is rebound.
        holder.voiceProgress.setProgress(data.getVoiceProgress());

        if (data.isPlaying()) {
            ImageLoader.loadResource(holder.playButton, R.mipmap.btn_xxbp_zt);
        } else {
            ImageLoader.loadResource(holder.playButton, R.mipmap.btn_xxbp_bf);
        }
    }

    @Override
    public VoiceSearchItemHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new VoiceSearchItemHolder(BannerUtils.getView(parent, R.layout.item_voice_search));
    }

    /**
     * Looks up each child view once, when the item_voice_search layout is inflated, so later binds
     * reuse these references and do not search the view tree again.
     */
    public class VoiceSearchItemHolder extends RecyclerView.ViewHolder {

        private ImageView avatarAction;
        private RoundImageView avatarImage;
        private TextView nicknameText;
        private ImageView accostButton;
        private ImageView playButton;
        private ImageView extraButton;
        private ProgressBar voiceProgress;

        public VoiceSearchItemHolder(@NonNull View itemView) {
            super(itemView);
            avatarAction = itemView.findViewById(R.id.avatar_action);
            avatarImage = itemView.findViewById(R.id.head_image);
            nicknameText = itemView.findViewById(R.id.tv_name);
            accostButton = itemView.findViewById(R.id.accost_button);
            playButton = itemView.findViewById(R.id.play_button);
            extraButton = itemView.findViewById(R.id.extra_button);
            voiceProgress = itemView.findViewById(R.id.voice_progress);
        }
    }

    public void setListener(OnVoiceSearchClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the card's position in the adapter's data list. onAccostClick is not
     * called while the bean's greeted-today flag is 1.
     */
    public interface OnVoiceSearchClickListener {
        void onAvatarClick(int position);

        void onPlayClick(int position);

        void onAccostClick(int position);

        void onExtraClick(int position);
    }
}
