/*
 * Binds UserInfo members to cards showing name, city, age and profession, plus either a looping
 * video or a still image, chosen by whether the beauty video string contains "mp4". Tapping the
 * video area goes to the listener from setListener with position and player. Tapping the nickname
 * goes to the item-child click listener. A non-zero itemHeight resizes each card to a box whose
 * width is three quarters of its height.
 */
package com.norviza.clubprogram.view.club.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.widget.ClubControlVideo;

import video.PlayerConfig;

import app.util.ImageLoader;

public class ClubVideoAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
    private OnVideoClickListener listener;
    private int itemHeight;

    public ClubVideoAdapter() {
        super(R.layout.adapter_club_member_video);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserInfo member) {
        holder.setText(R.id.nickname_text, member.getNickname())
                .setText(R.id.city_text, member.getInputCityName())
                .setText(R.id.age_text, member.getAge()==0?"18":String.valueOf(member.getAge()))
                .setText(R.id.career_text, member.getProfession());

        TextView ageText = holder.getView(R.id.age_text);
        ageText.setCompoundDrawablesWithIntrinsicBounds(member.getSex() == 1 ? R.mipmap.icon_man_vip : R.mipmap.icon_lady, 0, 0, 0);

        // Text containing "null" counts as missing and is hidden with GONE, so the remaining
        // fields close up.
        holder.setGone(R.id.city_text, member.getInputCityName().contains("null")?false:true);
        holder.setGone(R.id.career_text, member.getProfession().contains("null")?false:true);

        ClubControlVideo videoView = holder.getView(R.id.controll_video);
        ImageView thumbImage = holder.getView(R.id.thumb);

        LinearLayout videoLayout = holder.getView(R.id.video_view);
        // Both branches set the visibility of all three views, because a recycled card may come
        // from the other branch.
        if (member.getBeautyVideo().contains("mp4")) {
            PlayerConfig.setPlayerType(4);
            videoLayout.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.VISIBLE);
            thumbImage.setVisibility(View.GONE);
            videoView.setUp(member.getBeautyVideo(), true,"");
            videoView.setLooping(true);
            //主动设置显示比例
            videoView.setImagescaleType(member.getBeautyVideo());

            ImageView thumb = videoView.getmCoverImage();
            // A cover URL is used when present; otherwise the thumbnail is taken from the video
            // URL itself.
            if (member.getBeautyCover() != null) {
                ImageLoader.loadImage(thumb, member.getBeautyCover());
            }else {
                ImageLoader.loadVideoThumb(thumb, member.getBeautyVideo());
            }
            videoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setListener must have been called before a tap, since listener is used
                    // without a null check; the position is read at tap time.
                    listener.onVideoClick(holder.getAdapterPosition(), videoView);
                }
            });
        }else {
            videoLayout.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
            thumbImage.setVisibility(View.VISIBLE);
            // Without "mp4" the same string is loaded as a plain image into the thumb view.
            ImageLoader.loadImage(thumbImage, member.getBeautyVideo());
        }


        if (itemHeight != 0) {
            RelativeLayout rootLayout = holder.getView(R.id.item_root_layout);
            // Integer arithmetic: a height of 400 gives width 300, and 401 gives 1203/4 = 300. The
            // cast needs the card to sit directly in a RecyclerView.
            int itemWidth = itemHeight*3/4;
            RecyclerView.LayoutParams  params= (RecyclerView.LayoutParams) rootLayout.getLayoutParams();
            params.height = itemHeight;
            params.width = itemWidth;
            rootLayout.setLayoutParams(params);
        }
        holder.addOnClickListener(R.id.nickname_text);
    }

    public interface OnVideoClickListener {
        void onVideoClick(int position, ClubControlVideo videoView);
    }

    public void setListener(OnVideoClickListener listener) {
        this.listener = listener;
    }
}
