/*
 * Lists the grab records of one red packet, each row showing avatar, nickname, an amount formatted
 * by AppUtils after a currency sign, and the assign time formatted by TimeUtils. The
 * tv_packet_lucky view is shown only on rows whose userId equals the id passed to the constructor.
 */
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

public class PacketDetailAdapter extends BaseQuickAdapter<RedpacketData.GrabListBean, BaseViewHolder> {

    /**
     * Compared with String equality against each item's userId; a null value matches no row.
     */
    private String currentUserId;

    public PacketDetailAdapter(@Nullable List<RedpacketData.GrabListBean> data, String userId) {
        super(R.layout.item_packet_detail, data);
        currentUserId = userId;
    }

    @Override
    protected void convert(BaseViewHolder helper, RedpacketData.GrabListBean item) {
        ImageView imageView = helper.getView(R.id.iv_packet_grab_avatar);
        ImageLoader.loadImage(imageView, item.getAvatar());
        helper.setText(R.id.tv_packet_grab_name, item.getNickname());
        helper.setText(R.id.tv_packet_grab_diamond, "¥ " + AppUtils.formatAmount(item.getSingleDiamond()));
        helper.setText(R.id.tv_packet_grab_time, TimeUtils.formatDateTime(item.getAssignTimestamp()));
        // Both branches set visibility so a recycled row never keeps the marker; item.getUserId()
        // must be non-null because equals is called on it.
        if (item.getUserId().equals(currentUserId)) {
            helper.setVisible(R.id.tv_packet_lucky, true);
        } else {
            helper.setVisible(R.id.tv_packet_lucky, false);
        }
    }
}
