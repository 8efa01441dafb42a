/*
 * Binds one rejected review record: the rejection time and the rejection reason, with a fixed
 * label in front of the reason.
 */
package com.norviza.clubprogram.view.club.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.RefuseRecordBean;

public class RefundRecordAdapter extends BaseQuickAdapter<RefuseRecordBean, BaseViewHolder> {
    public RefundRecordAdapter() {
        super(R.layout.item_refund_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, RefuseRecordBean item) {

        helper.setText(R.id.tv_time, item.getRefuseTime());
        helper.setText(R.id.tv_reason_detail, "审核未通过原因：" + item.getRefuseReason());
    }

    /**
     * Only calls the base implementation, so load-more follows the library adapter's own setting.
     */
    @Override
    public boolean isLoadMoreEnable() {
        return super.isLoadMoreEnable();
    }
}
