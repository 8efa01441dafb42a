/*
 * Runs sign-up in stages linked by the presenter's callbacks. submit validates the form. If a
 * typed invite code needs checking, it calls verifyInviteCode and waits for onCheckDataLoaded
 * before registering; otherwise it registers at once. onUserDataLoaded stores the user, and
 * loginChat logs into chat, loads the caches and opens MainActivity. The avatar is optional and
 * separate: picking, 1:1 cropping and uploading set avatarUrl, and register sends whatever
 * avatarUrl holds at that moment.
 */
package com.norviza.clubprogram.view.login.activity;

import app.chat.ChatManager;
import app.chat.MemberCache;
import app.util.ImageLoader;
import app.util.ImageStore;
import app.util.MediaPickerCallback;
import app.util.MediaUploader;
import app.util.PermissionGroups;

import android.content.Intent;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.imadapter.AdapterCallBack;
import com.imadapter.chat.AdapterClient;
import com.imadapter.easeui.utils.EaseCommonUtils;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.SimpleUserData;
import com.norviza.clubprogram.entiy.login.CheckData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.MainActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

import permission.PermissionRequester;
import picker.MediaPickerBuilder;
import presenter.PerfectInformationPresenter;
import presenter.PerfectInformationView;

/**
 * Profile completion for a new number, opened by LoginActivity with the verified "mobile" and
 * "code" (and the "inviteCode" the number was invited with, if any). The user gives a nickname and
 * sex, may add an avatar and an invite code; the account is then registered, kept as the signed-in
 * user, logged into chat, and the main screen opens.
 */
public class PerfectInformationActivity extends BaseMvpActivity<PerfectInformationPresenter> implements PerfectInformationView {
    /**
     * Request code of the media picker; the crop result comes back under UCrop.REQUEST_CROP
     * instead.
     */
    private static final int REQUEST_PICK_IMAGE = 100;
    /**
     * Applied as an input filter on the nickname field, so typing stops at 8 characters and submit
     * does not check the length again.
     */
    private static final int MAX_NICKNAME_LENGTH = 8;

    private ImageView ivAvatar;
    private EditText etNickname;
    private RadioGroup rgSex;
    private EditText etInviteCode;
    private TextView tvInviter;

    /**
     * Read once from the intent and reused by every presenter call; each is null if the caller
     * left it out.
     */
    private String mobile;
    private String code;
    /** The uploaded avatar's address; null while none was chosen. */
    private String avatarUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfect_information;
    }

    @Override
    protected PerfectInformationPresenter createPresenter() {
        return new PerfectInformationPresenter();
    }

    @Override
    protected void initView() {
        ivAvatar = findViewById(R.id.iv_avatar);
        etNickname = findViewById(R.id.et_nickname);
        rgSex = findViewById(R.id.rg_sex);
        etInviteCode = findViewById(R.id.et_invite_code);
        tvInviter = findViewById(R.id.tv_inviter);
        etNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_NICKNAME_LENGTH)});

        mobile = getIntent().getStringExtra("mobile");
        code = getIntent().getStringExtra("code");
        String inviteCode = getIntent().getStringExtra("inviteCode");
        // An invite code the number was already invited with is fixed; the inviter is shown.
        if (!TextUtils.isEmpty(inviteCode)) {
            etInviteCode.setText(inviteCode);
            etInviteCode.setEnabled(false);
            // The inviter's nickname comes back through onUserStatusChanged.
            presenter.getInviter(inviteCode);
        }
    }

    @Override
    protected void initListener() {
        ivAvatar.setOnClickListener(v -> pickAvatarImage());
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private void pickAvatarImage() {
        // The picker opens only after storage permission is granted. A denial does nothing and
        // leaves the avatar as it was.
        PermissionRequester.request(this, "获取手机图片，需要您手机的存储权限", PermissionGroups.storagePermissions(),
                new PermissionRequester.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // One still image with no camera, video or GIFs; the result returns to
                        // onActivityResult under REQUEST_PICK_IMAGE.
                        MediaPickerBuilder.create()
                                .setTitle("返回")
                                .showCamera(false)
                                .showImage(true)
                                .showVideo(false)
                                .filterGif(true)
                                .setMaxCount(1)
                                .setSingleType(true)
                                .setCallback(new MediaPickerCallback())
                                .start(PerfectInformationActivity.this, REQUEST_PICK_IMAGE);
                    }

                    @Override
                    public void onDenied() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            // Only the first selected path is used; an empty selection ends here.
            List<String> items = data.getStringArrayListExtra("selectItems");
            if (items == null || items.isEmpty()) {
                return;
            }
            // Avatars are square: the picked image is cropped 1:1 before it is uploaded.
            Uri source = ImageStore.getFileUriFromPath(this, items.get(0));
            // A fixed cache file, so each crop overwrites the one before.
            Uri destination = Uri.fromFile(new File(getCacheDir(), "register_avatar.jpeg"));
            UCrop.Options options = new UCrop.Options();
            options.setHideBottomControls(true);
            // Crops larger than 800 by 800 are scaled down, and the result returns under
            // UCrop.REQUEST_CROP.
            UCrop.of(source, destination)
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(800, 800)
                    .withOptions(options)
                    .start(this);
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK && data != null) {
            // A cancelled crop does not return RESULT_OK and leaves the earlier avatar in place.
            uploadAvatar(UCrop.getOutput(data).getPath());
        }
    }

    private void uploadAvatar(String localPath) {
        showProgress("正在上传...");
        MediaUploader.getInstance().upload("avatar", localPath, MediaUploader.TYPE_IMAGE, new MediaUploader.UploadCallback() {
            private boolean cancelled;

            @Override
            public void onUploadSuccess(String url, int type, int width, int height, int duration) {
                // Moved to the UI thread because it changes views and avatarUrl.
                runOnUiThread(() -> {
                    dismissProgress();
                    // Set only on success. A failed upload keeps the previous avatarUrl, or null,
                    // and register sends that.
                    avatarUrl = url;
                    ImageLoader.loadAvatar(ivAvatar, url);
                });
            }

            @Override
            public void onUploadFailed(int type, String message, boolean rejected, int code, String path) {
                runOnUiThread(() -> {
                    dismissProgress();
                    showToast(message);
                });
            }

            @Override
            public void onProgress(int type, long current, long total) {
            }

            @Override
            public boolean isCancelled() {
                // Reports cancelled once the activity is finishing, so the uploader can stop
                // working for a closed screen.
                return cancelled || isFinishing();
            }

            @Override
            public void setCancelled(boolean cancelled) {
                this.cancelled = cancelled;
            }
        });
    }

    /**
     * Maps the checked button to a sex code: male gives "1", female "2", and none checked gives
     * null, which submit rejects.
     */
    private String selectedSex() {
        int checked = rgSex.getCheckedRadioButtonId();
        if (checked == R.id.rb_male) {
            return "1";
        }
        if (checked == R.id.rb_female) {
            return "2";
        }
        return null;
    }

    private void submit() {
        String nickname = etNickname.getText().toString().trim();
        // Checks run in order: nickname, then sex, then invite code. The first failure shows its
        // toast and stops.
        if (TextUtils.isEmpty(nickname)) {
            showToast("请输入昵称");
            return;
        }
        if (selectedSex() == null) {
            showToast("请选择性别");
            return;
        }
        String inviteCode = etInviteCode.getText().toString().trim();
        // A code typed here is checked first; a fixed one from login was already accepted.
        if (!TextUtils.isEmpty(inviteCode) && etInviteCode.isEnabled()) {
            // Registration then continues only if the presenter calls onCheckDataLoaded.
            presenter.verifyInviteCode(mobile, inviteCode);
            return;
        }
        register();
    }

    private void register() {
        // Read again from the field, and an empty code is sent as null.
        String inviteCode = etInviteCode.getText().toString().trim();
        presenter.register(mobile, code, etNickname.getText().toString().trim(), avatarUrl, selectedSex(),
                TextUtils.isEmpty(inviteCode) ? null : inviteCode);
    }

    @Override
    public void onCheckDataLoaded(CheckData checkData) {
        // Reached after a typed code was accepted; the form is read as it stands now.
        register();
    }

    @Override
    public void onUserStatusChanged(boolean isLogin, SimpleUserData data) {
        // Used here only for the inviter line: true shows the nickname of the code's owner, and
        // false hides the line.
        if (isLogin) {
            tvInviter.setText(String.format("邀请人：%s", data.getNickname()));
            tvInviter.setVisibility(View.VISIBLE);
        } else {
            tvInviter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadStart() {
        showProgress("正在注册...");
    }

    @Override
    public void onSubmitFailed(String error) {
        dismissProgress();
        showToast(TextUtils.isEmpty(error) ? "注册失败，请重试" : error);
    }

    @Override
    public void onSubmitSuccess() {
    }

    /**
     * The account exists now: it becomes the signed-in user and is logged into chat the same way
     * LoginActivity logs in a returning user.
     */
    @Override
    public void onUserDataLoaded(UserData userData) {
        // Stored before the chat login, so the user data is kept even if that login fails.
        MyApplication.getInstance().setUserData(userData);
        UserInfo userInfo = userData.getUserInfo();
        loginChat(userInfo.getUserId(), userInfo.getNickname(), userInfo.getUserSig());
    }

    private void loginChat(String id, String name, String userSig) {
        // Without a network, no login is attempted and the user stays on this screen with the
        // account already registered.
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            dismissProgress();
            showToast("网络不可用");
            return;
        }
        showProgress("正在登录...");
        // Clears the chat state of any earlier session and sets the nickname before logging in.
        ChatManager.getInstance().reset();
        MemberCache.getInstance().setNickname(name);
        // The chat id is the user id with the co.user. prefix, and the userSig from the register
        // response is sent along with it.
        AdapterClient.getInstance().login("co.user." + id, userSig, new AdapterCallBack() {
            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(() -> {
                    dismissProgress();
                    showToast("登录失败，请重试");
                });
            }

            @Override
            public void onSuccess() {
                // The caches load on the callback's thread; only the screen change is posted to
                // the UI thread, and it is skipped if this activity is finishing.
                MyApplication.getInstance().setLoginTime(System.currentTimeMillis());
                MemberCache.getInstance().loadUserProfile();
                MemberCache.getInstance().loadUserSettings();
                MemberCache.getInstance().initContactCache();
                MemberCache.getInstance().loadGroupList();
                if (!isFinishing()) {
                    runOnUiThread(() -> onChatLoggedIn());
                }
            }
        });
    }

    private void onChatLoggedIn() {
        dismissProgress();
        // Badges start at zero for the new account.
        MemberCache.getInstance().setUnreadCount(0);
        MemberCache.getInstance().setNoticeCount(0);
        MemberCache.getInstance().setApplyCount(0);
        MyApplication.getInstance().setLoggedIn(true);
        // The login screens stay behind otherwise; back from the main screen must leave the app.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("isFromLogin", true);
        // NEW_TASK together with CLEAR_TASK starts MainActivity in a fresh task and removes this
        // screen and the login screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
