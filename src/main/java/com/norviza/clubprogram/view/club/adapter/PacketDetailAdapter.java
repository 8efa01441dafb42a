package com.norviza.clubprogram.view.club.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.club.RedpacketData;

import java.util.List;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.TimeUtils;

/**
 * One row per grab entry of a red packet. The current user's row gets an extra marker.
 */
public class PacketDetailAdapter extends BaseQuickAdapter<RedpacketData.GrabListBean, BaseViewHolder> {

    private String currentUserId;

    public PacketDetailAdapter(@Nullable List<RedpacketData.GrabListBean> data, String userId) {
        super(R.layout.item_packet_detail, data);
        currentUserId = userId;
    }

    @Override
    protected void convert(BaseViewHolder helper, RedpacketData.GrabListBean item) {
        ImageView imageView = helper.getView(2131296389);
        ImageLoader.loadImage(imageView, item.getAvatar());
        helper.setText(2131297191, item.getNickname());
        helper.setText(2131297785, "¥ " + AppUtils.formatAmount(item.getSingleDiamond()));
        helper.setText(2131297787, TimeUtils.formatDateTime(item.getAssignTimestamp()));
        // equals is called on the item's id, so it must not be null. A null currentUserId simply
        // matches no row. Both branches set visibility so reused rows reset.
        if (item.getUserId().equals(currentUserId)) {
            helper.setVisible(2131297716, true);
        } else {
            helper.setVisible(2131297716, false);
        }
    }
}
