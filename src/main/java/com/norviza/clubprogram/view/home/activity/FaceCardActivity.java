/*
 * Drives the face card screen: it loads the user's card through the presenter, renders its review
 * state and media, and lets the user replace the card with a picked image or video or switch
 * whether it is hidden. Picked media goes through the shared FileUploader singleton, and the
 * uploadType field, set just before each upload, tells onUploadSuccess which step has just
 * finished. An image is uploaded and then compared with the account, while a video uploads its
 * extracted cover first and the video file second before saveFaceCard. A liveness capture comes
 * back through onActivityResult with request code 2 and is uploaded for verifyFace, whose success
 * reopens the picker.
 */
package com.norviza.clubprogram.view.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lcw.library.imagepicker.data.MediaFile;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.face.FaceData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.club.dialog.ClubCommonDialogFragment;
import com.norviza.clubprogram.view.home.dialog.AuthenticationDialogFragment;
import com.norviza.clubprogram.view.main.activity.FaceLivenessExpActivity;
import com.norviza.clubprogram.view.main.activity.VideoActivity;
import com.norviza.clubprogram.widget.RoundRectImageView;
import com.norviza.clubprogram.widget.SwitchButton;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import facecard.FaceCardView;
import facecard.FaceCardPresenter;

import dialog.LoadingDialog;

import io.reactivex.functions.Consumer;

import util.CameraPermissionTransformer;
import util.FileUploader;
import util.ImageFileUtils;
import app.util.AppUtils;
import util.CommonDialogHelper;
import app.util.MediaPickerCallback;
import picker.MediaPickerBuilder;
import app.util.ImageLoader;

/**
 * Receives presenter results as FaceCardView, the hide-switch confirmation as the dialog listener,
 * and upload results as FileUploader's listener; the two upload callbacks post their work to the
 * UI thread with runOnUiThread.
 */
public class FaceCardActivity extends BaseMvpActivity<FaceCardPresenter> implements FaceCardView, ClubCommonDialogFragment.ClubCommonDialogListener, FileUploader.FileUploadListener {

    @BindView(R.id.im_user_face)
    RoundRectImageView imUserFace;
    @BindView(R.id.tv_face_card_desc)
    TextView tvFaceCardDesc;
    @BindView(R.id.tv_face_card_errormsg)
    TextView tvFaceCardErrormsg;
    @BindView(R.id.layout_face_card_errormsg)
    LinearLayout layoutFaceCardErrormsg;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.im_video_play)
    ImageView imVideoPlay;
    @BindView(R.id.switch_hide_card)
    SwitchButton switchHideCard;
    /**
     * Read from the application in initData, then used for the user id, token, mobile and sex in
     * later presenter calls and rendering.
     */
    private UserInfo userInfo;

    //加载框
    private LoadingDialog loadingDialog;
    //用户选择的视频
    MediaFile selectedMedia;
    //视频封面地址，宽和高
    String videoCoverUrl;
    /**
     * Filled from the extracted cover frame; their integer quotient decides whether the widthFit
     * suffix is added to uploaded URLs.
     */
    int videoWidth, videoHeight;

    //上传文件使用的筛选字段
    private String uploadType;

    //上传成功之后的地址
    private String faceImageUrl;

    //颜值卡
    private FaceData faceData;

    @Override
    protected FaceCardPresenter createPresenter() {
        return new FaceCardPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_card;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // The card is only requested when a user is cached.
        userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            mPresenter.getFaceCard(userInfo.getUserId(), userInfo.getToken());
        }
        // Switch checked means isHideBeauty is 0, the same mapping toggleHideBeauty writes back.
        switchHideCard.setChecked(MyApplication.getInstance().getUserInfo().getIsHideBeauty() == 0);
    }

    @Override
    public void showFaceCard(FaceData faceData) {
        // The confirm button is only shown once a card has arrived.
        tvConfirm.setVisibility(View.VISIBLE);
        refreshFaceCardView(faceData);
    }

    @Override
    public void onDialogConfirm() {
        // Sends the switch's current state, which the help dialog's wording was built from.
        mPresenter.setHideBeauty(switchHideCard.isChecked());
    }

    @Override
    public void onUploadFailed(String message) {
        // Both indicators are dismissed because the cover and liveness uploads show progress while
        // the image upload shows the loading dialog.
        runOnUiThread(() -> {
            dismissProgress();
            dismissLoading();
            showToast("上传失败，请重新上传");
        });
    }

    @Override
    public void onUploadSuccess(String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (uploadType) {
                    // Picked image: the raw URL is kept for a later save, and the encoded URL goes
                    // to compareFace along with the user's mobile.
                    case "face_card":
                        faceImageUrl = url;
                        String verificationUrl = AppUtils.encodeUrl(url);
                        mPresenter.compareFace(userInfo.getMobile(), verificationUrl);
                        break;
                    // Liveness photo: its encoded URL goes to verifyFace.
                    case "base":
                        String base64 = AppUtils.encodeUrl(url);
                        mPresenter.verifyFace(userInfo.getMobile(), base64);
                        break;
                    // Last stage of a video: for a 1920x1080 frame, 1920/1080 = 1 > 0, so
                    // "?widthFit=1" is appended; for 1080x1920, 1080/1920 = 0 and no suffix is
                    // added. The cover URL saved in the previous stage is passed along.
                    case "video_url":
                        faceImageUrl = url;
                        boolean wide = videoWidth / videoHeight > 0;
                        String imageUrl = AppUtils.encodeUrl(url + (wide ? "?widthFit=1" : ""));
                        //最后保存到服务器
                        mPresenter.saveFaceCard(userInfo.getUserId(), userInfo.getToken(), imageUrl, videoCoverUrl);
                        break;
                    // Cover stage: the encoded cover URL is stored, then the video file itself is
                    // uploaded with the third argument true. uploadType changes before that upload
                    // starts, so its success lands in the video_url branch.
                    case "video_cover":
                        boolean wide2 = (videoWidth / videoHeight) > 0;
                        videoCoverUrl = AppUtils.encodeUrl(url + (wide2 ? "?widthFit=1" : ""));
                        if (selectedMedia != null) {
                            uploadType = "video_url";
                            FileUploader.getInstance().upload("", selectedMedia.getPath(), true);
                            FileUploader.getInstance().setListener(FaceCardActivity.this);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void submitFaceCard() {
        // Saves the last uploaded image with no cover URL.
        String imageUrl = AppUtils.encodeUrl(faceImageUrl);
        mPresenter.saveFaceCard(userInfo.getUserId(), userInfo.getToken(), imageUrl, null);
    }

    @Override
    public void toggleHideBeauty() {
        if (switchHideCard.isChecked()) {
            switchHideCard.setChecked(false);
        } else {
            switchHideCard.setChecked(true);
        }
        //设置成功之后，需要修改UserData中的信息，再保存到缓存
        UserData userData = MyApplication.getInstance().getUserData();
        UserInfo userInfo = userData.getUserInfo();
        userInfo.setIsHideBeauty(switchHideCard.isChecked() ? 0 : 1);
        //保存到缓存中
        MyApplication.getInstance().saveUserData(userData);
    }

    @Override
    public void onError(String message) {
        // Only the loading dialog is dismissed here; a progress indicator stays as it is.
        dismissLoading();
        showToast(message);
    }

    @Override
    public void onVideoUploadSuccess() {
        dismissProgress();
        dismissLoading();

        //重新设置FaceData中的部分数据
        faceData.setBeautyVideo(faceImageUrl);
        if (videoCoverUrl != null) {
            faceData.setBeautyCover(AppUtils.decodeUrl(videoCoverUrl));
        }
        faceData.setStatus(1);

        refreshFaceCardView(faceData);
    }

    @Override
    public void onFaceVerifySuccess() {
        dismissProgress();
        showToast("识别成功，请重新上传颜值卡");
        openImagePicker();
    }

    @Override
    public void onFaceVerifyFailed(String message) {
        dismissProgress();
        AuthenticationDialogFragment.newInstance(false, R.drawable.icon_authentication_failure, "验证不通过！",
                "请保持面部在框内，并按提示\n做动作。", "重试一次").show(getSupportFragmentManager(), "AuthenticationDialogFragment");
    }

    @Override
    public void onFaceCompareFailed(String message) {
        dismissLoading();
        AuthenticationDialogFragment.newInstance(false, R.drawable.icon_authentication_failure, "真人头像对比失败！",
                "请重新选择您的真人露脸头像。\n若多次比对失败，请更换您的\n真人识别。", "重新选择头像").show(getSupportFragmentManager(), "AuthenticationDialogFragment");
    }

    /**
     * Sex 1 gets a dark-text button that is never disabled here; every other value gets a
     * white-text button that is disabled only while status is 1. Statuses 1, 2 and 3 show
     * reviewing, approved and rejected text. Only the non-1 branch has a fallback for any other
     * status, which shows the first-upload prompt.
     */
    public void refreshFaceCardView(FaceData faceData) {
        this.faceData = faceData;
        if (userInfo.getSex() == 1) {
            //男生
            tvFaceCardDesc.setText("用于首页形象展示");
            tvConfirm.setBackgroundResource(R.drawable.bg_face_card_addbutton);
            tvConfirm.setTextColor(Color.parseColor("#000000"));
            if (faceData.getStatus() == 1) {
                tvConfirm.setText("颜值认证审核中，通过后获得颜值认证标识");
                layoutFaceCardErrormsg.setVisibility(View.GONE);
            } else if (faceData.getStatus() == 2) {
                tvConfirm.setText("更换新的颜值卡");
                layoutFaceCardErrormsg.setVisibility(View.VISIBLE);
                layoutFaceCardErrormsg.setBackgroundResource(R.drawable.bg_face_card_success);
                tvFaceCardErrormsg.setText("已获得颜值认证");
            } else if (faceData.getStatus() == 3) {
                tvConfirm.setText("更换新的颜值卡");
                layoutFaceCardErrormsg.setVisibility(View.VISIBLE);
                layoutFaceCardErrormsg.setBackgroundResource(R.drawable.bg_face_card_error);
                tvFaceCardErrormsg.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_error, 0, 0, 0);
                tvFaceCardErrormsg.setText("颜值认证未通过大众评审，更换后可再次认证");
            }
        } else {
            //女生
            tvFaceCardDesc.setText("将在男生页面展示，推荐使用30秒内的视频");
            tvConfirm.setBackgroundResource(R.drawable.bg_btn);
            tvConfirm.setTextColor(Color.parseColor("#FFFFFF"));
            if (faceData.getStatus() == 1) {
                tvConfirm.setText("审核中，审核通过后解锁全部功能");
                tvConfirm.setEnabled(false);
                layoutFaceCardErrormsg.setVisibility(View.GONE);
            } else if (faceData.getStatus() == 2) {
                tvConfirm.setText("更换新的颜值卡");
                tvConfirm.setEnabled(true);
                layoutFaceCardErrormsg.setVisibility(View.VISIBLE);
                layoutFaceCardErrormsg.setBackgroundResource(R.drawable.bg_face_card_success);
                tvFaceCardErrormsg.setText("已获得颜值认证");
                //修改缓存中用户信息，修改颜值状态
                UserData userData = MyApplication.getInstance().getUserData();
                // The cached flag is saved only when it changes from 0 to 1, so repeated renders
                // of an approved card do not write again.
                if (userData.getIsSucBeauty() == 0) {
                    userData.setIsSucBeauty(1);
                    MyApplication.getInstance().saveUserData(userData);
                }
            } else if (faceData.getStatus() == 3) {
                tvConfirm.setText("更换新的颜值卡");
                tvConfirm.setEnabled(true);
                layoutFaceCardErrormsg.setVisibility(View.VISIBLE);
                layoutFaceCardErrormsg.setBackgroundResource(R.drawable.bg_face_card_error);
                tvFaceCardErrormsg.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_error, 0, 0, 0);
                tvFaceCardErrormsg.setText("你的颜值未通过大众评审，请重新认证");
            } else {
                //初始未获取过颜值认证
                tvConfirm.setText("上传真人形象照，认证后可加入俱乐部");
                tvConfirm.setEnabled(true);
            }
        }
        // Media is chosen by substring: "mp4" means video, with the play icon shown and either the
        // stored cover or a frame of the video loaded. Any other value not containing "null" is
        // loaded as an image. Everything else falls back to the user's avatar.
        if (faceData.getBeautyVideo().contains("mp4")) {
            //视频
            imVideoPlay.setVisibility(View.VISIBLE);
            if (faceData.getBeautyCover() != null) {
                ImageLoader.loadCover(imUserFace, faceData.getBeautyCover());
            } else {
                ImageLoader.loadVideoFrame(imUserFace, faceData.getBeautyVideo());
            }
        } else if (!faceData.getBeautyVideo().contains("null")) {
            imVideoPlay.setVisibility(View.GONE);
            ImageLoader.loadImage(imUserFace, faceData.getBeautyVideo());
        } else {
            ImageLoader.loadImage(imUserFace, MyApplication.getInstance().getUserInfo().getAvatar());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the picker started by openImagePicker, which allows one item, so only
        // the first entry is read.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List<MediaFile> mediaFiles = data.getParcelableArrayListExtra("selectMedias");
            if (mediaFiles != null) {
                MediaFile mediaFile = mediaFiles.get(0);
                // When s() is true, the file is kept in selectedMedia and goes through cover
                // extraction. Otherwise it is uploaded at once as a face_card image.
                if (mediaFile.s()) {
                    selectedMedia = mediaFile;
                    extractVideoCover(mediaFile.getPath());
                } else {
                    String filePath = mediaFile.getPath();
                    showLoading("正在对比\n你的真人头像");
                    uploadType = "face_card";
                    FileUploader.getInstance().upload("", filePath, false);
                    FileUploader.getInstance().setListener(FaceCardActivity.this);
                }
            }
        }

        //真人验证
        if (requestCode == 2) {
            // Request code 2 is the liveness screen: the faceUrl extra is turned into a bitmap,
            // saved as a JPEG at quality 50 and uploaded with "face-verification" as the first
            // argument.
            if (resultCode == RESULT_OK) {
                String faceUrl = data.getStringExtra("faceUrl");
                Bitmap faceBitmap = ImageFileUtils.stringToBitmap(faceUrl);
                String filePath = ImageFileUtils.saveBitmap(this, faceBitmap, "best_image.jpg", 50);
                showProgress("正在上传...");
                uploadType = "base";
                FileUploader.getInstance().upload("face-verification", filePath, false);
                FileUploader.getInstance().setListener(FaceCardActivity.this);
            } else if (resultCode == 999) {
                AuthenticationDialogFragment.newInstance(false, R.drawable.icon_authentication_failure, "验证不通过！",
                        "请保持面部在框内，并按提示\n做动作。", "重试一次").show(getSupportFragmentManager(), "AuthenticationDialogFragment");
            }
        }
    }

    /**
     * The message is only used when the dialog is first created; later calls show the existing
     * dialog again with its original text. Nothing is shown while the activity is finishing.
     */
    public void showLoading(String message) {
        if (!isFinishing()) {
            if (loadingDialog != null) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            } else {
                loadingDialog = LoadingDialog.create(this, message, true);
                loadingDialog.show();
            }
        }
    }

    public void dismissLoading() {
        if (!isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Grabs one frame to get the video's width and height and a cover image, saves it as a JPEG at
     * quality 90, and starts the video_cover upload that leads into the video upload.
     */
    public void extractVideoCover(String filePath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(filePath);
            Bitmap bitmap = mmr.getFrameAtTime();
            videoWidth = bitmap.getWidth();
            videoHeight = bitmap.getHeight();
            String compressPath = ImageFileUtils.saveBitmap(FaceCardActivity.this, bitmap, "video_cover.jpg", 90);
            showProgress("正在上传");
            uploadType = "video_cover";
            FileUploader.getInstance().upload("", compressPath, false);
            FileUploader.getInstance().setListener(FaceCardActivity.this);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            // The retriever is released in every case, whether or not the frame was read.
            try {
                mmr.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.im_user_face, R.id.tv_confirm, R.id.im_video_play, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // The picker opens unless the card has not loaded yet or is under review (status
                // 1).
                if (faceData != null && faceData.getStatus() != 1) {
                    openImagePicker();
                }
                break;
            case R.id.im_user_face:
            case R.id.im_video_play:
                // A tap on the image or the play icon only plays something when the card's media
                // is an mp4.
                if (faceData != null && faceData.getBeautyVideo() != null && faceData.getBeautyVideo().contains("mp4")) {
                    VideoActivity.launchWithVideoUrl(FaceCardActivity.this, faceData.getBeautyVideo());
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches this activity from the shared uploader instance before it is destroyed.
        FileUploader.getInstance().setListener(null);
        super.onDestroy();
    }

    /**
     * If permission is granted, the liveness screen starts with request code 2, which
     * onActivityResult handles; if it is refused, a dialog offers to open the app settings.
     */
    public void requestCameraPermission() {
        RxPermissions rxPermissions = new RxPermissions(FaceCardActivity.this);
        rxPermissions.request(CameraPermissionTransformer.getPermissions())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        onCameraPermissionResult(aBoolean);
                    }
                });
    }

    private void onCameraPermissionResult(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            Intent intent = new Intent(FaceCardActivity.this, FaceLivenessExpActivity.class);
            startActivityForResult(intent, 2);
        } else {
            CommonDialogHelper.createConfirmDialog(this, "去申请权限", "相机权限被你禁止了，无法完成拍照功能，是否要去重新设置？", (dialog, which) -> {
                AppUtils.openAppSettings(FaceCardActivity.this);
                dialog.dismiss();
            }).show();
        }
    }

    /**
     * Single selection without the camera and with GIFs filtered out; videos are offered only when
     * sex is 2. Request code 1 matches the branch in onActivityResult.
     */
    public void openImagePicker() {
        MediaPickerBuilder imagePicker = MediaPickerBuilder.getInstance()
                .setTitle("返回")
                .showCamera(false)
                .showImage(true)
                .filterGif(true)
                .showVideo(MyApplication.getInstance().getUserInfo().getSex() == 2)
                .setMaxCount(1)
                .setSingleType(true)
                .setImageLoader(new MediaPickerCallback());
        imagePicker.start(FaceCardActivity.this, 1);
    }

    @OnClick(R.id.tv_hide_card_help)
    public void onViewClicked() {
        String tips;
        if (switchHideCard.isChecked()) {
            tips = "是否隐藏颜值卡，\n不再匹配俱乐部？";
        } else {
            tips = "是否展示颜值卡，\n开始匹配俱乐部？";
        }
        ClubCommonDialogFragment.newInstance(tips,
                "确定", R.drawable.bg_club_action_background).show(getSupportFragmentManager(), "ClubCommonDialogFragment");
    }
}
