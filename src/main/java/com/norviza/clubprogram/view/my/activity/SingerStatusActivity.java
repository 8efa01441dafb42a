/*
 * Reads the current user's singer status from the application's user ext info once, in initView,
 * and fills the status, description and action texts for either the refused case or the
 * under-review case. Only the action button differs in behaviour: it opens the recording screen
 * again for a refused application, and otherwise just closes this screen.
 */
package com.norviza.clubprogram.view.my.activity;

import app.util.TitleBar;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseActivity;

/**
 * Where a singer application stands, for users who have applied but are not singers yet (singer
 * status other than 0 and 2, or just after sending the application). A refused application
 * (status 3) can be sent again; otherwise it is still being reviewed.
 */
public class SingerStatusActivity extends BaseActivity {
    /**
     * Only this value is treated as refused; every other status shows the under-review texts.
     */
    private static final int STATUS_REFUSED = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_singer_status;
    }

    @Override
    protected void initTitleBar() {
        new TitleBar(this).setMessageText("点唱歌手申请");
    }

    @Override
    protected void initView() {
        TextView tvStatus = findViewById(R.id.tv_status);
        TextView tvStatusDesc = findViewById(R.id.tv_status_desc);
        TextView tvAction = findViewById(R.id.tv_action);
        // The status is read only once, so a change while this screen is open shows only when it
        // is opened again.
        if (MyApplication.getInstance().getUserExtInfo().getSingerStatus() == STATUS_REFUSED) {
            tvStatus.setText("审核未通过");
            tvStatusDesc.setText("很遗憾，您的点唱歌手申请未通过审核，可以重新录制后再次申请");
            tvAction.setText("重新申请");
            tvAction.setOnClickListener(this::onReapplyClick);
        } else {
            tvStatus.setText("审核中");
            tvStatusDesc.setText("您的点唱歌手申请已提交，请耐心等待审核");
            tvAction.setText("我知道了");
            tvAction.setOnClickListener(v -> finish());
        }
    }

    private void onReapplyClick(View view) {
        // This screen finishes after starting the recording screen, so going back from there does
        // not return to the old refused status.
        startActivity(new Intent(this, ApplySingerRecordActivity.class));
        finish();
    }
}
