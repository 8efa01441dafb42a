/*
 * Shows three verification rows (real name, face and voice) with a status button for each. Each
 * button's text, colour and background come from the user data cached in MyApplication. A private
 * flag per row records whether that step can still be started, and the click handler for each row
 * does nothing unless its flag is set. initViews registers with EventBus and then fills all three
 * rows. Later events re-run the matching refresh on the UI thread, and onDestroy unregisters. The
 * face step runs as follows: a camera permission request, then CameraPermissionCallback opens the
 * camera with request code 1, then onActivityResult uploads the photo through the presenter, and
 * finally onSubmitSuccess marks the face data as under review.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import app.util.AppUtils;
import app.util.ConstantPrefs;
import app.util.PermissionGroups;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.gson.Gson;
import com.imadapter.easecallkit.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.SimpleUserData;
import com.norviza.clubprogram.entiy.SystemBarData;
import com.norviza.clubprogram.entiy.VersionData;
import com.norviza.clubprogram.entiy.community.SkillStatus;
import com.norviza.clubprogram.entiy.login.CheckData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.my.activity.CertificationCardActivity;
import com.norviza.clubprogram.view.my.activity.VoiceRecordActivity;

import permission.PermissionRequester;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import event.CardAuthRefreshEvent;
import event.CoinBalanceChangedEvent;
import event.CommunityCertificationEvent;
import event.PayResultEvent;

import presenter.PerfectInformationPresenter;
import presenter.PerfectInformationView;

public class AuthenticationFragment extends BaseMvpFragment<PerfectInformationPresenter> implements PerfectInformationView {
    @BindView(R.id.status_bar_layout)
    FrameLayout statusBarLayout;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.img_face_failed)
    ImageView imgFaceFailed;
    @BindView(R.id.tv_real_name_result)
    TextView tvRealNameResult;
    @BindView(R.id.tv_face_result)
    TextView tvFaceResult;
    @BindView(R.id.tv_voice_result)
    TextView tvVoiceResult;

    @BindView(R.id.tv_face_failed_tip)
    TextView tvFaceFailedTip;

    // Each flag is true while the matching step still needs to be done, making its button clickable.
    private boolean realNameUncertified = false;
    private boolean faceUncertified = false;
    private boolean voiceUncertified = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_authentication;
    }

    /**
     * Registration comes before the refresh calls. Because of that, a CommunityCertificationEvent
     * posted by refreshRealNameStatus also reaches this fragment's own handler.
     */
    @Override
    protected void initViews() {
        super.initViews();
        EventBus.getDefault().register(this);
        // The status bar placeholder keeps its height from the dimension resource. It is pushed
        // below the system status bar by a top margin equal to that bar's height.
        int statusBarHeight = AppUtils.getStatusBarHeight(activity);
        LinearLayout.LayoutParams frameLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.status_bar_placeholder_height));
        frameLayoutParams.setMargins(0, statusBarHeight, 0, 0);
        statusBarLayout.setLayoutParams(frameLayoutParams);
        tvIntro.setOnClickListener(this::onIntroClick);
        tvRealNameResult.setOnClickListener(this::onRealNameClick);
        tvFaceResult.setOnClickListener(this::onFaceClick);
        tvVoiceResult.setOnClickListener(this::onVoiceClick);
        // Order matters here. refreshRealNameStatus may post an event whose handler runs
        // refreshFaceStatus, and refreshFaceStatus then runs again on the next line. Refreshing
        // twice is harmless because it only reads cached data.
        refreshRealNameStatus();
        refreshFaceStatus();
        updateVoiceStatus();
    }

    @Override
    protected void onInitData() {

    }

    /**
     * Voice status 1 or 2 shows the review label, and 3 shows the certified label; both leave the
     * row unclickable. Any other value, such as 0, shows the action label and enables the click.
     * When no skill status is cached, the row and its flag are left as they were. On the first
     * call this means the flag stays false and clicks are ignored.
     */
    private void updateVoiceStatus() {
        SkillStatus skillStatus = MyApplication.getInstance().getUserData().getSkillCheck();
        if (skillStatus == null) {
            return;
        }
        switch (skillStatus.getSkillCheckStatus()) {
            case 1:
            case 2:
                voiceUncertified = false;
                tvVoiceResult.setText("审核中");
                tvVoiceResult.setTextColor(0xffa3a4a6);
                tvVoiceResult.setBackgroundResource(R.drawable.bg_auth_done);
                break;
            case 3:
                voiceUncertified = false;
                tvVoiceResult.setText("已认证");
                tvVoiceResult.setTextColor(0xffa3a4a6);
                tvVoiceResult.setBackgroundResource(R.drawable.bg_auth_done);
                break;
            default:
                voiceUncertified = true;
                tvVoiceResult.setText("去认证");
                tvVoiceResult.setTextColor(getResources().getColor(R.color.white));
                tvVoiceResult.setBackgroundResource(R.drawable.bg_auth_action);
                break;
        }
    }

    /**
     * Opens a web page whose address comes from JSON stored in the cached version data. The method
     * returns without effect if there is no activity, no version data, or the JSON gives no object
     * (Gson returns null for null input).
     */
    private void onIntroClick(View v) {
        if (getActivity() == null) {
            return;
        }
        VersionData versionData = MyApplication.getInstance().getVersionData();
        if (versionData == null) {
            return;
        }
        SystemBarData systemBarData = new Gson().fromJson(versionData.getSystemNotificationBarContent(), SystemBarData.class);
        if (systemBarData == null) {
            return;
        }
        WebviewActivity.launch(getActivity(), systemBarData.getDynamicSystemNotificationUrl());
    }

    /**
     * The click only acts while the real-name step is still pending. Once certified, tapping the
     * button does nothing.
     */
    private void onRealNameClick(View v) {
        if (realNameUncertified) {
            if (getActivity() == null) {
                return;
            }
            startActivity(new Intent(getActivity(), CertificationCardActivity.class));
        }
    }

    /**
     * Instead of opening the camera directly, this asks for camera permissions with a rationale
     * message. CameraPermissionCallback then decides between opening the camera and offering the
     * settings screen.
     */
    private void onFaceClick(View v) {
        if (faceUncertified) {
            if (getActivity() == null) {
                return;
            }
            PermissionRequester.request(this, "拍照功能需要手机的相机权限", PermissionGroups.cameraPermissions(),
                    new CameraPermissionCallback(this));
        }
    }

    /**
     * Acts only while the voice step is pending. It starts the recording screen from the host
     * activity.
     */
    private void onVoiceClick(View v) {
        if (voiceUncertified) {
            if (getActivity() == null) {
                return;
            }
            VoiceRecordActivity.launchFromActivity(getActivity(), 1);
        }
    }


    /**
     * Face status 1 shows the review label and 2 shows the certified label; both disable the
     * click. Status 3 enables the click, shows the failed icon, and shows a stored reason if one
     * exists. Any other status, or missing face data, enables the click with no icon.
     */
    private void refreshFaceStatus() {
        UserData userData = MyApplication.getInstance().getUserData();
        // The tip is hidden on every pass, so a reason shown earlier does not linger after the
        // status changes away from 3.
        tvFaceFailedTip.setVisibility(View.GONE);
        if (userData.getFaceData() != null) {
            if (userData.getFaceData().getStatus() == 1) {
                faceUncertified = false;
                imgFaceFailed.setVisibility(View.GONE);
                tvFaceResult.setText("审核中");
                tvFaceResult.setTextColor(0xffa3a4a6);
                tvFaceResult.setBackgroundResource(R.drawable.bg_auth_done);

            } else if (userData.getFaceData().getStatus() == 2) {
                faceUncertified = false;
                imgFaceFailed.setVisibility(View.GONE);
                tvFaceResult.setText("已认证");
                tvFaceResult.setTextColor(0xffa3a4a6);
                tvFaceResult.setBackgroundResource(R.drawable.bg_auth_done);

            } else if (userData.getFaceData().getStatus() == 3) {
                faceUncertified = true;
                imgFaceFailed.setVisibility(View.VISIBLE);
                tvFaceResult.setText("去认证");
                tvFaceResult.setTextColor(getResources().getColor(R.color.white));
                tvFaceResult.setBackgroundResource(R.drawable.bg_auth_action);

                // The reason is read from preferences under the user id followed by "face_reason".
                // It is shown only when that value is non-empty, so a rejection without a saved
                // reason shows just the icon.
                if (!TextUtils.isEmpty(ConstantPrefs.getString2(MyApplication.getInstance().getUserInfo().getUserId() + "face_reason"))) {
                    tvFaceFailedTip.setVisibility(View.VISIBLE);
                    tvFaceFailedTip.setText(ConstantPrefs.getString2(MyApplication.getInstance().getUserInfo().getUserId() + "face_reason"));
                }

            } else {
                faceUncertified = true;
                imgFaceFailed.setVisibility(View.GONE);
                tvFaceResult.setText("去认证");
                tvFaceResult.setTextColor(getResources().getColor(R.color.white));
                tvFaceResult.setBackgroundResource(R.drawable.bg_auth_action);
            }
        } else {
            faceUncertified = true;
            imgFaceFailed.setVisibility(View.GONE);
            tvFaceResult.setText("去认证");
            tvFaceResult.setTextColor(getResources().getColor(R.color.white));
            tvFaceResult.setBackgroundResource(R.drawable.bg_auth_action);
        }
    }

    /**
     * When the user is certified, the row turns inert. A CommunityCertificationEvent(true, null)
     * is also posted if either the community certification flag is 1 or the face status is 2.
     * Otherwise the row offers the action.
     */
    private void refreshRealNameStatus() {
        if (MyApplication.getInstance().isCertified()) {
            realNameUncertified = false;
            tvRealNameResult.setText("已认证");
            tvRealNameResult.setTextColor(0xffa3a4a6);
            tvRealNameResult.setBackgroundResource(R.drawable.bg_auth_done);
            UserData userData = MyApplication.getInstance().getUserData();
            if (userData.getUserInfo().getIsCommunityCertification() == 1 ||
                    (userData.getFaceData() != null && userData.getFaceData().getStatus() == 2)) {
                EventBus.getDefault().post(new CommunityCertificationEvent(true, null));
            }
        } else {
            realNameUncertified = true;
            tvRealNameResult.setText("去认证");
            tvRealNameResult.setTextColor(getResources().getColor(R.color.white));
            tvRealNameResult.setBackgroundResource(R.drawable.bg_auth_action);
        }
    }

    /**
     * Sets face status 1 in the cached face data, when present, so the row switches to under review
     * without a reload.
     */
    @Override
    public void onSubmitSuccess() {
        showToast("提交成功,请耐心等待审核～");
        UserData userData = MyApplication.getInstance().getUserData();
        if (userData.getFaceData() != null) {
            userData.getFaceData().setStatus(1);
        }
        // The modified object is stored back before the refresh, since refreshFaceStatus rereads
        // the user data from MyApplication.
        MyApplication.getInstance().setUserData(userData);
        refreshFaceStatus();
    }

    @Override
    public void onSubmitFailed(String error) {
        showToast("提交失败，请重试");
    }


    @Override
    protected PerfectInformationPresenter createPresenter() {
        return new PerfectInformationPresenter();
    }

    @Override
    public void onUserDataLoaded(UserData userData) {

    }

    @Override
    public void onCheckDataLoaded(CheckData checkData) {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onUserStatusChanged(boolean isLogin, SimpleUserData data) {

    }

    /**
     * Request code 1 is the face photo. If the result is OK but no Intent came back, nothing
     * happens. Otherwise the photo path extra is turned into a file path and uploaded together
     * with the user's mobile number. A result code of 999 shows a failure toast. Every other code
     * is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Face photo taken by the camera screen
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    showProgress("正在上传...");
                    String facePath = data.getStringExtra("intent_path");
                    facePath = AppUtils.toFilePath(facePath);
                    String mobile = MyApplication.getInstance().getUserInfo().getMobile();
                    presenter.uploadFaceImage(mobile, facePath);
                } else if (resultCode == 999) {
                    showToast("脸部识别失败，请重试～");
                }
                break;

        }
    }
    @Override
    public void onDestroy() {
        // Checked first so that unregistering cannot be attempted for a fragment that never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Events may be delivered on a thread other than the UI thread, so each handler moves to the
     * UI thread before it touches views. When it is already on that thread, runOnUiThread runs the
     * refresh at once.
     */
    @Subscribe
    public void onEvent(CommunityCertificationEvent event) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshFaceStatus();
            }
        });
    }

    @Subscribe
    public void onEvent(CoinBalanceChangedEvent event) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateVoiceStatus();
            }
        });
    }

    /**
     * Only a pay result whose action is the success string refreshes the voice row. Every other
     * action is ignored.
     */
    @Subscribe
    public void onEvent(PayResultEvent event) {
        if ("ACTION_PAY_RESULT_BROADCAST_SUCCESS".equals(event.getAction())) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateVoiceStatus();
                }
            });
        }
    }

    @Subscribe
    public void onEvent() {

    }

    /**
     * Sent when the card verification may have changed. It redraws the real-name row, which can in
     * turn post the community event and refresh the face row.
     */
    @Subscribe
    public void onEvent(CardAuthRefreshEvent event) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshRealNameStatus();
            }
        });
    }


}
