/*
 * Binds each SongDynamicBean to an item_ktv_dynamic row: avatar and level badges, the recording's
 * duration, order count, a thank-you line, the voice-playback animation, comment and gift
 * counters, and a block of hot comments. convert fills the row and then calls initItems, which
 * rebuilds the hot-comment FlexboxLayout from scratch on every bind. Whether the animation plays
 * is taken only from item.isPlaying(), so the owner must change that flag and rebind the row to
 * start or stop it. Gift, play, all-comments and avatar clicks go through the base adapter's
 * listener, while avatars inside hot comments open the user homepage directly.
 */
package com.norviza.clubprogram.view.community.adapter;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;

import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.SongDynamicBean;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.community.SongOrderCommentData;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.widget.AvatarFrameView;

import java.util.List;

public class KTVDynamicAdapter extends BaseQuickAdapter<SongDynamicBean, BaseViewHolder> {

	public KTVDynamicAdapter() {
		super(R.layout.item_ktv_dynamic);
	}

	/**
	 * Removes old children first so a recycled row never keeps comments from another item. It then
	 * inflates one view per comment without attaching it and adds it at the end of each pass; an
	 * empty list leaves the box empty. userId is the post owner's id and is compared with each
	 * commenter's id.
	 */
	private void initItems(FlexboxLayout flHot, List<SongOrderCommentData> mRatingHotList, String userId) {
		flHot.removeAllViews();
		for (SongOrderCommentData comment : mRatingHotList) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_community_rating_hot, flHot, false);

			AvatarFrameView avatar = view.findViewById(R.id.afv_image);
			avatar.setAvatar(comment.getUserBox().getAvatar(),null,comment.getUserBox().getSex(),comment.getUserBox().getVip());
			avatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UserHomepageActivity.launchFromSource(mContext, comment.getUserId(), 5);
				}
			});
			TextView tvName = view.findViewById(R.id.tv_name);
			TextView ddd = view.findViewById(R.id.tv_1);
			TextView reply = view.findViewById(R.id.tv_reply);
			TextView tvContent = view.findViewById(R.id.tv_desc);
			LinearLayout llVoice = view.findViewById(R.id.frame_layout_voice);
			TextView tvGift = view.findViewById(R.id.tv_gift);
			FrameLayout voice = view.findViewById(R.id.frame_layout_photo);
			TextView voiceTime = view.findViewById(R.id.tv_voice_time);

			tvName.setText(comment.getUserBox().getNickname());

			// Shows tv_1 only on comments written by the post owner.
			ddd.setVisibility(userId.equals(comment.getUserId())?View.VISIBLE:View.GONE);//如果是同一个人 则显示该标签
			// The reply label is always hidden in this list.
			reply.setVisibility(View.GONE);
			// Content type 2 shows the voice frame, 3 shows a gift line and any other value shows
			// the plain text content.
			if (comment.getContentType() == 2) {
				//语音
				tvContent.setVisibility(View.GONE);
				voice.setVisibility(View.VISIBLE);
				llVoice.setVisibility(View.GONE);
			} else if (comment.getContentType() == 3) {
				//礼物
				tvContent.setVisibility(View.GONE);
				voice.setVisibility(View.GONE);
				llVoice.setVisibility(View.VISIBLE);
				try {
					// Gift content is JSON; if parsing throws, the stack trace is printed and
					// tv_gift keeps its inflated default text.
					GiftTemplateData gift = new Gson().fromJson(comment.getContent(), GiftTemplateData.class);
					tvGift.setText(String.format("%sx%s  %s", gift.getGiftName(), gift.getGiftCount(), gift.getDiamond()));
				}catch (Exception e){
					e.printStackTrace();
				}
			} else {
				voice.setVisibility(View.GONE);
				tvContent.setVisibility(View.VISIBLE);
				llVoice.setVisibility(View.GONE);
				tvContent.setText(comment.getContent());
			}
			flHot.addView(view);
		}
	}

	@Override
	protected void convert(BaseViewHolder helper, SongDynamicBean item) {

		//头像处理
		AvatarFrameView avatar = helper.getView(R.id.afv_image);
		avatar.setAvatar(item.getAvatar(),item.getAvatarFrame(),item.getSex(),item.getVip());

		// The duration comes from the recording URL's query, e.g. "...?duration=30" is shown as
		// "30''".
		Uri uri = Uri.parse(item.getSongRecording());
		String duration = uri.getQueryParameter("duration");
		LottieAnimationView openVoiceView = helper.getView(R.id.item_audio_iv_views);
		// The same icon view shows the VIP level for sex 1 and the charm level for any other sex.
		if (item.getSex() == 1) {
			helper.setImageResource(R.id.iv_friend_isv_gender, AppUtils.getVipLevelRes(item.getVip()));
		} else {
			helper.setImageResource(R.id.iv_friend_isv_gender, AppUtils.getCharmLevelRes(item.getCharmLevel()));
		}
		helper.setImageResource(R.id.iv_friend_level, AppUtils.getSingerLevelRes(item.getSingerLevel()));

		// The play frame is always visible in this list.
		helper.setGone(R.id.frame_layout_photo, true);
		helper.setText(R.id.tv_voice_time, String.format("%s''", duration));
		helper.setText(R.id.tv_song_jiedan, "已接单:" + AppUtils.formatCount(item.getOrderTimes()));
		helper.setText(R.id.tv_nickname, item.getNickname());
		helper.setText(R.id.tv_ip, AppUtils.formatIpLocation(item.getIpLocationName()));
		helper.setText(R.id.tv_desc, "感谢"+item.getOrderNickname()+"点唱《"+item.getSongName()+"》一首~");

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

		if (item.getIsVoiceChampion()==1){
			helper.setGone(R.id.iv_champion,true);
		}else {
			helper.setGone(R.id.iv_champion,false);
		}

		// A count of 0 shows the label "评论" instead of the number.
		helper.setText(R.id.tv_comment, item.getCommentCount() != 0 ? String.valueOf(item.getCommentCount()) : "评论");
		TextView tvDiamond = helper.getView(R.id.tv_diamond);
		// isSendGift 1 gives gold text and the selected star icon; any other value gives
		// translucent text and the normal star.
		tvDiamond.setTextColor(Color.parseColor(item.getIsSendGift()==1? "#FFCC33": "#99E6EEFF"));
		// receiveDiamond must be a numeric string for parseDouble; e.g. "12.5" is shown as is,
		// while "0" shows the "送礼" label.
		tvDiamond.setText(Double.parseDouble(item.getReceiveDiamond()) > 0 ? item.getReceiveDiamond() : "送礼");
		//送礼
		tvDiamond.setCompoundDrawablesWithIntrinsicBounds(item.getIsSendGift()==1? R.mipmap.community_star_select:R.mipmap.community_star_normal, 0, 0, 0);

		// The gift counter is hidden in restricted mode.
		helper.setGone(R.id.tv_diamond,!AppUtils.isRestrictedMode(mContext));

		helper.addOnClickListener(R.id.tv_diamond);//打赏

		// With two hot comments, for example, the exhibition block shows but the look-all link
		// stays hidden, since that needs three or more.
		helper.setGone(R.id.ll_exhibition, item.getHotCommentList().size() > 0);

		initItems(helper.getView(R.id.fl_hot), item.getHotCommentList(), item.getUserId());

		helper.setGone(R.id.tv_look_all, item.getHotCommentList().size() >= 3);
		helper.setText(R.id.tv_look_all, "查看全部"+item.getCommentCount()+"条评论");

		helper.addOnClickListener(R.id.frame_layout_photo);//播放声音

		helper.addOnClickListener(R.id.ll_all_comment);//点击查看全部
		helper.addOnClickListener(R.id.afv_image);//点击头像
	}

}
