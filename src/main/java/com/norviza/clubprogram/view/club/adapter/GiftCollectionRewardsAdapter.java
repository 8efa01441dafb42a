/*
 * Binds collection reward tiers: the description is rendered from HTML, a receive button is styled
 * by receiveStatus, and one inflated condition row is added per rule. Status 1 and status 2 both
 * show the button, with different text colours and backgrounds, and hide the mask. Any other
 * status hides the button and shows the mask. A tap calls the ReceiveListener set through
 * setListener only while the item's status is 2, and the callback carries no item.
 */
package com.norviza.clubprogram.view.club.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.imadapter.easecallkit.R;
import com.norviza.clubprogram.entiy.CollectionRewardsData;
import com.norviza.clubprogram.entiy.CollectionRewardsRulesData;

public class GiftCollectionRewardsAdapter extends BaseQuickAdapter<CollectionRewardsData, BaseViewHolder> {

    public GiftCollectionRewardsAdapter() {
        super(R.layout.item_gift_collection_reward);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionRewardsData item) {
        helper.setText(R.id.tv_collection_title, Html.fromHtml(item.getRewardDesc()));

        TextView tvReceive = helper.getView(R.id.tv_receive);
        // A new click listener replaces the old one on every bind; it checks the status and the
        // listener at tap time, so setting the listener after binding still works.
        tvReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // only receive status 2 is handed to the listener
                if (item.getReceiveStatus() == 2 && listener != null) {
                    listener.onReceive();
                }
            }
        });

        if (item.getReceiveStatus() == 1) {
            tvReceive.setVisibility(View.VISIBLE);
            tvReceive.setTextColor(tvReceive.getResources().getColor(R.color.text_color_333333));
            tvReceive.setBackgroundResource(R.drawable.icon_receive_bg);
            helper.setGone(R.id.v_mask, false);
        } else if (item.getReceiveStatus() == 2) {
            tvReceive.setVisibility(View.VISIBLE);
            tvReceive.setTextColor(tvReceive.getResources().getColor(R.color.white));
            tvReceive.setBackgroundResource(R.drawable.icon_receive_normal);
            helper.setGone(R.id.v_mask, false);
        } else {
            tvReceive.setVisibility(View.GONE);
            helper.setGone(R.id.v_mask, true);
        }


        ViewGroup linearLayout = (LinearLayout) helper.getView(R.id.ll_reward_condition);
        // Rows are recycled, so earlier condition views must be removed or they would pile up
        // beside the new item's rules.
        linearLayout.removeAllViews();
        for (CollectionRewardsRulesData rules : item.getRules()) {
            // Inflated with the container as parent for its layout params but not attached, then
            // added explicitly below.
            View view = LayoutInflater.from(tvReceive.getContext()).inflate(R.layout.item_collection_reward_condition, linearLayout, false);
            TextView collectionRewardTvReceive = view.findViewById(R.id.tv_collection_reward_tv_receive);
            TextView tvPrecondition = view.findViewById(R.id.tv_precondition);
            collectionRewardTvReceive.setText(rules.getTitle());
            tvPrecondition.setText(rules.getSubTitle());
            linearLayout.addView(view);
        }
    }

    public void setListener(ReceiveListener l) {
        this.listener = l;
    }

    private ReceiveListener listener;

    public interface ReceiveListener {
        void onReceive();
    }
}
