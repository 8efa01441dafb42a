/*
 * Binds each InteractData notification to an item_interact row: the sender's avatar, name and
 * sex-based frame, one message line chosen by the numeric type, and a preview of the post it
 * refers to. Each bind first parses the item's remark JSON into a RemarkData, and every later
 * branch reads its text, gift, voice and preview fields from that object. When the remark marks
 * the target as deleted, the type switch is skipped and only the deleted label shows. Clicks on
 * the avatar frame, the action button and, for voice replies, the photo frame reach the owner
 * through the base adapter's child click listener.
 */
package com.norviza.clubprogram.view.community.adapter;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.community.InteractData;
import com.norviza.clubprogram.entiy.community.RemarkData;

public class InteractAdapter extends BaseQuickAdapter<InteractData, BaseViewHolder> {

	public InteractAdapter() {
		super(R.layout.item_interact);
	}

	@Override
	protected void convert(BaseViewHolder helper, InteractData item) {
		// The avatar view id comes from the com.imadapter.easecallkit R class, not this app's R.
		ImageLoader.loadImage(helper.getView(com.imadapter.easecallkit.R.id.iv_avatar), item.getUserBox().getAvatar());
		helper.addOnClickListener(R.id.frame_layout_img);

		// Sex 1 gets the boy shape; any other value, including 0, gets the girl shape.
		helper.getView(R.id.frame_layout_img).setBackgroundResource(item.getUserBox().getSex() == 1 ? R.drawable.shape_item_interact_boy:R.drawable.shape_item_interact_girl);
		helper.setText(R.id.tv_name, item.getUserBox().getNickname());
		// Hidden by default on each bind because rows are recycled; only a voice reply (type 4 or
		// 10 with content type "2") shows it again.
		helper.setGone(R.id.frame_layout_photo, false);
		RemarkData dd = new Gson().fromJson(item.getRemark(), RemarkData.class);
		// The action button is hidden for the current user's own actions and for type 13. Type 1
		// hides it again in the switch below.
		if (AppUtils.isCurrentUser(item.getUserId()) || item.getType() == 13) {
			helper.setGone(R.id.tv_follow, false);
		} else {
			helper.setGone(R.id.tv_follow, true);
		}


		// An empty or null deleted field means the target still exists; otherwise the else branch
		// hides content, voice frame and button and shows only the deleted label.
		if (StringUtils.isEmptyOrNull(dd.getDeleted())) {
			helper.setGone(R.id.tv_deleted, false);

			// Gift types 9 and 12 swap the text line for the voice frame; the switch below fills
			// tv_gift for them.
			if (item.getType() == 9 || item.getType() == 12) {
				helper.setGone(R.id.tv_content, false);
				helper.setGone(R.id.frame_layout_voice, true);
			} else {
				helper.setGone(R.id.tv_content, true);
				helper.setGone(R.id.frame_layout_voice, false);
			}
			if (item.getType() == 13) {
				helper.setGone(R.id.ll_dz, true);
			} else {
				helper.setGone(R.id.ll_dz, false);
			}
			switch (item.getType()) {
				case 1:
					helper.setText(R.id.tv_content, "点赞了你的动态");
					helper.setGone(R.id.tv_follow, false);
					break;
				case 2:
					helper.setText(R.id.tv_content, "打赏了你的动态");
					helper.setText(R.id.tv_follow, "感谢");
					break;
				case 3:
					// The highlight range 0 to 8 covers exactly the eight-character prefix before
					// the comment text; the colour string is ARGB, so 0x66 is its alpha.
					helper.setText(R.id.tv_content, AppUtils.highlightText("打赏了你的评论：" + dd.getCommentContent(), 0, 8, Color.parseColor("#66E6EEFF")));
					helper.setText(R.id.tv_follow, "感谢");
					break;
				case 9:
				case 12:
					// For example, gift "Rose", count 3 and diamond 30 give "Rosex3  30".
					helper.setText(R.id.tv_gift, String.format("%sx%s  %s", dd.getGiftName(), dd.getGiftCount(), dd.getDiamond()));
					helper.setText(R.id.tv_follow, "感谢");
					break;
				case 4:
				case 10:
					// Content type "2" is compared as a string; in this case commentContent holds
					// a URI whose duration query parameter is shown, e.g. "?duration=12" gives
					// "12''".
					if ("2".equals(dd.getContentType())) {
						helper.setText(R.id.tv_content, AppUtils.highlightText("回复了你的动态：", 0, 8, Color.parseColor("#66E6EEFF")));
						helper.setGone(R.id.frame_layout_photo, true);
						// This checks for the literal text "null", not a null reference.
						if (!"null".equals(dd.getCommentContent())) {
							Uri uri = Uri.parse(dd.getCommentContent());
							helper.setText(R.id.tv_voice_time, String.format("%s''", uri.getQueryParameter("duration")));
							helper.addOnClickListener(R.id.frame_layout_photo);
						}
						helper.setText(R.id.tv_follow, "回复");
					}else {
						helper.setText(R.id.tv_content, AppUtils.highlightText("回复了你的动态：" + dd.getCommentContent(), 0, 8, Color.parseColor("#66E6EEFF")));
						helper.setText(R.id.tv_follow, "回复");
					}


					break;
				case 5:
				case 11:
					helper.setText(R.id.tv_content, AppUtils.highlightText("回复了你的评论：" + dd.getCommentContent(), 0, 8, Color.parseColor("#66E6EEFF")));
					helper.setText(R.id.tv_follow, "回复");
					break;
				case 7:
					helper.setText(R.id.tv_content, AppUtils.highlightText("回复了你的点赞：" + dd.getCommentContent(), 0, 8, Color.parseColor("#66E6EEFF")));
					helper.setText(R.id.tv_follow, "回复");
					break;
				case 8:
					helper.setText(R.id.tv_content, AppUtils.highlightText("回复了你的打赏：" + dd.getCommentContent(), 0, 8, Color.parseColor("#66E6EEFF")));
					helper.setText(R.id.tv_follow, "回复");
					break;
				case 13:
					String hxString = "赠送"+dd.getHeartCount()+"心心给心动小屋";
					// The highlight runs from index 2 to length minus 5, between the first two
					// characters and the last five; a count of 5 gives a 10-character string and
					// the range 2 to 5.
					helper.setText(R.id.tv_content, AppUtils.highlightText(hxString, 2, hxString.length()-5, Color.parseColor("#FFEBC2")));
					break;
			}
		} else {
			// Deleted targets show only the tv_deleted label, whatever the type.
			helper.setGone(R.id.tv_content, false);
			helper.setGone(R.id.frame_layout_voice, false);
			helper.setGone(R.id.tv_follow, false);
			helper.setGone(R.id.tv_deleted, true);
		}

		// Registered on every bind, even when the button is hidden.
		helper.addOnClickListener(R.id.tv_follow);

		// Type 13 rows skip the post preview.
		if (item.getType() != 13) {
			ImageView iv_photo = helper.getView(R.id.iv_photo);
			TextView tv_content = helper.getView(R.id.tv_content1);
			String imgUrl = dd.getDynamicPhoto();
			// Text is shown instead of an image when the URL is null, contains "null", or names an
			// mp3 or mp4 file.
			if (imgUrl == null || imgUrl.contains("null") || imgUrl.contains("mp3") || imgUrl.contains("mp4")) {
				tv_content.setVisibility(View.VISIBLE);
				tv_content.setText(dd.getDynamicContent());
				iv_photo.setVisibility(View.GONE);
			} else {
				tv_content.setVisibility(View.GONE);
				iv_photo.setVisibility(View.VISIBLE);
				// Photo lists are ';'-separated and only the first is loaded, e.g. "a.jpg;b.jpg"
				// loads a.jpg; an empty string clears the image instead.
				if (!TextUtils.isEmpty(imgUrl)) {
					ImageLoader.loadImage(iv_photo, imgUrl.split(";")[0]);
				} else {
					iv_photo.setImageDrawable(null);
				}
			}
		}

		// Sex 2 shows the charm level icon only when charm is nonzero and hides both VIP views;
		// any other sex hides the charm icon and shows VIP badges when vip is nonzero.
		if (item.getUserBox().getSex() == 2) {
			helper.setGone(R.id.iv_mine_new_vip, false);
			helper.setGone(R.id.iv_gender, false);
			helper.setGone(R.id.iv_level, item.getUserBox().getCharmValue()!=0);
			helper.setBackgroundRes(R.id.iv_level, AppUtils.getCharmLevelRes(item.getUserBox().getCharmValue()));
		} else {
			helper.setGone(R.id.iv_level, false);
			helper.setGone(R.id.iv_gender, item.getUserBox().getVip() != 0);
			// In restricted mode the VIP level background is not set, so the view keeps whatever
			// it had.
			if (!AppUtils.isRestrictedMode(mContext)) {
				helper.setBackgroundRes(R.id.iv_gender, AppUtils.getVipLevelRes(item.getUserBox().getVip()));
			}
			helper.setGone(R.id.iv_mine_new_vip, true);
			AppUtils.showVipIcon((ImageView) helper.getView(R.id.iv_mine_new_vip), item.getUserBox().getVip());
		}
	}
}
