/*
 * Screen for applying with a recorded video. The user records through BeautyCameraActivity, the
 * returned file path is kept in videoPath, and submitting hands that path to
 * VideoGirlApplyPresenter. The status label and the submit button's look are refreshed from
 * videoPath in onResume and after every activity result. On success the presenter calls
 * onApplySuccess, which opens VideoGirlStatusActivity and closes this screen; errors reach
 * showError and are shown as toasts.
 */
package com.norviza.clubprogram.view.my.activity;

import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.PermissionGroups;
import app.util.StringUtils;
import app.util.TitleBar;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.imadapter.easecallkit.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.view.club.activity.BeautyCameraActivity;

import permission.PermissionRequester;

import app.mvp.club.VideoGirlApplyPresenter;
import app.mvp.club.VideoGirlApplyView;

public class ApplyVideoGirlActivity extends BaseMvpActivity<VideoGirlApplyPresenter> implements VideoGirlApplyView{

    @BindView(R.id.tv_confirm)//提交
    TextView confirmTv;
    @BindView(R.id.tv_record_status)//录制状态(去录制 已录制)
    TextView recordStatusTv;

    /**
     * Request code for the camera screen, matched in onActivityResult. That method's parameter
     * shadows this field, hence the explicit this there.
     */
    private final int requestCode=100;

    /**
     * Path returned by the camera screen; null or empty means nothing has been recorded yet.
     */
    private String videoPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_video_girl;
    }

    @Override
    protected void initData() {
        new TitleBar(this);
    }

    @Override
    protected void initView() {
        super.initView();
        TitleBar titleBar=new TitleBar(this);
        titleBar.setMessageText("申请视频女神");
    }

    @Override
    protected void initListener() {

    }
    /*提交按钮样式：已录制视频时可用*/
    private void updateConfirmButton(){
        if (!StringUtils.isEmptyOrNull(videoPath)){
            confirmTv.setTextColor(getResources().getColor(R.color.white));
            confirmTv.setBackgroundResource(R.drawable.bg_confirm_enabled);
        } else{
            confirmTv.setTextColor(getResources().getColor(R.color.text_disabled_gray));
            confirmTv.setBackgroundResource(R.drawable.bg_confirm_gray);
        }
    }

    /**
     * Sets the label to "go record" or "recorded" depending on videoPath, then restyles the submit
     * button to match.
     */
    private void updateRecordStatus(){
        if (StringUtils.isEmptyOrNull(videoPath)){
            recordStatusTv.setText("去录制");
        }else{
            recordStatusTv.setText("已录制");
        }
        updateConfirmButton();
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    protected VideoGirlApplyPresenter createPresenter() {
        return new VideoGirlApplyPresenter();
    }

    @Override
    public void onApplySuccess() {
        Intent intent = new Intent(this, VideoGirlStatusActivity.class);
        startActivity(intent);
        showToast("申请成功");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request replaces videoPath, so a cancelled recording
        // keeps any earlier path.
        if (requestCode == this.requestCode && resultCode == RESULT_OK){
            videoPath = data.getStringExtra("intent_path");
        }
        // Runs for every result, so the label and button reflect the current path whichever screen
        // returned.
        updateRecordStatus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateRecordStatus();
    }

    @OnClick({R.id.tv_confirm, R.id.layout_record_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_record_video:

                // The camera screen opens only after camera and audio permissions are granted. A
                // denial shows a dialog whose positive action opens the app's system settings
                // page.
                PermissionRequester.request(ApplyVideoGirlActivity.this, "录视频功能需要手机的相机权限",
                        PermissionGroups.cameraAndAudioPermissions(),
                        new PermissionRequester.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                Intent intent = new Intent(ApplyVideoGirlActivity.this, BeautyCameraActivity.class);
                                startActivityForResult(intent, requestCode);
                            }

                            @Override
                            public void onDenied() {
                                DialogHelper.createAlertDialog(ApplyVideoGirlActivity.this, "去申请权限", "相机权限被你禁止了，无法完成录视频功能，是否要去重新设置？", (dialog, which) -> {
                                    AppUtils.openAppSettings(ApplyVideoGirlActivity.this);
                                    dialog.dismiss();
                                }).show();
                            }
                        });
                break;
          case R.id.tv_confirm:
                // Submitting without a recorded path does nothing, which matches the greyed-out
                // button style.
                if (!StringUtils.isEmptyOrNull(videoPath)) {
                    presenter.applyVideoGirl(videoPath);
                }
                break;
        }
    }
}
