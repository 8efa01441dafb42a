/*
 * Shows the review status of a refund request. initView asks RefundPresenter to load it, and the
 * result comes back through showRefundInfo. That method picks an icon, label and explanation from
 * the status code and lists earlier rejections. initToolbar creates the record adapter and the
 * retry listener, and showRefundInfo relies on both being in place.
 */
package com.norviza.clubprogram.view.my.activity;

import app.mvp.club.RefundPresenter;
import app.mvp.club.RefundView;
import app.util.ImageLoader;
import app.util.TitleBar;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.RefundResultBean;
import com.norviza.clubprogram.view.club.adapter.RefundRecordAdapter;
import com.norviza.clubprogram.widget.RoundRectLayout;

public class RefundStatusActivity extends BaseMvpActivity<RefundPresenter> implements RefundView {

    @BindView(R.id.img_refund_status)
    ImageView imgRefundStatus;
    @BindView(R.id.tv_re_refund)
    TextView tvReRefund;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.tv_status)
    TextView tvRefundStatus;

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    @BindView(R.id.refuse_record_view)
    RoundRectLayout refuseRecordView;
    /**
     * Created in initToolbar; showRefundInfo fills it when rejected records exist.
     */
    private RefundRecordAdapter refundRecordAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_status;
    }

    @Override
    protected void initView() {
        presenter.loadRefundInfo();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected RefundPresenter createPresenter() {
        return new RefundPresenter();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        TitleBar titleBar = new TitleBar(this);
        titleBar.setMessageText("未成年人退款");

        tvReRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing drops this status page, so returning from the new request form does
                // not show the old status.
                startActivity(new Intent(RefundStatusActivity.this, TeenRefundActivity.class));
                finish();
            }
        });

        refundRecordAdapter = new RefundRecordAdapter();
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(refundRecordAdapter);
    }

    @Override
    public void showRefundInfo(final RefundResultBean result, String errorMsg) {
        // A null result means the load failed: only the message is shown, and the views keep their
        // layout defaults.
        if (result == null) {
            showToast(errorMsg);
            return;
        }

        // 退款状态：2为审核通过、3为审核未通过，其余为审核中
        if (result.getRefundStatus() == 2) {
            ImageLoader.showImage(imgRefundStatus, R.mipmap.ic_refund_status_passed);
            tvRefundStatus.setText("已通过");
            // A refund of 100 approved at time T reads as three lines: amount 100 yuan, approval
            // time T, then the fixed note about arrival time.
            String refundMoneyStr = "退款金额：" + result.getRefundMoney() + "元\n";
            String timeStr = "审核通过时间：" + result.getRefundTime() + "\n";
            String tipStr =  "退款到账时间以实际到账时间为准";
            tvRefundReason.setText(refundMoneyStr + timeStr + tipStr);
        } else if (result.getRefundStatus() == 3) {
            ImageLoader.showImage(imgRefundStatus, R.mipmap.ic_refund_status_rejected);
            tvRefundStatus.setText("未通过");
            String refuseReasonStr = result.getRefuseReason();
            tvRefundReason.setText("审核未通过原因： " + refuseReasonStr);
            // Only a rejection reveals the retry button.
            tvReRefund.setVisibility(View.VISIBLE);
        } else {
            ImageLoader.showImage(imgRefundStatus, R.mipmap.ic_refund_status_pending);
            tvRefundStatus.setText("审核中");
            tvRefundReason.setText("请保持电话畅通，\n审核中会打电话核实相关退费事项");
        }
        // The history panel shows for any non-empty list, whatever the current status; a null or
        // empty list hides it.
        if (result.getRefusedRecords() != null && result.getRefusedRecords().size() > 0) {
            refuseRecordView.setVisibility(View.VISIBLE);
            refundRecordAdapter.setNewData(result.getRefusedRecords());
        } else {
            refuseRecordView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRefundSubmitResult(boolean success, String errorMsg) {
    }
}
