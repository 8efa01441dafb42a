/*
 * Runs the screen where a streamer prepares a broadcast. It shows a camera preview through an
 * Agora RTC engine, with a beauty processor applied to captured frames. It collects the title,
 * ticket price, cover image, anonymity, an optional introduction with a time range, and
 * interactive gifts, then asks the presenter to create the stream. When the screen is ready it
 * starts the engine and asks the presenter whether an unfinished stream exists. The user either
 * resumes that stream or ends it; if there is none, gifts, the last stream and profile data are
 * loaded instead. Both the resume path and the create-success path release the engine and
 * processor before opening LiveShowHostActivity with the stream's token, uid, channel, group and
 * id.
 */
package com.yj.videoshow.business.startshow;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.faceunity.nama.data.b1_2;
import com.faceunity.nama.data.q2_2;
import com.faceunity.nama.ui.FaceUnityView;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.data.MediaFile;
import com.yj.videoshow.R;
import com.yj.videoshow.base.BaseMvpActivity;
import com.yj.videoshow.bean.CheckLiveStatusBean;
import com.yj.videoshow.bean.CreateLiveRequestBean;
import com.yj.videoshow.bean.CreateLiveResponseBean;
import com.yj.videoshow.bean.GetLastLiveStreamResponseBean;
import com.yj.videoshow.bean.InteractGiftBean;
import com.yj.videoshow.bean.InteractGiftListByStreamerBean;
import com.yj.videoshow.bean.MyInfoBean;
import com.yj.videoshow.business.liveshowhost.LiveShowHostActivity;
import com.yj.videoshow.business.videogiftsetting.VideoGiftSettingLocalFragment;
import app.dialog.ConfirmDialog;
import com.yj.videoshow.widgets.VideoDateChooseDialog;

import io.agora.base.VideoFrame;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.video.IVideoFrameObserver;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.util.List;

import beauty.AppGlobal;

import beauty.BeautyCache;
import beauty.BeautyStorage;

import store.StoreProvider;

import presenter.StartShowView;
import presenter.StartShowPresenter;

import app.util.PermissionGroups;
import util.BeautyFrameProcessor;
import app.util.MediaPickerCallback;

import picker.MediaPickerBuilder;

import permission.PermissionRequester;

import live.LiveRoomManager;

/**
 * Presenter results arrive through the StartShowView callbacks below. The RTC engine and beauty
 * processor are owned here and must be released before another screen that needs the camera
 * starts.
 */
public class StartShowActivity extends BaseMvpActivity<StartShowPresenter> implements StartShowView {

    View closeButton;

    View coverUploadView;

    EditText titleEdit;

    EditText ticketPriceEdit;

    ImageView switchOpenView;

    ImageView switchCloseView;

    View startShowButton;

    View beautyButton;

    View giftSettingButton;

    View flipCameraButton;

    View bottomMenuView;

    TextureView localVideoView;

    TextView changeCoverTipView;

    TextView anonymousStatusText;

    FaceUnityView faceUnityView;

    View startShowContainer;

    ImageView introductionOpenSwitch;

    ImageView introductionCloseSwitch;

    TextView introductionStatusText;

    TextView introductionTimeText;

    EditText introductionEdit;

    /**
     * Set only by showCoverImage after an upload succeeds, so the start-show check can't pass on a
     * picked but unuploaded image.
     */
    private String coverUrl;

    /**
     * Non-null only between initRtcEngine and one of the teardown paths (close, back, handoff,
     * destroy); each path nulls it after RtcEngine.destroy().
     */
    private RtcEngine rtcEngine;
    private BeautyFrameProcessor beautyFrameProcessor;

    private int anonymousFlag; // 0 关闭匿名 1 开启匿名
    private int introductionEnabledFlag; // 0 关闭 1 开启

    private List<InteractGiftListByStreamerBean> giftList;
    /**
     * Becomes true on the first gift-list response, even an empty one. Until then both the
     * start-show and gift-setting buttons refuse with a toast, so a stream is never created before
     * the last gift choices have had a chance to arrive.
     */
    private boolean giftsLoaded = false;

    private q2_2 faceUnityHelper;
    private BeautyCache saveHelper;

    /**
     * Process-wide singleton whose update() is called once per captured frame from the beauty
     * processor callback.
     */
    private AppGlobal liveStateManager = AppGlobal.getInstance();


    @Override
    protected StartShowPresenter createPresenter() {
        return new StartShowPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_activity_start_show;
    }

    @Override
    public void initViews() {
        closeButton = findViewById(R.id.video_btn_close);
        coverUploadView = findViewById(R.id.video_iv_upload_video_cover);
        titleEdit = findViewById(R.id.video_et_title);
        ticketPriceEdit = findViewById(R.id.video_et_ticket);
        switchOpenView = findViewById(R.id.video_iv_switch_open);
        switchCloseView = findViewById(R.id.video_iv_switch_close);
        startShowButton = findViewById(R.id.video_btn_start_show);
        beautyButton = findViewById(R.id.video_fl_btn_beauty);
        giftSettingButton = findViewById(R.id.video_fl_btn_gift_setting);
        flipCameraButton = findViewById(R.id.video_fl_btn_flip);
        bottomMenuView = findViewById(R.id.view_bottom_menu);
        localVideoView = findViewById(R.id.local_video_view);
        changeCoverTipView = findViewById(R.id.video_tv_change_cover_tip);
        anonymousStatusText = findViewById(R.id.video_tv_anonymous_status);
        faceUnityView = findViewById(R.id.fu_view);
        startShowContainer = findViewById(R.id.video_ll_start_show_container);
        introductionOpenSwitch = findViewById(R.id.video_iv_switch_introduction_close);
        introductionCloseSwitch = findViewById(R.id.video_iv_switch_introduction_open);
        introductionTimeText = findViewById(R.id.video_tv_introduction_time);
        introductionEdit = findViewById(R.id.video_et_introduction);
        introductionStatusText = findViewById(R.id.video_tv_introduction_status);

        // The initial state is anonymity off: the close switch is visible, the open switch is
        // hidden, and anonymousFlag is 0. The click handlers keep these three in step.
        switchCloseView.setVisibility(View.VISIBLE);
        switchOpenView.setVisibility(View.INVISIBLE);
        changeCoverTipView.setVisibility(View.GONE);
        startShowContainer.setVisibility(View.VISIBLE);
        introductionOpenSwitch.setVisibility(View.VISIBLE);
        introductionCloseSwitch.setVisibility(View.INVISIBLE);
        anonymousFlag = 0;
        introductionEnabledFlag = 0; // 简介默认关闭

        closeButton.setOnClickListener(this::onClick);
        startShowButton.setOnClickListener(this::onClick);
        coverUploadView.setOnClickListener(this::onClick);
        beautyButton.setOnClickListener(this::onClick);
        flipCameraButton.setOnClickListener(this::onClick);
        localVideoView.setOnClickListener(this::onClick);
        switchOpenView.setOnClickListener(this::onClick);
        switchCloseView.setOnClickListener(this::onClick);
        introductionCloseSwitch.setOnClickListener(this::onClick);
        introductionOpenSwitch.setOnClickListener(this::onClick);
        introductionTimeText.setOnClickListener(this::onClick);
        giftSettingButton.setOnClickListener(this::onClick);

        // Runs when the beauty panel's save action fires; saveHelper is assigned just below, but
        // this callback only runs on a later user action, so it is non-null by then.
        faceUnityView.setSaveCallback(new FaceUnityView.b_2() {
            @Override
            public void a() {
                // Persists the current beauty settings into the store, then closes the beauty
                // panel and brings the bottom menu back.
                BeautyStorage.save(saveHelper, b1_2.g, StoreProvider.get());
                showToast("保存成功");
                bottomMenuView.setVisibility(View.VISIBLE);
                faceUnityView.setVisibility(View.GONE);
            }
        });
        saveHelper = new BeautyCache();

        // 添加输入框监听
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the hint only while the title is empty, so the hint and the typed text
                // never overlap.
                if (charSequence.length() == 0) {
                    titleEdit.setHint("直播标题");
                } else {
                    titleEdit.setHint("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        introductionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The same empty-only hint rule as the title, applied to the introduction field.
                if (charSequence.length() == 0) {
                    introductionEdit.setHint("填写介绍更容易留住观众...");
                } else {
                    introductionEdit.setHint("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Starts with the introduction inputs locked, which matches introductionEnabledFlag being
        // 0.
        setIntroductionEnabled(true);

    }

    @Override
    public void onReadyToStart() {
        // Order matters: the preview starts before the status check, and the loading indicator
        // stays up until onCheckLiveStatusSuccess or onCheckLiveStatusFailed hides it.
        showLoading();
        initRtcEngine();
        presenter.checkLiveStatus();
    }

    public void onClick(View view) {
        if (view.getId() == R.id.video_btn_close) {
            // RtcEngine.destroy() is static, so it needs no instance. setRunning(false) comes
            // before release so the processor stops taking frames before its resources go.
            RtcEngine.destroy();
            rtcEngine = null;
            if (beautyFrameProcessor != null) {
                beautyFrameProcessor.setRunning(false);
                beautyFrameProcessor.release();
                beautyFrameProcessor = null;
            }
            finish();
        } else if (view.getId() == R.id.video_iv_upload_video_cover) {
            pickCoverImage();
        } else if (view.getId() == R.id.video_btn_start_show) {
            // 输入合法性校验
            if (titleEdit.getText().length() <= 0) {
                showToast("请输入直播标题");
                return;
            }
            if (ticketPriceEdit.getText().length() <= 0) {
                showToast("请输入门票价格");
                return;
            }
            // The checks run in a fixed order and stop at the first failure. For example, "abc"
            // fails parsing, and "1500" parses but exceeds 1000; both show the same range message.
            // The cover is checked only after the title and price pass.
            int ticketPrice;
            try {
                ticketPrice = Integer.parseInt(ticketPriceEdit.getText().toString());
            } catch (NumberFormatException e) {
                showToast("门票价格需在0-1000之间");
                return;
            }
            if (ticketPrice > 1000) {
                showToast("门票价格需在0-1000之间");
                return;
            }
            if (coverUrl == null || coverUrl.isEmpty()) {
                showToast("请上传封面图片");
                return;
            }
            if (introductionEnabledFlag == 1) {
                // The time label still holds the placeholder until setPreviewTime stores a picked
                // range, so this catches an enabled introduction with no time chosen.
                if (introductionTimeText.getText().toString().equals("开始时间~结束时间")) {
                    showToast("请选择直播简介时间");
                    return;
                }
                if (introductionEdit.getText().toString().isEmpty()) {
                    showToast("请输入直播简介");
                    return;
                }
            }
            // Blocks creation until onInteractGiftsLoaded has run, so the gift list below reflects
            // the last stream's choices or the user's edits.
            if (!giftsLoaded) {
                showToast("正在获取上次直播礼物信息，请稍后再试");
                return;
            }

            CreateLiveRequestBean bean = new CreateLiveRequestBean();
            bean.setTitle(titleEdit.getText().toString());
            bean.setTicketPrice(ticketPrice);
            bean.setIsAnonymous(anonymousFlag);
            bean.setCoverImage(coverUrl);
            // Builds the request array in list order, copying only the template id and program
            // name from each streamer gift. A null or empty list leaves the request without
            // interact gifts.
            if (giftList != null && giftList.size() > 0) {
                InteractGiftBean[] interactGiftList = new InteractGiftBean[giftList.size()];
                for (InteractGiftListByStreamerBean gift : giftList) {
                    InteractGiftBean itemBean = new InteractGiftBean();
                    itemBean.setGiftTemplateId(gift.getGiftTemplateId());
                    itemBean.setProgramName(gift.getProgramName());
                    interactGiftList[giftList.indexOf(gift)] = itemBean;
                }
                bean.setInteractGifts(interactGiftList);
            }
            if (introductionEnabledFlag == 1) {
                String time = introductionTimeText.getText().toString();
                // The label is written by setPreviewTime as "start - end", so splitting on " - "
                // recovers both parts. For example, "20:00 - 22:00" gives "20:00" and "22:00",
                // which are sent as "20:00:00" and "22:00:00".
                String[] times = time.split(" - ");
                bean.setPreviewStartTime(times[0] + ":00"); // 补齐秒
                bean.setPreviewEndTime(times[1] + ":00");
                bean.setDescription(introductionEdit.getText().toString());
            }
            presenter.createLive(bean);
        } else if (view.getId() == R.id.video_fl_btn_flip) {
            // The engine is null once a teardown path has run, so a flip after that does nothing.
            if (rtcEngine == null) {
                return;
            }
            rtcEngine.switchCamera();
        } else if (view.getId() == R.id.video_fl_btn_beauty) {
            // Opens the beauty panel full-screen by hiding both the bottom menu and the start-show
            // form. Tapping the preview restores them.
            bottomMenuView.setVisibility(View.GONE);
            faceUnityView.setVisibility(View.VISIBLE);
            startShowContainer.setVisibility(View.GONE);
        } else if (view.getId() == R.id.local_video_view) {
            bottomMenuView.setVisibility(View.VISIBLE);
            faceUnityView.setVisibility(View.GONE);
            startShowContainer.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.video_iv_switch_open) {
            // Turning anonymity off needs no confirmation; turning it on (the next branch) only
            // takes effect from the dialog's confirm.
            anonymousFlag = 0;
            switchCloseView.setVisibility(View.VISIBLE);
            switchOpenView.setVisibility(View.INVISIBLE);
            anonymousStatusText.setText("已关闭");
        } else if (view.getId() == R.id.video_iv_switch_close) {
            // 打开之前提示
            new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    anonymousFlag = 1;
                    switchCloseView.setVisibility(View.INVISIBLE);
                    switchOpenView.setVisibility(View.VISIBLE);
                    anonymousStatusText.setText("已开启");
                }

                @Override
                public void cancel() {
                }
            }, "开启观众匿名时，观众无法查看其他观众的昵称和资料，主播、官方、自己仍可以正常查看。").show();

        } else if (view.getId() == R.id.video_iv_switch_introduction_open) {
            // Clicking the view bound to the introduction_open id turns the introduction off and
            // locks its inputs through setIntroductionEnabled(true).
            introductionEnabledFlag = 0;
            introductionCloseSwitch.setVisibility(View.INVISIBLE);
            introductionOpenSwitch.setVisibility(View.VISIBLE);
            introductionStatusText.setText("已关闭");
            setIntroductionEnabled(true);
        } else if (view.getId() == R.id.video_iv_switch_introduction_close) {
            // Clicking the view bound to the introduction_close id turns the introduction on. It
            // unlocks the inputs and restores any previously picked time and the last stream's
            // description.
            introductionEnabledFlag = 1;
            introductionCloseSwitch.setVisibility(View.VISIBLE);
            introductionOpenSwitch.setVisibility(View.INVISIBLE);
            introductionStatusText.setText("已开启");
            setIntroductionEnabled(false);

        } else if (view.getId() == R.id.video_et_introduction) {

        } else if (view.getId() == R.id.video_tv_introduction_time) {
            VideoDateChooseDialog dialog = new VideoDateChooseDialog();
            // The dialog's confirmed range goes through setPreviewTime, which fills both the label
            // and previewTime.
            dialog.setOnTimeRangeConfirmListener((startTime, endTime) -> setPreviewTime(startTime, endTime));
            dialog.show(getSupportFragmentManager(), "VideoDateChooseDialog");
        } else if (view.getId() == R.id.video_fl_btn_gift_setting) {
            if (!giftsLoaded) {
                showToast("正在获取上次直播礼物信息，请稍后再试");
                return;
            }
            // The fragment gets the current list and replaces this activity's giftList through the
            // refresh listener. A later start-show click therefore sends the edited gifts.
            VideoGiftSettingLocalFragment dialog = new VideoGiftSettingLocalFragment();
            dialog.setOnGiftListRefreshListener(new VideoGiftSettingLocalFragment.OnGiftListRefreshListener() {
                @Override
                public void onGiftListRefresh(List<InteractGiftListByStreamerBean> giftList) {
                    StartShowActivity.this.giftList = giftList;
                }
            });
            dialog.setGiftList(giftList);
            dialog.show(getSupportFragmentManager(), "VideoGiftSettingFragment");
        }
    }

    @Override
    public void onError(String msg) {
        // An empty server message is replaced by a generic failure text, so the toast is never
        // blank. The other failure callbacks follow the same pattern.
        showToast(msg.length() <= 0 ? "请求失败" : msg);
    }

    @Override
    public void onNetworkError() {
        // Only clears the loading indicator; no toast is shown for network errors.
        hideLoading();
    }

    @Override
    public void onLoadFailedSilently(String msg) {

    }

    @Override
    public void onCheckLiveStatusSuccess(CheckLiveStatusBean bean) {
        // 存在未结束的直播
        if (bean.getHasLiveStream()) {
            ConfirmDialog dialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    // 进入直播间
                    enterLiveHostRoom(bean);
                }

                @Override
                public void cancel() {
                    // 结束直播流程
                    presenter.endLive(bean.getid());
                }
            }, "检测到您有未结束的直播，是否继续之前的直播？");
            dialog.setConfirmText("恢复直播");
            dialog.show();
        } else {
            // With no open stream, loading ends here and three independent requests start. Their
            // results arrive in any order through onInteractGiftsLoaded, onLastLiveStreamLoaded
            // and onMyInfoLoaded.
            hideLoading();
            presenter.getInteractGiftList();
            presenter.getLastLiveStream();
            presenter.getMyInfo();
        }
    }

    @Override
    public void onCheckLiveStatusFailed(String msg) {
        showToast(msg.length() <= 0 ? "获取直播状态失败" : msg);
        hideLoading();
    }

    @Override
    public void onEndLiveFailed(String msg) {
        showToast(msg.length() <= 0 ? "结束直播失败" : msg);
    }

    @Override
    public void onCreateLiveSuccess(CreateLiveResponseBean bean) {
        // The stream id is stored in the shared LiveRoomManager and also passed as an extra, so
        // the host screen can read it either way.
        LiveRoomManager.getInstance().setLiveStreamId(bean.getid());
        // 创建房间成功，进入直播间
        Intent intent = new Intent(StartShowActivity.this, LiveShowHostActivity.class);
        intent.putExtra("agoraToken", bean.getAgoraToken());
        intent.putExtra("agoraUid", bean.getAgoraUid());
        intent.putExtra("channelName", bean.getChannelName());
        intent.putExtra("liveGroupId", bean.getLiveGroupId());
        intent.putExtra("liveStreamId", bean.getid());

        // The engine and processor are released before startActivity, so the preview no longer
        // holds the camera when the host screen starts.
        RtcEngine.destroy();
        rtcEngine = null;
        if (beautyFrameProcessor != null) {
            beautyFrameProcessor.setRunning(false);
            beautyFrameProcessor.release();
            beautyFrameProcessor = null;
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreateLiveFailed(String msg) {
        showToast(msg.length() <= 0 ? "创建直播失败" : msg);
    }

    @Override
    public void onInteractGiftsLoaded(List<InteractGiftListByStreamerBean> list) {
        // Set before the empty check, so an empty response still unlocks the start and
        // gift-setting buttons while leaving giftList unchanged.
        giftsLoaded = true;
        if (list == null || list.size() <= 0) {
            return;
        }
        giftList = list;

    }

    @Override
    public void onLastLiveStreamLoaded(GetLastLiveStreamResponseBean bean) {
        if (bean == null || bean.getDescription() == null) {
            return;
        }
        // Stored for later use; setIntroductionEnabled(false) is what copies it into the edit
        // field, so it shows once the introduction is switched on.
        description = bean.getDescription();
    }

    /**
     * Holds the last stream's description; an empty string means none, and the field is then left
     * blank with a prompt hint.
     */
    private String description = "";

    /**
     * Holds the picked range as "start - end"; an empty string means none has been picked yet.
     */
    private String previewTime = "";

    // enabled 为 true 时锁定简介输入并显示示例提示
    private void setIntroductionEnabled(boolean enabled) {
        // true clears and locks both introduction inputs and shows the placeholder time and an
        // example hint. false unlocks them and refills them from previewTime and description.
        if (enabled) {
            introductionTimeText.setClickable(false);
            introductionEdit.setEnabled(false);
            introductionTimeText.setText("开始时间~结束时间");
            introductionEdit.setText("");
            introductionEdit.setHint("例：一枚爱好跳舞的妹妹，欢迎大家进入直播间，喜欢可以点舞哦~，我会记住大佬的我会记住大佬的我会记住大佬的~");
        } else {
            introductionTimeText.setClickable(true);
            introductionEdit.setEnabled(true);
            // Falls back to the placeholder, which the start-show check treats as "no time
            // chosen".
            if (previewTime.equals("")) {
                previewTime = "开始时间~结束时间";
            }
            introductionTimeText.setText(previewTime);
            if (description.equals("")) {
                introductionEdit.setText("");
                introductionEdit.setHint("填写介绍更容易留住观众...");
            } else {
                introductionEdit.setText(description);
                introductionEdit.setHint("");
            }
        }

    }

    private void initRtcEngine() {
        try {
            // Uses the app id held by LiveRoomManager. A creation failure is rethrown unchecked,
            // so the screen fails instead of running without an engine.
            rtcEngine = RtcEngine.create(getApplicationContext(), LiveRoomManager.getInstance().getAgoraAppId(), new IRtcEngineEventHandler() {
                @Override
                public void onError(int err) {
                    super.onError(err);
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        if (rtcEngine == null) {
            return;
        }
        // The processor must exist before the frame observer is registered, because
        // onCaptureVideoFrame calls it on every captured frame.
        initBeautyProcessor();
        rtcEngine.enableExtension("agora_video_filters_clear_vision", "clear_vision", true);
        rtcEngine.registerVideoFrameObserver(new IVideoFrameObserver() {
            @Override
            public boolean onCaptureVideoFrame(int type, VideoFrame videoFrame) {
                // Read-write mode at the post-capture position lets the processor change each
                // camera frame before it is previewed or encoded. The other hooks don't touch
                // frames.
                return beautyFrameProcessor.processFrame(videoFrame);
            }

            @Override
            public boolean onRenderVideoFrame(String channelId, int uid, VideoFrame videoFrame) {
                return false;
            }

            @Override
            public boolean onMediaPlayerVideoFrame(VideoFrame videoFrame, int mediaPlayerId) {
                return false;
            }

            @Override
            public boolean onPreEncodeVideoFrame(int type, VideoFrame videoFrame) {
                return false;
            }

            @Override
            public int getVideoFrameProcessMode() {
                return IVideoFrameObserver.PROCESS_MODE_READ_WRITE;
            }

            @Override
            public int getVideoFormatPreference() {
                return IVideoFrameObserver.VIDEO_PIXEL_DEFAULT;
            }

            @Override
            public boolean getRotationApplied() {
                return false;
            }

            @Override
            public boolean getMirrorApplied() {
                return false;
            }

            @Override
            public int getObservedFramePosition() {
                return IVideoFrameObserver.POSITION_POST_CAPTURER;
            }
        });
        // Encodes 1280x720 at 15 fps with the orientation fixed to portrait. Video is enabled only
        // after the observer and encoder settings are in place.
        rtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_1280x720, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, 0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
        rtcEngine.enableVideo();
        setupLocalPreview();
    }

    private void initBeautyProcessor() {
        beautyFrameProcessor = new BeautyFrameProcessor();

        // Looks up the beauty view again into a local variable that shadows the field and attaches
        // a helper to it. The frame callbacks below use that same helper.
        FaceUnityView faceUnityView = findViewById(R.id.fu_view);
        faceUnityHelper = new q2_2(0);
        faceUnityView.d(faceUnityHelper);

        beautyFrameProcessor.setCallback(new BeautyFrameProcessor.Callback() {
            @Override
            public void onInit() {
                // Called from the processor's init callback, so the helper is set up on the
                // processor's side and not here.
                faceUnityHelper.a();
            }

            @Override
            public void onFrame() {
                // Called for each processed frame.
                liveStateManager.update();
            }
        });

    }

    private void setupLocalPreview() {
        // Hidden render mode fills the TextureView and crops overflow; uid 0 addresses the local
        // user.
        VideoCanvas canvas = new VideoCanvas(localVideoView, VideoCanvas.RENDER_MODE_HIDDEN, 0);
        canvas.mirrorMode = 0;
        rtcEngine.setupLocalVideo(canvas);
        rtcEngine.startPreview();
    }

    public void pickCoverImage() {
        // The picker opens only after storage permission is granted; on denial nothing happens.
        PermissionRequester.request(StartShowActivity.this, "获取手机图片，需要您手机的存储权限", PermissionGroups.storagePermissions(), new PermissionRequester.PermissionCallback() {
            @Override
            public void onGranted() {
                // Configures the shared picker for a single still image, with no camera, video or
                // GIFs, before the picker activity reads that configuration.
                MediaPickerBuilder.getInstance()
                        .setTitle("返回")
                        .showCamera(false)
                        .showImage(true)
                        .filterGif(true)
                        .showVideo(false)
                        //设置最多可选图片数
                        .setMaxCount(1)
                        .setSingleType(true)
                        // 设置加载方式
                        .setImageLoader(new MediaPickerCallback());

                Intent intent = new Intent(StartShowActivity.this, ImagePickerActivity.class);
                // The request code 96 is what onActivityResult matches to recognise this picker's
                // result.
                startActivityForResult(intent, 96);
            }

            @Override
            public void onDenied() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 96) {
            List<MediaFile> list = data.getParcelableArrayListExtra("selectMedias");
            if (list != null && list.size() > 0) {
                // Takes the text after the last '/' as the upload file name. For example,
                // "/x/y/a.jpg" gives "a.jpg"; with no '/', lastIndexOf returns -1, so the whole
                // string is used.
                String fileName = list.get(0).r().substring(list.get(0).r().lastIndexOf("/") + 1);
                presenter.uploadCover(fileName, 1, list.get(0).r());
            }
        }
    }

    @Override
    public void showCoverImage(String url) {
        // Posts to the UI thread, so the field and image view are updated there whatever thread
        // calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                coverUrl = url;
                Glide.with(StartShowActivity.this).load(url).into((ImageView) coverUploadView);
                // Reveals the change-cover tip only once an upload has succeeded.
                changeCoverTipView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onMyInfoLoaded(MyInfoBean bean) {

    }

    @Override
    public void onBackPressed() {
        // Releases the engine and processor before super.onBackPressed() finishes the screen, the
        // same teardown as the close button.
        RtcEngine.destroy();
        rtcEngine = null;
        if (beautyFrameProcessor != null) {
            beautyFrameProcessor.setRunning(false);
            beautyFrameProcessor.release();
            beautyFrameProcessor = null;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The null checks make this a no-op once close, back or the handoff has released the
        // engine and processor.
        if (rtcEngine != null) {
            RtcEngine.destroy();
            rtcEngine = null;
        }
        if (beautyFrameProcessor != null) {
            beautyFrameProcessor.setRunning(false);
            beautyFrameProcessor.release();
            beautyFrameProcessor = null;
        }
        super.onDestroy();
    }

    /**
     * The " - " separator must match the split in the start-show branch, which turns these two
     * parts back into the request's start and end times.
     */
    private void setPreviewTime(String startTime, String endTime) {
        introductionTimeText.setText(startTime + " - " + endTime);
        previewTime = startTime + " - " + endTime;
    }

    private void enterLiveHostRoom(CheckLiveStatusBean bean) {
        Intent intent = new Intent(StartShowActivity.this, LiveShowHostActivity.class);
        // Resumes the unfinished stream using its existing token, uid, channel and group. The
        // extras and teardown match onCreateLiveSuccess.
        LiveRoomManager.getInstance().setLiveStreamId(bean.getid());
        intent.putExtra("agoraToken", bean.getAgoraToken());
        intent.putExtra("agoraUid", bean.getAgoraUid());
        intent.putExtra("channelName", bean.getChannelName());
        intent.putExtra("liveGroupId", bean.getLiveGroupId());
        intent.putExtra("liveStreamId", bean.getid());

        RtcEngine.destroy();
        rtcEngine = null;
        if (beautyFrameProcessor != null) {
            beautyFrameProcessor.setRunning(false);
            beautyFrameProcessor.release();
            beautyFrameProcessor = null;
        }
        startActivity(intent);
        finish();
    }
}
