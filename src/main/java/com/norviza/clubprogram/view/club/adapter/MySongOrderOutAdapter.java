/*
 * Binds one song request that the user sent: the singer's name, avatar, level icon, VIP or charm
 * icon, song title and time. As in the received-order list, a display mode fixed at construction
 * picks the layout. Mode 1 shows a countdown to the accept deadline. Mode 2 shows the recording
 * length with a play/stop state taken from the bean. Any other mode shows the default song icon.
 * Clicks on the manage area, the gift name view and the avatar go to the adapter's child click
 * listener.
 */
package com.norviza.clubprogram.view.club.adapter;

import app.util.AppUtils;
import app.util.ImageLoader;

import android.net.Uri;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.SongOrderOutBean;

public class MySongOrderOutAdapter extends BaseQuickAdapter<SongOrderOutBean, BaseViewHolder> {
    /**
     * Fixed at construction, and every row of this adapter uses the same mode.
     */
    private int displayMode;

    public MySongOrderOutAdapter(int layoutResId, int displayMode) {
        super(layoutResId);
        this.displayMode = displayMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, SongOrderOutBean item) {
        helper.setText(R.id.tv_name, item.getSingerNickname());
        ImageLoader.loadAvatar((ImageView) helper.getView(R.id.head_image), item.getSingerAvatar());
        LottieAnimationView animationView = helper.getView(R.id.lav_voice_play);

        // The singer level is cast to int before its icon is looked up, and this icon is shown in
        // every mode.
        ImageLoader.loadResource((ImageView) helper.getView(R.id.id_iv_vip_level), AppUtils.getLevelIcon((int)item.getSingerLevel()));
        // Sex 1 shows the singer's VIP icon and other values show the charm icon. A null charm
        // level throws on intValue.
        if (item.getSingerSex() == 1) {
            ImageLoader.loadResource((ImageView) helper.getView(R.id.iv_sex), AppUtils.getVipIcon((int) item.getSingerVip()));
        } else {
            ImageLoader.loadResource((ImageView) helper.getView(R.id.iv_sex), AppUtils.getCharmIcon(item.getSingerCharmLevel().intValue()));
        }
        helper.setText(R.id.tv_sing_name, "点唱歌名："+item.getSongName());
        helper.setText(R.id.id_tv_today_date, item.getGmtCreate());
        switch (displayMode){
            case 1:
                // Mode 1 shows the gift value and agree views and hides the manage area and the
                // gift name. The gift value text then holds the accept deadline countdown.
                helper.setGone(R.id.tv_gift_value, true);
                helper.setGone(R.id.ll_sing_manage, false);
                helper.setGone(R.id.tv_agree, true);
                helper.setGone(R.id.tv_gift_name, false);

                ImageLoader.loadResource((ImageView) helper.getView(R.id.id_iv_seng_icon), R.mipmap.icon_sjxj_ksz);
                ImageLoader.loadResource((ImageView) helper.getView(R.id.id_background_voice), R.mipmap.shape_p20_f5f5f5);
                animationView.cancelAnimation();
                helper.setText(R.id.tv_gift_value,AppUtils.formatEndTime(item.getAcceptEndTime()));
                break;
            case 2:
                helper.setGone(R.id.tv_gift_value, true);
                helper.setGone(R.id.ll_sing_manage, true);
                helper.setGone(R.id.tv_agree, false);
                // Mode 2 is the only mode that shows the gift name view, and with it the manage
                // area, whose clicks are registered below.
                helper.setGone(R.id.tv_gift_name, true);

                helper.setText(R.id.tv_gift_value, "点唱歌名：" + item.getSongName());
                // The duration query parameter of the recording URL gives the seconds, so
                // duration=20 shows 20''. If the parameter is missing, the text shows null''.
                helper.setText(R.id.tv_sing_time, String.format("%s''", Uri.parse(item.getSongRecording()).getQueryParameter("duration")));
                boolean isPlay= item.isPlaying();
                if (isPlay){
                    ImageLoader.loadResource((ImageView) helper.getView(R.id.id_iv_play_status),R.mipmap.icon_sjxj_stop);
                    // The animation file is loaded in both states. It plays only while the bean is
                    // marked as playing.
                    animationView.setAnimation("voicenew.json");
                    animationView.playAnimation();
                }else{
                    ImageLoader.loadResource((ImageView) helper.getView(R.id.id_iv_play_status),R.mipmap.icon_sjxj_play);
                    animationView.setAnimation("voicenew.json");
                    animationView.cancelAnimation();
                }
                break;
            // Any other mode hides the gift value, the manage area and the gift name, and leaves
            // only the agree view visible.
            default:
                helper.setGone(R.id.tv_gift_value, false);
                helper.setGone(R.id.ll_sing_manage, false);
                helper.setGone(R.id.tv_agree, true);
                helper.setGone(R.id.tv_gift_name, false);

                ImageLoader.loadImage((ImageView) helper.getView(R.id.id_iv_seng_icon), item.getSingerAvatar());
                ImageLoader.loadResource((ImageView) helper.getView(R.id.id_iv_seng_icon), R.mipmap.ic_song_order_default);
                ImageLoader.loadResource((ImageView) helper.getView(R.id.id_background_voice), R.mipmap.shape_p20_2a4855);
                animationView.cancelAnimation();
                break;
        }
        helper.addOnClickListener(R.id.ll_sing_manage);
        helper.addOnClickListener(R.id.tv_gift_name);
        helper.addOnClickListener(R.id.head_image);

    }

    @Override
    public boolean isLoadMoreEnable() {
        return super.isLoadMoreEnable();
    }
}
