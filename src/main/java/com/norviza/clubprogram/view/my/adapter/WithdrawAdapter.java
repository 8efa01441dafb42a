/*
 * Lists the signed-in user's withdrawal records. Each row shows the current user's avatar, not a
 * per-record one, along with the record's creation time, a bracketed status label in its own
 * colour, and the amount with a yuan sign.
 */
package com.norviza.clubprogram.view.my.adapter;

import app.util.ImageLoader;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.imadapter.easeui.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.my.WithdrawData;

public class WithdrawAdapter extends BaseQuickAdapter<WithdrawData, BaseViewHolder> {
    public WithdrawAdapter() {
        super(com.norviza.clubprogram.R.layout.item_withdraw_record);
    }

    @Override
    public boolean isLoadMoreEnable() {
        // Only delegates to the base adapter, so load-more behaves exactly as the library's
        // default.
        return super.isLoadMoreEnable();
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawData item) {
        // The avatar is read from the signed-in user's info and falls back to the app's default
        // avatar drawable.
        ImageLoader.loadAvatar((ImageView) helper.getView(R.id.iv_icon), MyApplication.getInstance().getUserInfo().getAvatar(),com.norviza.clubprogram.R.drawable.default_avatar);
        TextView tvDate = helper.getView(com.norviza.clubprogram.R.id.tv_date);
        TextView tvStatus = helper.getView(com.norviza.clubprogram.R.id.tvStatus);

        // Statuses 1, 2 and 3 each map to one fixed bracketed label and text colour: pending
        // review, approved and failed, in that order.
        switch (item.getStatus()) {
            case 1://审核中
                tvStatus.setText("[审核中]");
                tvStatus.setTextColor(Color.parseColor("#FF8066"));
                break;
            case 2:
                tvStatus.setText("[已通过]");
                tvStatus.setTextColor(Color.parseColor("#66FFFFFF"));
                break;
            case 3:
                tvStatus.setText("[提现失败]");
                tvStatus.setTextColor(Color.parseColor("#FF6699"));
                break;
        }
        TextView tvIncome = helper.getView(com.norviza.clubprogram.R.id.tvIncome);
        tvDate.setText(item.getGmtCreate());
        // The amount string is prefixed with ¥, so "50" shows as ¥50.
        tvIncome.setText(String.format("¥%s",item.getWithdrawMoney()));


    }

}
