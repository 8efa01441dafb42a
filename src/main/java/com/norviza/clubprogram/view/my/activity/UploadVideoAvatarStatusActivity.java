/*
 * Shows where the video avatar review stands and sends the user onward depending on the result.
 * initView sets up the re-apply button and asks the presenter for the status, and showApplyResult
 * draws one of three states. A pending review shows a waiting notice, and a rejection shows the
 * reason and reveals the re-apply button. An approval forwards straight back to the upload page,
 * which displays the approved avatar.
 */
package com.norviza.clubprogram.view.my.activity;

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

import app.mvp.club.VideoGirlApplyPresenter;
import app.mvp.club.VideoGirlApplyView;

public class UploadVideoAvatarStatusActivity extends BaseMvpActivity<VideoGirlApplyPresenter> implements VideoGirlApplyView {

    @BindView(R.id.img_refund_status)
    ImageView imgRefundStatus;
    @BindView(R.id.tv_refund_status)
    TextView tvRefundStatus;
    @BindView(R.id.tv_re_refund)
    TextView tvReRefund;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;

    @Override
    public void showApplyResult(ApplyVideoGirlResultBean resultBean, String msg) {
        // A null result shows only the presenter's message, and the screen keeps its layout
        // defaults.
        if (resultBean == null) {
            showToast(msg);
            return;
        }
        //1审核中, 2：通过，3拒绝
        if (resultBean.getVideoAvatarStatus() == 1) {
            // A status outside 1, 2 and 3 matches no branch, so nothing on the screen changes.
            ImageLoader.loadResource(imgRefundStatus, R.mipmap.prompt_img_submit);
            tvRefundStatus.setText("审核中");
            tvRefundReason.setText("审核时间1-3个工作日\n审核结果会以系统通知的方式告知，\n请耐心等待~");
        } else if (resultBean.getVideoAvatarStatus() == 3) {
            ImageLoader.loadResource(imgRefundStatus, R.mipmap.prompt_pic_unapplied);
            tvRefundStatus.setText("很抱歉，视频形象申请未通过");
            String failReason = resultBean.getVideoAvatarFailReason();
            tvRefundReason.setText("审核未通过原因:\n" + failReason);
            // The re-apply button is made visible only for a rejection.
            tvReRefund.setVisibility(View.VISIBLE);
        } else if (resultBean.getVideoAvatarStatus() == 2) {
            ImageLoader.loadResource(imgRefundStatus, R.mipmap.prompt_pic_thezhongjiang);
            tvRefundStatus.setText("已通过");
            tvRefundReason.setVisibility(View.GONE);

            // The "nojump" extra is not set here. The upload page, given an approved status, shows
            // the avatar instead of forwarding, so the two screens do not bounce between each
            // other.
            startActivity(new Intent(this, UploadVideoAvatarActivity.class));
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_video_status;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected VideoGirlApplyPresenter createPresenter() {
        return new VideoGirlApplyPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        new TitleBar(this).setMessageText("上传视频形象");
        // The listener is set before the status load starts, so the button already works when a
        // rejection reveals it.
        tvReRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UploadVideoAvatarStatusActivity.this, UploadVideoAvatarActivity.class);
                // With "nojump" set, the upload page stays open for a new submission even though
                // the server still reports the old rejected result.
                intent.putExtra("nojump", true);
                startActivity(intent);
                finish();
            }
        });
        presenter.loadVideoGirlStatus();
    }

}
