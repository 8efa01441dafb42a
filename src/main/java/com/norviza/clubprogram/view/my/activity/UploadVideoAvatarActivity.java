/*
 * Lets the user pick one video, upload it and submit it as their video avatar, or view an avatar
 * that has already been approved. On start, initView asks the presenter for the current
 * application result. onApplyResult then either records the approved avatar or forwards to the
 * status screen. Two strings drive everything shown: videoAvatarUrl, the approved avatar from the
 * server, and videoUrl, a freshly uploaded video. updateVideoPreview and updateConfirmButton
 * rebuild the preview and button from them, and videoAvatarUrl wins when both are set. The pick
 * path runs from a click to requestMediaPermission, the picker activity, onActivityResult and the
 * uploader callback, and submitting then ends in onUploadSuccess.
 */
package com.norviza.clubprogram.view.my.activity;

import picker.MediaPickerBuilder;

import app.util.ImageLoader;
import app.util.MediaPickerCallback;
import app.util.MediaUploader;
import app.util.PermissionGroups;
import app.util.StringUtils;
import app.util.TitleBar;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.data.MediaFile;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.ApplyVideoGirlResultBean;
import com.norviza.clubprogram.view.main.activity.VideoActivity;
import com.norviza.clubprogram.widget.RoundRectImageView;

import permission.PermissionRequester;

import java.util.List;

import mvp.UploadVideoAvatarPresenter;
import mvp.UploadVideoAvatarView;

public class UploadVideoAvatarActivity extends BaseMvpActivity<UploadVideoAvatarPresenter> implements UploadVideoAvatarView {
    @BindView(R.id.confirm_tv)
    TextView confirmTv;
    @BindView(R.id.add_video_layout)
    FrameLayout addVideoLayout;
    @BindView(R.id.delete_image_view)
    ImageView deleteImageView;
    @BindView(R.id.video_cover)
    RoundRectImageView videoCover;
    @BindView(R.id.play_img)
    ImageView playImg;

    /**
     * Tags the picker launch so onActivityResult reacts only to the picker's result and ignores
     * any other request code.
     */
    private final int requestCodePickMedia = 101;
    /**
     * Taken from the "nojump" extra. When it is true, a pending or rejected result no longer
     * forwards to the status screen, so that screen's re-apply button can open this page without
     * being sent straight back.
     */
    private boolean skipJump = false;
    /**
     * URL of the most recently uploaded video with a "?duration=" suffix. It is set only by a
     * successful upload and cleared by the delete icon.
     */
    private String videoUrl;
    /**
     * Approved avatar URL from the server. When it is non-empty it takes precedence over videoUrl
     * in the preview, the button text and the click handling.
     */
    private String videoAvatarUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_video_avatar;
    }

    @Override
    protected void loadData() {
        new TitleBar(this);
    }

    @Override
    protected UploadVideoAvatarPresenter createPresenter() {
        return new UploadVideoAvatarPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        new TitleBar(this).setMessageText("上传视频形象");
        // The flag is read before loadApplyResult is called, so it is already set whenever
        // onApplyResult uses it.
        skipJump = getIntent().getBooleanExtra("nojump", false);

        presenter.loadApplyResult();
    }

    @Override
    public void onApplyResult(ApplyVideoGirlResultBean resultBean, String msg) {
        // Only overall status 2 is acted on. For any other status the fields stay untouched, and
        // the page keeps whatever onResume last drew.
        if (resultBean.getStatus() == 2) {
            // Example: with avatar status 2 the approved avatar is stored and drawn, and with 1 or
            // 3 the page forwards to the status screen. Any other value falls through to a redraw
            // with nothing changed.
            if (resultBean.getVideoAvatarStatus() == 2) {
                videoAvatarUrl = resultBean.getVideoAvatar();
            } else if (resultBean.getVideoAvatarStatus() == 1 || resultBean.getVideoAvatarStatus() == 3) {
                //从审核结果页重新提交时不再跳转
                if (skipJump) {
                    return;
                }
                // finish() removes this page, so pressing back on the status screen does not
                // return to an empty upload form.
                startActivity(new Intent(this, UploadVideoAvatarStatusActivity.class));
                finish();
                return;
            }
            updateVideoPreview();
        }
    }

    /**
     * 请求存储权限，授权后打开媒体选择页
     */
    public void requestMediaPermission() {
        PermissionRequester.request(this, "获取手机图片和视频，需要您手机的存储权限",
                PermissionGroups.storagePermissions(), new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Limits the picker to a single video between 0 and 120000 ms (two
                        // minutes), with no camera, images or GIFs. The settings are placed on the
                        // shared builder right before the picker activity starts.
                        MediaPickerBuilder.getInstance().setTitle("返回").showCamera(false).showImage(false)
                                .showGif(false).showImage(false).showVideo(true).setMinDuration(0L)
                                .setMaxDuration(120000L)
                                .setMaxCount(1).setSingleType(true).setCallback(new MediaPickerCallback());

                        Intent intent = new Intent(UploadVideoAvatarActivity.this, ImagePickerActivity.class);
                        startActivityForResult(intent, requestCodePickMedia);
                    }

                    // A denial does nothing: no message is shown and the page stays as it was.
                    @Override
                    public void onDenied() {
                    }
                });
    }

    @Override
    public void onUploadSuccess() {
        // Runs after the presenter reports that the submission succeeded. It opens the status
        // screen and closes this page so it cannot be resubmitted by going back.
        startActivity(new Intent(this, UploadVideoAvatarStatusActivity.class));
        showToast("提交成功");
        finish();
    }

    @Override
    public void onUploadError(String msg) {
        showToast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is used only when the picker returned OK for this request code. A cancelled
        // pick leaves videoUrl and the preview unchanged.
        if (resultCode == RESULT_OK && requestCode == requestCodePickMedia) {
            // Only the first selected item is used, which matches the picker's limit of one.
            List<MediaFile> mediaFiles = data.getParcelableArrayListExtra("selectMedias");
            if (mediaFiles != null && mediaFiles.size() > 0) {
                MediaFile mediaFile = mediaFiles.get(0);
                // Nothing is uploaded and no progress is shown unless this check passes.
                if (mediaFile.s()) {
                    // The progress dialog opened here is closed in both the success and the
                    // failure callbacks.
                    showProgress("处理中");
                    MediaUploader.getInstance().upload("videogirl/video", mediaFile.r(), 3, true, -1,
                            60 * 3 * 1000, new MediaUploader.UploadCallback() {

                                @Override
                                public boolean isCancelled() {
                                    // Always reports not cancelled, so this page never stops an
                                    // upload once it has started.
                                    return false;
                                }

                                @Override
                                public void setCancelled(boolean done) {
                                }

                                @Override
                                public void onProgress(int percent, long done, long total) {
                                }

                                @Override
                                public void onUploadSuccess(String internalUrl, int chainIndex, int type, int imageWidth, int duration) {
                                    // Both callbacks post through runOnUiThread, so field writes
                                    // and view updates happen on the main thread whatever thread
                                    // the uploader calls back on.
                                    UploadVideoAvatarActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Example: internalUrl "a.mp4" with duration 15 gives
                                            // "a.mp4?duration=15". Clearing videoAvatarUrl lets
                                            // the new video take precedence, so the button turns
                                            // into a red "submit".
                                            videoUrl = internalUrl + "?duration=" + duration;
                                            videoAvatarUrl = null;
                                            updateVideoPreview();
                                            dismissProgress();
                                        }
                                    });
                                }

                                @Override
                                public void onUploadFailed(int errorCode, String failedMimeType, boolean canRetry, int chainIndex, String description) {
                                    UploadVideoAvatarActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToast("上传失败");
                                            // videoUrl is not touched on failure, so this redraw
                                            // restores the page as it was before the pick.
                                            updateVideoPreview();
                                            dismissProgress();
                                        }
                                    });
                                }

                            });
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every resume, which covers the first display and returning from the picker,
        // the player or the permission prompt.
        updateVideoPreview();
    }


    @OnClick({R.id.confirm_tv, R.id.add_video_layout, R.id.delete_image_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // With an approved avatar the button reads "change", so a tap opens the picker.
            // Otherwise it submits videoUrl, and with no video a tap does nothing while the button
            // stays grey.
            case R.id.confirm_tv:
                if (!StringUtils.isEmptyOrNull(videoAvatarUrl)) {
                    updateVideoPreview();
                    requestMediaPermission();
                } else {
                    if (!StringUtils.isEmptyOrNull(videoUrl)) {
                        presenter.submitVideoAvatar(videoUrl);
                    }
                }
                break;
            case R.id.add_video_layout:
                // A tap on the preview plays the approved avatar if there is one, otherwise plays
                // the uploaded video, and with neither it starts picking.
                if (!StringUtils.isEmptyOrNull(videoAvatarUrl)) {
                    VideoActivity.launchWithVideoUrlAndType(this, videoAvatarUrl, 1);
                } else {
                    if (StringUtils.isEmptyOrNull(videoUrl)) {
                        requestMediaPermission();
                    } else {
                        // 传入videoUrl
                        VideoActivity.launchWithVideoUrlAndType(this, videoUrl, 1);
                    }
                }
                break;
            case R.id.delete_image_view:
                // Only videoUrl is cleared. The delete icon is hidden whenever an approved avatar
                // is shown, so this path only discards an uploaded video.
                videoUrl = null;
                updateVideoPreview();
                break;
            default:
                break;
        }
    }

    /**
     * Three cases: an avatar shows its cover with the play icon and no delete icon, an uploaded
     * video shows its cover with both icons, and neither shows the default image with both icons
     * hidden.
     */
    private void updateVideoPreview() {
        if (!StringUtils.isEmptyOrNull(videoAvatarUrl)) {
            ImageLoader.loadImage(videoCover, videoAvatarUrl);
            deleteImageView.setVisibility(View.GONE);
            playImg.setVisibility(View.VISIBLE);
        } else {
            if (StringUtils.isEmptyOrNull(videoUrl)) {
                ImageLoader.loadResource(videoCover, R.mipmap.image_default_00);
                deleteImageView.setVisibility(View.GONE);
                playImg.setVisibility(View.GONE);
            } else {
                ImageLoader.loadImage(videoCover, videoUrl);
                playImg.setVisibility(View.VISIBLE);
                deleteImageView.setVisibility(View.VISIBLE);
            }
        }
        // Runs last so the button always matches the state just drawn.
        updateConfirmButton();
    }

    /**
     * Red "change video avatar" when an avatar exists, red "submit" when only an uploaded video
     * exists, and grey "submit" when there is neither.
     */
    private void updateConfirmButton() {
        if (!StringUtils.isEmptyOrNull(videoAvatarUrl)) {
            confirmTv.setText("更改视频形象");
            confirmTv.setTextColor(getResources().getColor(com.imadapter.easecallkit.R.color.white));
            confirmTv.setBackgroundResource(R.drawable.shape_round15_red);

        } else {
            confirmTv.setText("提交");
            if (!StringUtils.isEmptyOrNull(videoUrl)) {
                confirmTv.setTextColor(getResources().getColor(com.imadapter.easecallkit.R.color.white));
                confirmTv.setBackgroundResource(R.drawable.shape_round15_red);
            } else {
                confirmTv.setTextColor(getResources().getColor(R.color.divider));
                confirmTv.setBackgroundResource(R.drawable.shape_round15_eeeeee);
            }
        }
    }
}
