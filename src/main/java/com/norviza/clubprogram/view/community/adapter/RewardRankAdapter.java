/*
 * Binds each RankItemBean to an item_reward_rank row with a rank marker, avatar frame and
 * nickname, and reports avatar, name and message clicks through the base adapter's listener. The
 * rank is derived from the row's adapter position, not from the bean, so the list must already be
 * in rank order.
 */
package com.norviza.clubprogram.view.community.adapter;

import app.util.ImageLoader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.RankItemBean;
import com.norviza.clubprogram.widget.AvatarFrameView;
import com.norviza.clubprogram.widget.GradientTextView;

import java.text.DecimalFormat;

public class RewardRankAdapter extends BaseQuickAdapter<RankItemBean, BaseViewHolder> {

	public RewardRankAdapter() {
		super(R.layout.item_reward_rank);
	}

	@Override
	protected void convert(BaseViewHolder helper, RankItemBean item) {
		ImageView rank1 = helper.getView(R.id.iv_rank_1);
		TextView rank2 = helper.getView(R.id.tv_rank_2);

		AvatarFrameView avatar = helper.getView(R.id.afv_image);
		// The VIP argument is fixed at 0 here.
		avatar.setAvatar(item.getUser().getAvatar(),item.getUser().getAvatarFrame(),item.getUser().getSex(),0);

		// Positions are made 1-based: ranks 1 to 3 get medal images and later ranks a zero-padded
		// number, e.g. index 4 becomes 5 and shows "05", while rank 100 still shows "100".
		int position = helper.getAdapterPosition();
		position += 1;
		if (position > 3){
			rank1.setVisibility(View.GONE);
			rank2.setVisibility(View.VISIBLE);
			DecimalFormat decimalFormat = new DecimalFormat("00");
			rank2.setText(decimalFormat.format(position));
		}else {
			rank1.setVisibility(View.VISIBLE);
			rank2.setVisibility(View.GONE);
			if (position==1){
				ImageLoader.loadImageResource(rank1,R.mipmap.paihang_one);
			}else if (position == 2){
				ImageLoader.loadImageResource(rank1,R.mipmap.paihang_two);
			}else if(position == 3){
				ImageLoader.loadImageResource(rank1,R.mipmap.paihang_three);
			}
		}

		//判断用户是否显示渐变实名称
		GradientTextView gradientTextView = helper.getView(R.id.gtv_name);
		// Gradient is switched off explicitly for other values because recycled rows may still
		// have it on.
		if (item.getUser().getNicknameChangeColor()==1){
			gradientTextView.enableGradient();
		}else {
			gradientTextView.disableGradient();
		}
		gradientTextView.setText(item.getUser().getNickname());

		helper.addOnClickListener(R.id.afv_image);//头像
		helper.addOnClickListener(R.id.gtv_name);//昵称
		helper.addOnClickListener(R.id.iv_message);//私信
	}

}
