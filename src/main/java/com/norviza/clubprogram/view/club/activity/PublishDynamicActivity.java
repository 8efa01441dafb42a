/*
 * Screen for composing and publishing a dynamic (post) made of text plus either up to nine
 * pictures or videos, or a single recorded voice clip, with location, topic, diamond tier and
 * forwarding options. The presenter loads the initial data, uploads picked media and calls back
 * into addMedia, setLocationText, onPublishSuccess and showSummonError. Each added media item
 * becomes a child view inserted before the two reserved add buttons at the end of the picture
 * container, and the presenter keeps the matching DynamicMediaData list, so the views and the list
 * must be rebuilt together. mediaType, hasVideo, voicePath and isSubmitting are shared state that
 * the click handler, result handler and presenter callbacks all read and change.
 */
package com.norviza.clubprogram.view.club.activity;

import picker.MediaPickerBuilder;

import app.util.MediaPickerCallback;
import app.util.ImageLoader;
import app.util.MediaUrlResolver;
import app.util.PermissionGroups;
import app.util.StringUtils;
import app.util.AppUtils;
import app.util.TitleBar;

import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;
import com.lcw.library.imagepicker.data.MediaFile;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.community.TopicData;
import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.utils.AudioSensorBinder;
import com.norviza.clubprogram.view.club.dialog.DynamicVoiceDialogFragment;
import com.norviza.clubprogram.view.fun.dialog.HoldPartyBalanceNotEnoughDialogFragment;
import com.norviza.clubprogram.widget.RechargeDialogFragment;
import com.norviza.clubprogram.widget.SwitchButton;

import permission.PermissionRequester;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import event.AssetChangeEvent;
import event.DynamicNoticeReadEvent;
import event.DynamicRefreshEvent;

import presenter.PublishDynamicView;
import presenter.PublishDynamicPresenter;

import app.dialog.MessageDialog;

public class PublishDynamicActivity extends BaseMvpActivity<PublishDynamicPresenter> implements PublishDynamicView, View.OnClickListener, DynamicVoiceDialogFragment.AudioReadyListener {
    /** The request code pages use to open publishing and reload once something was published. */
    public static final int REQUEST_CODE = 110;
    /**
     * Request codes for this screen's own startActivityForResult calls, matched in
     * onActivityResult: media picker, remaining files after a preview, and camera capture.
     */
    private static int requestCodePickMedia = 100;
    public static int requestCodeRemainFiles = 101;
    private static int requestCodeCapture = 102;

    @BindView(androidx.appcompat.R.id.checkbox)
    CheckBox publishCheckbox;
    @BindView(R.id.et_dynamic_content)
    EditText etDynamicContent;
    @BindView(R.id.image_add_pic)
    View imageAddPic;
    @BindView(R.id.image_add_voice)
    View imageAddVoice;
    @BindView(R.id.layout_dynamic_pic_container)
    ViewGroup layoutDynamicPicContainer;
    @BindView(R.id.iv_voice)
    LottieAnimationView ivVoice;
    @BindView(R.id.layout_voice)
    FrameLayout layoutVoice;
    @BindView(R.id.iv_close_voice)
    ImageView ivCloseVoice;
    @BindView(R.id.check_city_code)
    SwitchButton checkShowCityCode;
    @BindView(R.id.tv_location_info)
    TextView tvLocationInfo;
    @BindView(R.id.tv_input_info)
    TextView tvInputInfo;
    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.iv_voice_control)
    ImageView ivVoiceControl;
    @BindView(R.id.layout_diamond)
    LinearLayout layoutDiamond;
    @BindView(R.id.layout_first_diamond)
    TextView layoutFirstDiamond;
    @BindView(R.id.layout_second_diamond)
    FrameLayout layoutSecondDiamond;
    @BindView(R.id.layout_third_diamond)
    FrameLayout layoutThirdDiamond;
    @BindView(R.id.layout_summon)
    FrameLayout layoutSummon;
    @BindView(R.id.tv_summon)
    TextView tvSummon;
    @BindView(R.id.tv_summon_free)
    TextView tvSummonFree;
    @BindView(R.id.checkbox_forward)
    CheckBox forwardCheckbox;
    @BindView(R.id.view_forward_status)
    LinearLayout viewForwardStatus;
    @BindView(R.id.flex_layout_topic)
    FlexboxLayout flexLayoutTopic;
    @BindView(R.id.scroller_view)
    ScrollView scrollerView;

    /**
     * Topic passed in by the launchers as the "topicData" extra, and its id, which onTopicSelected
     * can later replace from a tapped chip's tag.
     */
    private TopicData topicData;
    private String topicId, summonType;

    /**
     * Content limit in getCharLength units; the counter shows half of it, so 300 appears as 150.
     */
    private int maxContentLength = 300;
    private int contentLimit = 100;

    /**
     * True while any shown item is a video; it hides the add-picture button and, through
     * setHasVideo, forces mediaType to "3".
     */
    private boolean hasVideo = false;
    private String locationText;
    /**
     * Selected diamond tier, 1 to 3, defaulting to the middle option; on success tiers 2 and 3
     * post asset changes of "60" and "120".
     */
    private int diamondTier = 2;
    private MediaPlayer mediaPlayer;
    /**
     * Post kind sent to publish: "1" for pictures or text only, "2" once a voice clip is ready,
     * "3" when a video is present.
     */
    private String mediaType = "1";
    private String voicePath;
    private AudioSensorBinder audioSensorBinder;
    /**
     * Set just before publish and cleared in both result callbacks, so repeated taps on the
     * publish button while a request is in flight are ignored.
     */
    private boolean isSubmitting = false;
    private View.OnClickListener onTopicClickListener = this::onTopicSelected;

    /**
     * Starts this screen from an Activity with the topic as a serializable extra; the caller gets
     * RESULT_OK in onActivityResult once something is published.
     */
    public static void launch(Activity activity, TopicData topicData, int requestCode) {
        Intent intent = new Intent(activity, PublishDynamicActivity.class);
        intent.putExtra("topicData", topicData);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as launch but from a Fragment, so the result comes back to the fragment's
     * onActivityResult.
     */
    public static void startForResult(Fragment fragment, TopicData topicData, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), PublishDynamicActivity.class);
        intent.putExtra("topicData", topicData);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected PublishDynamicPresenter createPresenter() {
        return new PublishDynamicPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_dynamic;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // The topic extra is optional; without it topicId stays null unless a topic chip is tapped
        // later.
        if (getIntent().getSerializableExtra("topicData") != null) {
            topicData = (TopicData) getIntent().getSerializableExtra("topicData");
            topicId = topicData.getTopicId();
        }
        new TitleBar(this).setMessageText("发布动态");
        // The presenter answers through the view callbacks, for example addMedia and
        // setLocationText.
        presenter.loadData();
    }

    @Override
    public void addMedia(DynamicMediaData data) {
        addMediaView(data, layoutDynamicPicContainer);
    }

    @Override
    public void setLocationText(String locationText) {
        this.locationText = locationText;
    }

    public void setHasVideo(boolean hasVideo) {
        mediaType = hasVideo ? "3" : "1";
        this.hasVideo = hasVideo;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The switch label shows the location the presenter supplied while checked, and a fixed
        // hidden text otherwise.
        checkShowCityCode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            tvLocationInfo.setText(isChecked ? locationText : "地理位置隐藏");
        });

        checkShowCityCode.setChecked(true);
        int maxLen = maxContentLength;
        // The filter caps input at maxContentLength in the StringUtils length measure, so the
        // counter below can never pass its maximum.
        InputFilter[] filters = {new StringUtils.MaxLengthInputFilter(maxLen)};
        etDynamicContent.setFilters(filters);
        // A user whose sex value is 2 sees only the plain publish label; other users see either
        // the remaining free count from AppUtils.getFreeCount(3) or, at zero left, the paid label
        // with its per-post diamond price.
        if (MyApplication.getInstance().getUserInfo().getSex() == 2) {
            tvSummonFree.setVisibility(View.GONE);
            tvSummon.setText("发布动态");
        } else {
            int residueCount = AppUtils.getFreeCount(3);
            if (residueCount == 0) {
                tvSummonFree.setVisibility(View.GONE);
                tvSummon.setText("发布动态，6钻石/次");
            } else {
                tvSummonFree.setVisibility(View.VISIBLE);
                tvSummonFree.setText(AppUtils.fromHtml(String.format("剩余<font color=\"#7833FF\">%s</font>次免费", residueCount)));
                tvSummon.setText("发布动态");
            }
        }
        showVoiceAddButton();
        ivCloseVoice.setVisibility(View.VISIBLE);
        // Any touch on the scroll area first tries to close the soft keyboard.
        scrollerView.setOnTouchListener((v, event) -> {
            return hideKeyboardOnTouch(v, event);
        });
        // The publish checkbox starts unchecked and forwarding starts checked; both values are
        // inverted or mapped to 0/1 when publish is called.
        publishCheckbox.setChecked(false);
        forwardCheckbox.setChecked(true);
        etDynamicContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter is (length + 1) / 2 capped at maxContentLength / 2; for a length of 5 it
                // shows 3/150, and for any length of 299 or more it shows 150/150.
                tvInputInfo.setText(String.format("%d/%d", Math.min((StringUtils.getCharLength(etDynamicContent.getText().toString()) + 1) / 2, maxContentLength / 2), (maxContentLength / 2)));
            }
        });
        // The forward option row appears only when the app version data reports a forward status
        // of 1.
        if (MyApplication.getInstance().getVersionData().getMessageForwardStatus() == 1) {
            viewForwardStatus.setVisibility(View.VISIBLE);
        } else {
            viewForwardStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one media item view and inserts it ahead of the two reserved add buttons, then
     * recomputes which add buttons are visible.
     */
    private void addMediaView(DynamicMediaData data, ViewGroup layoutAddPic) {
        // A live video replaces everything: existing item views are removed and the presenter list
        // is reset to just this item.
        if (data.isLive() && data.isVideo()) {
            removeMediaViews();
            List<DynamicMediaData> liveMedia = new ArrayList<>();
            liveMedia.add(data);
            presenter.setMediaList(liveMedia);
        }

        String url = data.getUrl();

        // Only sets the video flag; it is cleared in refreshMediaList and handleSelectedMedia.
        if (data.isVideo()) {
            setHasVideo(true);
        }

        View itemView = LayoutInflater.from(this).inflate(R.layout.include_dynamic_pic_item, layoutAddPic, false);
        ImageView imageView = itemView.findViewById(R.id.image_view_pic);
        TextView textLive = itemView.findViewById(R.id.text_live);
        ImageView imageVideo = itemView.findViewById(R.id.image_video);

        textLive.setVisibility(data.isLive() ? View.VISIBLE : View.GONE);

        imageVideo.setVisibility(!data.isVideo() ? View.GONE : View.VISIBLE);
        ImageView imageDelete = itemView.findViewById(R.id.image_delete);

        // Deleting removes the view, drops the first list entry with an equal non-null URL, and
        // rebuilds all item views from the remaining list so hasVideo and the add buttons are
        // recomputed.
        imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutAddPic.removeView(itemView);
                List<DynamicMediaData> itemList = presenter.getMediaList();
                Iterator<DynamicMediaData> iterator = itemList.iterator();
                while (iterator.hasNext()) {
                    DynamicMediaData dynamicMediaData = iterator.next();
                    if (data.getUrl() != null && data.getUrl().equals(dynamicMediaData.getUrl())) {
                        iterator.remove();
                        break;
                    }
                }
                refreshMediaList(itemList);
            }
        });

        // Items with getIsHide() of 0 load their URL; any other value shows a fixed placeholder
        // image instead.
        if (data.getIsHide() == 0) {
            ImageLoader.loadImage(imageView, url, R.mipmap.ic_default_image);
        } else {
            imageView.setImageResource(R.mipmap.img_breathe_cut_out);
        }
        // childCount - 2 keeps the add-picture and add-voice buttons last; with only those two
        // present the item goes in at index 0.
        layoutAddPic.addView(itemView, layoutAddPic.getChildCount() - 2);
        // Item taps reach onClick, which previews the tapped item by its child index.
        itemView.setOnClickListener(this);
        updateAddButtons();
    }

    /**
     * Expects a player in the Idle state (new or just reset); playback and the voice animation
     * start only when the asynchronous prepare finishes.
     */
    public void prepareVoicePlayer(Uri uri) {
        // Any sensor binder from an earlier playback is reset before the new source is prepared.
        if (audioSensorBinder != null) {
            audioSensorBinder.reset();
        }
        try {
            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                    startVoiceAnimation();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Natural end of the clip resets the animation and icon and releases the
                    // sensor binder.
                    stopVoice();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startVoiceAnimation() {
        ivVoice.playAnimation();
        ivVoiceControl.setImageResource(R.mipmap.img_voice_stop);
    }

    /**
     * Resets only the UI and sensor binding; callers stop the MediaPlayer themselves.
     */
    public void stopVoice() {
        if (ivVoice != null) {
            if (ivVoice.isAnimating()) {
                ivVoice.cancelAnimation();
            }
        }
        ivVoiceControl.setImageResource(R.mipmap.img_voice_play);
        if (audioSensorBinder != null) {
            audioSensorBinder.release();
            audioSensorBinder = null;
        }
    }

    /**
     * Views are collected first and removed afterwards because removing while iterating by index
     * would shift later children and skip some.
     */
    private void removeMediaViews() {
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < layoutDynamicPicContainer.getChildCount(); i++) {
            View itemView = layoutDynamicPicContainer.getChildAt(i);
            if (itemView.getId() != R.id.image_add_pic && itemView.getId() != R.id.image_add_voice) {//保留添加图片和添加语音按钮
                viewList.add(itemView);
            }
        }
        for (View view : viewList) {
            layoutDynamicPicContainer.removeView(view);
        }
    }

    /**
     * 发布成功
     */
    @Override
    public void onPublishSuccess() {
        isSubmitting = false;
        // Video posts ("3") show a notice and wait for confirmation before the same refresh, asset
        // and close steps run; other kinds run them immediately.
        if ("3".equals(mediaType)) {
            new MessageDialog(this, new MessageDialog.MessageListener() {
                @Override
                public void onConfirm() {
                    EventBus.getDefault().post(new DynamicNoticeReadEvent());
                    EventBus.getDefault().post(new DynamicRefreshEvent());
                    // Tier 1 posts no asset change; tier 2 reports "60" and tier 3 "120", both
                    // through the event bus and AppUtils.onAssetChanged.
                    if (diamondTier != 1) {
                        AssetChangeEvent event = new AssetChangeEvent(2, diamondTier == 2 ? "60" : "120");
                        EventBus.getDefault().post(event);
                        AppUtils.onAssetChanged(event);
                    }
                    // RESULT_OK lets the launching page reload after closing.
                    setResult(RESULT_OK);
                    onBackPressed();
                }
            }, "视频动态发布后需经人工审核后才能展示在动态区，请耐心等待~").show();
        } else {
            EventBus.getDefault().post(new DynamicNoticeReadEvent());
            EventBus.getDefault().post(new DynamicRefreshEvent());
            if (diamondTier != 1) {
                AssetChangeEvent event = new AssetChangeEvent(2, diamondTier == 2 ? "60" : "120");
                EventBus.getDefault().post(event);
                AppUtils.onAssetChanged(event);
            }
            setResult(RESULT_OK);
            onBackPressed();
        }
    }

    @Override
    public void showSummonError(String code) {
        // The submit guard is released so the user can try again after any failure.
        isSubmitting = false;
        // A message containing the balance-shortage text opens the top-up prompt, whose confirm
        // opens the recharge dialog; any other message is shown as a toast as received.
        if (code.contains("余额不足")) {
            HoldPartyBalanceNotEnoughDialogFragment fragment = HoldPartyBalanceNotEnoughDialogFragment.newInstance("6", "您的钻石余额不足，请充值！");
            fragment.show(getSupportFragmentManager(), "HoldPartyBalanceNotEnoughDialogFragment");
            fragment.setConfirmListener(new HoldPartyBalanceNotEnoughDialogFragment.ConfirmListener() {
                @Override
                public void onConfirm() {
                    final RechargeDialogFragment fragment = new RechargeDialogFragment();
                    fragment.show(getSupportFragmentManager(), "RechargeDialogFragment");
                }
            });
        } else {
            showToast(code);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked files still need uploading, so a progress indicator is shown before the presenter
        // uploads them; cancelled or failed results are ignored.
        if (requestCode == requestCodePickMedia && resultCode == RESULT_OK) {
            showProgress("上传中");
            handleSelectedMedia(data);
        } else if (requestCodeRemainFiles == requestCode && resultCode == RESULT_OK) {
            // The list from the "remainFiles" extra may be null, in which case refreshMediaList
            // clears every item and passes null to the presenter.
            refreshMediaList(data.getParcelableArrayListExtra("remainFiles"));
        } else if (requestCodeCapture == requestCode && resultCode == RESULT_OK) {
            handleCapturedMedia(data);
        }
    }

    /**
     * Rebuilds the item views from the given list: removes all items, clears the video flag,
     * re-adds each one (addMediaView sets the flag again for any video), then hands the list to
     * the presenter.
     */
    private void refreshMediaList(List<DynamicMediaData> itemList) {
        removeMediaViews();
        setHasVideo(false);
        if (itemList != null) {
            ViewGroup layoutAddPic = layoutDynamicPicContainer;
            for (int index = 0; index < itemList.size(); index++) {
                addMediaView(itemList.get(index), layoutAddPic);
            }
        }
        presenter.setMediaList(itemList);
        updateAddButtons();
    }

    /**
     * Converts the picker's selection into DynamicMediaData marked not live and sends it for
     * upload; the video flag follows the first selected file.
     */
    private void handleSelectedMedia(Intent data) {
        List<MediaFile> mNormalSelectList = data.getParcelableArrayListExtra("selectMedias");
        // An empty or missing selection does nothing, leaving the progress shown by
        // onActivityResult to the caller.
        if (mNormalSelectList != null && mNormalSelectList.size() > 0) {
            if (mNormalSelectList.get(0).s()) {
                setHasVideo(true);
            } else {
                setHasVideo(false);
            }
            List<DynamicMediaData> itemList = new ArrayList<>();
            for (MediaFile mediaFile : mNormalSelectList) {
                DynamicMediaData data1 = new DynamicMediaData();
                data1.setPath(mediaFile.r());
                data1.setVideo(mediaFile.s());
                data1.setWidth(mediaFile.getWidth());
                data1.setHeight(mediaFile.getHeight());
                data1.setLive(false);
                itemList.add(data1);
            }

            presenter.uploadMedia(this, itemList);
        }
    }

    /**
     * A result data type of 1 marks the capture as video; missing width or height extras become 0.
     */
    private void handleCapturedMedia(Intent data) {
        String path = data.getStringExtra("intent_path");
        int dataType = data.getIntExtra("result_data_type", -1);
        DynamicMediaData itemData = new DynamicMediaData();
        itemData.setUrl(path);
        if (dataType == 1) {
            itemData.setVideo(true);
        }
        itemData.setLive(false);
        int width = data.getIntExtra("media_width", 0);
        int height = data.getIntExtra("media_height", 0);
        itemData.setWidth(width);
        itemData.setHeight(height);
        // The presenter adds the captured item and calls back into addMedia to show it.
        presenter.addMedia(itemData);
    }

    private void updateAddButtons() {
        // 11 children means nine media items plus the two reserved buttons, so the picture button
        // hides at nine items or whenever a video is present.
        if (hasVideo || layoutDynamicPicContainer.getChildCount() >= 11) {
            imageAddPic.setVisibility(View.GONE);
        } else {
            imageAddPic.setVisibility(View.VISIBLE);
        }

        // Voice can only be added while no media item is shown, keeping voice and pictures
        // exclusive.
        if (layoutDynamicPicContainer.getChildCount() == 2) { // 2代表添加图片按钮+添加语音按钮
            imageAddVoice.setVisibility(View.VISIBLE);
        } else {
            imageAddVoice.setVisibility(View.GONE);
        }
    }

    private void showVoiceAddButton() {
        MyApplication.getInstance().getUserInfo();
        imageAddVoice.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.image_add_pic, R.id.image_add_voice, R.id.layout_summon, R.id.layout_first_diamond, R.id.layout_second_diamond, R.id.layout_third_diamond, R.id.iv_close_voice, R.id.layout_voice})
    @Override
    public void onClick(View v) {
        // One handler serves the bound buttons and the media item views registered in
        // addMediaView.
        switch (v.getId()) {
            case R.id.image_add_voice:
                UserData userData = MyApplication.getInstance().getUserData();
                // A user with sex value 2 whose voice-open flag is 0 only gets a toast; everyone
                // else gets the recording dialog, which calls back onAudioReady.
                if (userData.getUserInfo().getSex() == 2 && userData.getUserInfo().getIsVoiceOpen() == 0) {
                    showToast("请在【我的】页面完成\"声音认证\"");
                } else {
                    DynamicVoiceDialogFragment fragment = new DynamicVoiceDialogFragment();
                    fragment.setAudioReadyListener(this);
                    fragment.show(getSupportFragmentManager(), "DynamicVoiceDialogFragment");
                }
                break;
            case R.id.item_dynamic_pic:
                // The child index matches the presenter list order because items are inserted in
                // list order ahead of the reserved buttons.
                int indexOfChild = layoutDynamicPicContainer.indexOfChild(v);
                presenter.previewMedia(this, indexOfChild);
                break;
            case R.id.layout_voice:
                // Tapping the voice bar toggles playback; because pauseVoice stops the player,
                // playing again restarts the clip from the beginning.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    pauseVoice();
                } else {
                    playVoice(voicePath);
                }
                break;
            case R.id.iv_close_voice:
                // Closing the voice clip returns the post to text or pictures and shows the
                // picture container again.
                mediaType = "1";
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    pauseVoice();
                }
                layoutVoice.setVisibility(View.GONE);
                layoutDynamicPicContainer.setVisibility(View.VISIBLE);
                break;
            case R.id.image_add_pic:
                // Number of media items already shown; when some exist the picker offers images
                // only, and with none it also offers videos of up to 30 seconds.
                int diffWithReservedButtons = layoutDynamicPicContainer.getChildCount() - 2;
                if (diffWithReservedButtons > 0) {
                    PermissionRequester.request(this, "获取手机图片，需要您手机的存储权限", PermissionGroups.storagePermissions(), new PermissionRequester.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            MediaPickerBuilder
                                    .getInstance()
                                    .setTitle("返回")
                                    .showCamera(true)
                                    .showImage(true)
                                    .showVideo(false)
                                    .filterGif(true)
                                    .setMaxCount(9 - diffWithReservedButtons)
                                    .setSingleType(true)
                                    .setCallback(new MediaPickerCallback())
                                    .start(PublishDynamicActivity.this, requestCodePickMedia);
                        }

                        @Override
                        public void onDenied() {
                        }
                    });
                } else {
                    PermissionRequester.request(this, "获取手机图片和视频，需要您手机的存储权限", PermissionGroups.storagePermissions(), new PermissionRequester.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            MediaPickerBuilder
                                    .getInstance()
                                    .setTitle("返回")
                                    .showCamera(true)
                                    .showImage(true)
                                    .showVideo(true)
                                    .setMaxVideoDuration(30 * 1000L)
                                    .filterGif(true)
                                    .setMaxCount(9 - diffWithReservedButtons)
                                    .setSingleType(true)
                                    .setCallback(new MediaPickerCallback())
                                    .start(PublishDynamicActivity.this, requestCodePickMedia);
                        }

                        @Override
                        public void onDenied() {
                        }
                    });
                }

                break;
            case R.id.layout_first_diamond:
                diamondTier = 1;
                layoutFirstDiamond.setSelected(true);
                layoutSecondDiamond.setSelected(false);
                layoutThirdDiamond.setSelected(false);
                break;
            case R.id.layout_second_diamond:
                diamondTier = 2;
                layoutFirstDiamond.setSelected(false);
                layoutSecondDiamond.setSelected(true);
                layoutThirdDiamond.setSelected(false);
                break;
            case R.id.layout_third_diamond:
                diamondTier = 3;
                layoutFirstDiamond.setSelected(false);
                layoutSecondDiamond.setSelected(false);
                layoutThirdDiamond.setSelected(true);
                break;
            case R.id.layout_summon:
                // Ignores taps while a publish is pending.
                if (isSubmitting)
                    return;
                String content = etDynamicContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请搭配文字发布吸引回复哦！");
                    return;
                }
                isSubmitting = true;
                // The publish checkbox is sent inverted (checked gives 0) and the forward checkbox
                // directly (checked gives 1).
                presenter.publish(true, "0", content, diamondTier, topicId, mediaType, publishCheckbox.isChecked() ? 0 : 1, forwardCheckbox.isChecked() ? 1 : 0);
                break;

        }
    }

    /**
     * Reads the topic id and the type from the tapped chip's tags, keeping the previous values
     * when a tag is absent.
     */
    private void onTopicSelected(View view) {
        if (view.getTag(R.id.tip_content) != null) {
            topicId = (String) view.getTag(R.id.tip_content);
        }

        if (view.getTag(R.id.tip_layout) != null) {
            summonType = (String) view.getTag(R.id.tip_layout);
        }
        if (MyApplication.getInstance().getUserInfo().getSex() == 2 && !"0".equals(summonType)) {
            //判断募集类型权限
            List<Integer> canSummonList = MyApplication.getInstance().getUserData().getSkillCheck().getSummonTypeListOnShelves();
            if (canSummonList == null) {
                canSummonList = new ArrayList<>();
            }
            for (int i = 0; i < canSummonList.size() && !String.valueOf(canSummonList.get(i)).equals(summonType); i++) {
            }
        }
        // Exactly the tapped chip ends up selected among the topic chips.
        for (int index = 0; index < flexLayoutTopic.getChildCount(); index++) {
            View itemView = flexLayoutTopic.getChildAt(index);

            itemView.setSelected(itemView == view);
        }
    }

    /**
     * Returns the input manager's result; a true return from an OnTouchListener consumes the
     * touch, so the scroll view does not handle it.
     */
    private boolean hideKeyboardOnTouch(View v, MotionEvent event) {
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return false;
    }

    /**
     * Called by the voice dialog with the recorded clip's path, which also carries its length as a
     * "duration" query parameter.
     */
    @Override
    public void onAudioReady(String audioPath) {
        mediaType = "2";
        presenter.setVoicePath(audioPath);
        voicePath = audioPath;
        Uri parse = Uri.parse(audioPath);
        String queryParameter = parse.getQueryParameter("duration");
        // Duration is shown as given, for example duration=15 shows 15''; without the parameter
        // the text shows null''.
        tvDuration.setText(String.format("%s''", queryParameter));
        layoutVoice.setVisibility(View.VISIBLE);
        layoutDynamicPicContainer.setVisibility(View.GONE);
    }

    /**
     * Plays the recorded clip after resolving it to a full URL; a null path does nothing.
     */
    private void playVoice(final String voiceUrl) {
        if (voiceUrl == null) {
            return;
        }
        final Uri uri = Uri.parse(MediaUrlResolver.getInstance().getFullUrl(voiceUrl));
        // The player is created on first use and reused afterwards.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            prepareVoicePlayer(uri);
        } else {
            boolean isPlaying = mediaPlayer.isPlaying();
            if (isPlaying) {
                // A playing clip is stopped and the player reset and prepared again after 500 ms;
                // the runnable checks for null because onDestroy may have released the player by
                // then.
                mediaPlayer.stop();
                stopVoice();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaPlayer == null) {
                            return;
                        }
                        mediaPlayer.reset();
                        prepareVoicePlayer(uri);
                    }
                }, 500);
            } else {
                // reset returns the stopped or completed player to the Idle state that
                // setDataSource requires.
                mediaPlayer.reset();
                prepareVoicePlayer(uri);
            }
        }
        // Binds a fresh sensor helper to the player for this playback, replacing the field;
        // stopVoice and onDestroy release it.
        audioSensorBinder = new AudioSensorBinder(this, mediaPlayer);
    }

    private void pauseVoice() {
        // Stopping leaves the player in the Stopped state, so the next play goes through reset and
        // prepare in playVoice.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopVoice();
            mediaPlayer.stop();
        }
    }

    @Override
    protected void onDestroy() {
        if (audioSensorBinder != null) {
            audioSensorBinder.release();
            audioSensorBinder = null;
        }
        // stop can throw IllegalStateException when the player never finished preparing; it is
        // caught so the player is still released and cleared.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
