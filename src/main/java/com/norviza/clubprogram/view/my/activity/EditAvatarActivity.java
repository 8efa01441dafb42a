/*
 * Lets the user view and replace an avatar. It is launched with an avatarUrl extra. Tapping change
 * asks for storage permission, opens a one-item media picker, and passes the chosen file to UCrop
 * for a square crop of at most 800×800 into a cache file. The cropped path then goes to the
 * presenter's uploadAvatar, and onAvatarUploaded returns the new URL to the caller as the "avatar"
 * extra and finishes. A separate path starts RealCertificationActivity, uploads the face image it
 * returns through MediaUploader, and calls the presenter's login with the user's mobile and the
 * encoded URL. onLoginSuccess and showLoginError show the outcome. Every result comes back through
 * onActivityResult and is dispatched by request code.
 */
package com.norviza.clubprogram.view.my.activity;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.ImageStore;
import app.util.MediaPickerCallback;
import app.util.MediaUploader;
import app.util.PermissionGroups;

import picker.MediaPickerBuilder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.home.dialog.AuthenticationDialogFragment;
import com.norviza.clubprogram.view.login.activity.RealCertificationActivity;
import com.yalantis.ucrop.UCrop;

import permission.PermissionRequester;

import java.io.File;
import java.util.List;

import app.mvp.club.LoginView;
import app.mvp.club.UserProfilePresenter;

public class EditAvatarActivity extends BaseMvpActivity<UserProfilePresenter> implements LoginView, View.OnClickListener {
    @BindView(R.id.tv_change_avatar)
    TextView tvChangeAvatar;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    private String avatarUrl;
    /**
     * These request codes must stay different from one another and from UCrop.REQUEST_CROP,
     * because onActivityResult branches on them.
     */
    private static int REQUEST_PICK_IMAGE = 100;
    private static int REQUEST_TAKE_PHOTO = 101;

    private static int REQUEST_FACE_VERIFY = 102;
    private String photoPath;
    private Uri photoUri;

    @Override
    public void onAvatarUploaded(String url) {
        ImageLoader.loadCircle(ivAvatar, url);
        Intent intent = new Intent();
        intent.putExtra("avatar", url);
        // The caller receives RESULT_OK with the uploaded URL under "avatar". The circle load
        // above happens just before finish.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_avatar;
    }

    @Override
    protected void initView() {
        super.initView();
        this.avatarUrl = getIntent().getStringExtra("avatarUrl");
        // The incoming avatar is shown with a plain load. Only an uploaded avatar is drawn as a
        // circle.
        ImageLoader.load(ivAvatar, avatarUrl);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected UserProfilePresenter createPresenter() {
        return new UserProfilePresenter();
    }

    @Override
    @OnClick({R.id.tv_change_avatar, R.id.image_back})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.image_back) {
            // Back finishes without calling setResult, so the caller gets the default cancelled
            // result.
            onBackPressed();
        } else if (viewId == R.id.tv_change_avatar) {
            pickAvatarImage();
        }
    }

    public void pickAvatarImage() {
        PermissionRequester.request(this,
                "获取手机图片，需要您手机的存储权限",
                PermissionGroups.storagePermissions(),
                new PermissionRequester.PermissionCallback() {

                    @Override
                    public void onGranted() {

                        // Only one item can be picked. It comes back to onActivityResult under
                        // REQUEST_PICK_IMAGE.
                        MediaPickerBuilder.create()
                                .setTitle("返回")
                                .showCamera(false)
                                .showImage(true)
                                .showVideo(true)
                                .filterGif(false)
                                .setMaxCount(1)
                                .setSingleType(true)
                                .setCallback(new MediaPickerCallback())
                                .start(EditAvatarActivity.this, REQUEST_PICK_IMAGE);
                    }

                    // On denial nothing happens, and the current avatar stays on screen.
                    @Override
                    public void onDenied() {

                    }
                });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FACE_VERIFY) {
            //人脸活体检测后的结果返回
            if (resultCode == RESULT_OK) {
                // Reads the location of the face image returned by the verification screen.
                String faceUrl = data.getStringExtra("faceUrl");

                // The decoded bitmap is saved through ImageStore as best_image.jpg, and the path
                // it returns is what gets uploaded.
                String imageUrl = ImageStore.saveBitmap(this, ImageStore.decodeBitmap(faceUrl), "best_image.jpg", 50);
                // The progress dialog stays up until onLoginSuccess, showLoginError or an upload
                // failure dismisses it.
                showProgress("正在上传...");

                MediaUploader.getInstance().upload("face-verification", imageUrl, 2, new MediaUploader.UploadCallback() {
                    @Override
                    public void onProgress(int type, long progress, long total) {

                    }

                    @Override
                    public boolean isCancelled() {
                        return false;
                    }

                    @Override
                    public void onUploadSuccess(String url, int type, int xSize, int ySize, int time) {
                        // The upload callback is not assumed to run on the main thread, so the
                        // presenter call is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The uploaded URL is encoded before it is sent with the stored
                                // user's mobile number to the presenter's login.
                                String encodeUrl = AppUtils.encodeUrl(url);

                                UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                                presenter.login(userInfo.getMobile(), encodeUrl);
                            }
                        });
                    }

                    @Override
                    public void onUploadFailed(int type, String url, boolean cancelled, int errorCode, String err) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the progress is dismissed here, because login is
                                // never reached.
                                dismissProgress();
                                showToast("上传失败，请重新上传");
                            }
                        });

                    }

                    @Override
                    public void setCancelled(boolean isImage) {

                    }
                });
            } else if (resultCode == 999) {
                //失败了
                AuthenticationDialogFragment.newInstance(false,
                        R.drawable.ic_authentication_cancel, "验证不通过！", "请保持面部在框内，并按提示\n做动作。", "重试一次")
                        .show(getSupportFragmentManager(), "AuthenticationDialogFragment");
            }
        } else if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
            // The picker returns paths under "selectItems". A missing or empty list ends the
            // handling without cropping.
            List<String> items = data.getStringArrayListExtra("selectItems");
            if (items == null || items.isEmpty()) {
                return;
            }
            Uri sourceUri = ImageStore.getFileUriFromPath(this, items.get(0));

            // The crop always writes to the same cache file, so each new crop overwrites the last
            // one.
            Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "tmp_avatar.jpeg"));

            UCrop.Options options = new UCrop.Options();
            options.setHideBottomControls(true);
            // UCrop delivers its result under UCrop.REQUEST_CROP, which the last branch below
            // handles.
            UCrop.of(sourceUri, destinationUri)
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(800, 800)
                    .withOptions(options)
                    .start(this);
        } else if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            if (photoUri != null) {
                presenter.uploadAvatar(this, photoPath);
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                Uri resultUri = UCrop.getOutput(data);
                // The path of the cropped cache file, such as …/cache/tmp_avatar.jpeg, is what
                // gets uploaded.
                presenter.uploadAvatar(this, resultUri.getPath());
            } else if (resultCode == UCrop.RESULT_ERROR) {
                // A failed crop is logged and reported. Any other result code, such as a cancelled
                // crop, is ignored.
                UCrop.getError(data).printStackTrace();
                showToast("编辑失败");
            }
        }
    }

    @Override
    public void onLoginSuccess() {
        // Closes the progress dialog opened before the face upload.
        dismissProgress();

        AuthenticationDialogFragment.newInstance(true,
                R.drawable.ic_authentication_cancel, "识别成功！", "", "请选择真人头像")
                .show(getSupportFragmentManager(), "AuthenticationDialogFragment");
    }

    @Override
    public void showLoginError(String msg) {
        dismissProgress();

        AuthenticationDialogFragment.newInstance(false,
                R.drawable.ic_authentication_cancel, "验证不通过！", "请保持面部在框内，并按提示\n做动作。", "重试一次")
                .show(getSupportFragmentManager(), "AuthenticationDialogFragment");
    }

    /**
     * Starts face verification, and its result is handled in the REQUEST_FACE_VERIFY branch of
     * onActivityResult.
     */
    public void startRealCertification() {
        Intent intent = new Intent(this, RealCertificationActivity.class);
        startActivityForResult(intent, REQUEST_FACE_VERIFY);
    }
}
