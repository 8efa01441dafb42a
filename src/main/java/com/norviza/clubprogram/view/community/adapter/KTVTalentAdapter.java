/*
 * Binds each SingerInfoBean to an item_ktv_talent singer card: cover, avatar, level badges, work
 * name, recording duration, order count, price and a voice-playback indicator. Sex 1 picks the boy
 * background and VIP icon; any other value picks the girl background and charm icon. The animation
 * follows item.isPlaying() and the voice skin the same way KTVDynamicAdapter does, so the owner
 * rebinds a row to change it. Cover, play, booking and ll_into clicks reach the owner through the
 * base adapter's listener.
 */
package com.norviza.clubprogram.view.community.adapter;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;

import android.net.Uri;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.SingerInfoBean;

public class KTVTalentAdapter extends BaseQuickAdapter<SingerInfoBean, BaseViewHolder> {

	public KTVTalentAdapter() {
		super(R.layout.item_ktv_talent);
	}

	@Override
	protected void convert(BaseViewHolder helper, SingerInfoBean item) {
		// The duration is read from the recording URL's query, e.g. "...?duration=45" is shown as
		// "45''".
		Uri uri = Uri.parse(item.getSongRecording());
		String duration = uri.getQueryParameter("duration");
		LottieAnimationView openVoiceView = helper.getView(R.id.item_audio_iv_views);
		LinearLayout linearLayout = helper.getView(R.id.linear_item);
		if (item.getSex() == 1){
			linearLayout.setBackgroundResource(R.mipmap.bg_item_ktv_talent_boy);
			helper.setImageResource(R.id.iv_friend_isv_gender, AppUtils.getVipLevelRes(item.getVip()));
		}else {
			linearLayout.setBackgroundResource(R.mipmap.bg_item_ktv_talent_girl);
			helper.setImageResource(R.id.iv_friend_isv_gender, AppUtils.getCharmLevelRes(item.getCharmLevel()));
		}

		helper.setImageResource(R.id.iv_friend_level, AppUtils.getSingerLevelRes(item.getSingerLevel()));

		helper.setGone(R.id.frame_layout_photo, true);
		helper.setText(R.id.tv_voice_time, String.format("%s''", duration));
		// The cover image URL is taken from getSongList().
		ImageLoader.displayImage(helper.getView(R.id.iv_cover), item.getSongList());//封面
		ImageLoader.displayImage(helper.getView(R.id.iv_avatar), item.getAvatar());//头像
		helper.setText(R.id.tv_song_jiedan, "已接单:" + AppUtils.formatCount(item.getOrderTimes()));
		helper.setText(R.id.tv_nickname, item.getNickname());
		helper.setText(R.id.tv_ip, AppUtils.formatIpLocation(item.getIpLocationName()));
		helper.setText(R.id.tv_works, "Ta的作品：" + item.getSongName());

		// The price is shown as the plain string form of the number, with no currency or
		// formatting.
		helper.setText(R.id.tv_price, String.valueOf(item.getSongOrderPrice()));

		//根据条件判断动画
		if (item.isPlaying()) {
			if (StringUtils.isEmptyOrNull(item.getVoiceMsgSkin())) {
				ImageLoader.loadImageResource(helper.getView(R.id.item_audio_iv), R.mipmap.voice_animation_3);
				openVoiceView.setAnimation("voicenew.json");
				openVoiceView.playAnimation();
			} else {
				if (item.getSex() == 1) {
					ImageLoader.loadImageResource(helper.getView(R.id.item_audio_iv), R.mipmap.voice_anim_male);
					openVoiceView.setAnimation("voice_anim_male.json");
					openVoiceView.playAnimation();
				} else {
					ImageLoader.loadImageResource(helper.getView(R.id.item_audio_iv), R.mipmap.voice_anim_female);
					openVoiceView.setAnimation("voice_anim_female.json");
					openVoiceView.playAnimation();
				}
			}
		} else {
			if (StringUtils.isEmptyOrNull(item.getVoiceMsgSkin())) {
				ImageLoader.loadImageResource(helper.getView(R.id.item_audio_iv), R.mipmap.voice_anim_end);
				openVoiceView.setAnimation("voicenew.json");
				openVoiceView.cancelAnimation();
			} else {
				if (item.getSex() == 1) {
					ImageLoader.loadImageResource(helper.getView(R.id.item_audio_iv), R.mipmap.voice_anim_stop_male);
					openVoiceView.setAnimation("voice_anim_male.json");
					openVoiceView.cancelAnimation();
				} else {
					ImageLoader.loadImageResource(helper.getView(R.id.item_audio_iv), R.mipmap.voice_anim_stop_female);
					openVoiceView.setAnimation("voice_anim_female.json");
					openVoiceView.cancelAnimation();
				}
			}
		}

		// The champion badge shows only when isVoiceChampion is exactly 1.
		if (item.getIsVoiceChampion()==1){
			helper.setGone(R.id.iv_champion,true);
		}else {
			helper.setGone(R.id.iv_champion,false);
		}

		helper.addOnClickListener(R.id.iv_cover);//封面

		helper.addOnClickListener(R.id.frame_layout_photo);//播放声音

		helper.addOnClickListener(R.id.tv_book);//预约


		helper.addOnClickListener(R.id.ll_into);//接单人
	}

}
