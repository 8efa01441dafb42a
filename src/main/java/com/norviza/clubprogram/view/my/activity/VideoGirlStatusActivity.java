/*
 * Shows the current state of the user's video girl application. initView sets the title, wires the
 * reapply button and asks the presenter to load the status. The presenter reports back through
 * showApplyResult, which picks an icon and texts according to the returned status code.
 */
package com.norviza.clubprogram.view.my.activity;

import app.mvp.club.VideoGirlApplyPresenter;
import app.mvp.club.VideoGirlApplyView;
import app.util.ImageLoader;
import app.util.TitleBar;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.ApplyVideoGirlResultBean;

/**
 * 描述: 申请视频女神状态
 */
public class VideoGirlStatusActivity extends BaseMvpActivity<VideoGirlApplyPresenter> implements VideoGirlApplyView {

    @BindView(R.id.img_refund_status)
    ImageView imgRefundStatus;
    @BindView(R.id.tv_re_refund)
    TextView tvReRefund;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R.id.tv_refund_status)
    TextView tvRefundStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_girl_status;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected VideoGirlApplyPresenter createPresenter() {
        return new VideoGirlApplyPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        new TitleBar(this).setMessageText("申请视频女神");
        tvReRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reapplying opens the apply screen and finishes this one, so going back from the
                // apply screen does not return to an outdated status page.
                startActivity(new Intent(VideoGirlStatusActivity.this, ApplyVideoGirlActivity.class));
                finish();
            }
        });

        // The load is started after the listener is set, so the reapply button already works when
        // a rejected result makes it visible.
        presenter.loadVideoGirlStatus();

    }

    @Override
    public void showApplyResult(ApplyVideoGirlResultBean bean, String tips) {
        // A null bean means the load gave no result: only the tips message is shown as a toast,
        // and the views keep their layout state.
        if (bean == null) showToast(tips);
        else {
            // Status 1 is shown as pending, 3 as rejected with the reason and the reapply button,
            // and 2 as passed with the reason text hidden. Any other value changes nothing on
            // screen.
            if (bean.getStatus() == 1) {
                ImageLoader.loadImage(imgRefundStatus, R.mipmap.ic_refund_status_pending);
                tvRefundStatus.setText("审核中");
                tvRefundReason.setText("审核时间1-3个工作日\n审核结果会以系统通知的方式告知，\n请耐心等待~");
            } else if (bean.getStatus() == 3) {
                ImageLoader.loadImage(imgRefundStatus, R.mipmap.ic_refund_status_rejected);
                tvRefundStatus.setText("很抱歉，申请未通过");
                String reason = bean.getReason();
                tvRefundReason.setText("审核未通过原因:\n" + reason);
                tvReRefund.setVisibility(View.VISIBLE);
            } else if (bean.getStatus() == 2) {
                ImageLoader.loadImage(imgRefundStatus, R.mipmap.ic_refund_status_passed);
                tvRefundStatus.setText("已通过");
                tvRefundReason.setVisibility(View.GONE);
            }
        }
    }
}
