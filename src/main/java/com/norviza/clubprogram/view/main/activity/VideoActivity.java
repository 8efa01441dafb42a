/*
 * Shows either a picture or a video full screen, chosen from intent extras, and lets the owner
 * save the video to app storage. The static launchers build the intent, and initData reads it to
 * pick the image view or the player. The lifecycle callbacks pause, resume and release the player
 * using the same URL and urlType test that chose it. In the assignment mode a row of actions is
 * shown; its clicks arrive through onViewClicked, and share results come back through the
 * ShareView callback. Downloading runs on a worker thread and reports back on the UI thread.
 */
package com.norviza.clubprogram.view.main.activity;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.PermissionGroups;
import app.util.TitleBar;

import config.AppConfig;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.club.ClubData;
import com.norviza.clubprogram.entiy.club.VideoData;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.widget.DetailControlVideo;

import app.community.ShareView;
import app.community.SharePresenter;

import media.MediaPageHelper;

import permission.PermissionRequester;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoActivity extends BaseMvpActivity<SharePresenter> implements ShareView {

    @BindView(R.id.video_player)
    DetailControlVideo videoPlayer;
    @BindView(R.id.iv_img)
    ImageView imageView;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.layout_like)
    FrameLayout layoutLike;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.layout_hot)
    FrameLayout layoutHot;
    @BindView(R.id.layout_chat)
    FrameLayout layoutChat;
    @BindView(R.id.layout_share)
    FrameLayout layoutShare;
    @BindView(R.id.tv_unlock)
    TextView tvUnlock;
    @BindView(R.id.layout_unlock)
    FrameLayout layoutUnlock;
    @BindView(R.id.layout_video_operation)
    LinearLayout layoutVideoOperation;
    private ClubData clubData;
    private int urlType;
    String videoUrl;
    private TitleBar titleBar;
    private boolean isOwner;
    private String localFilePath;
    private String assignId;
    private int videoType;
    private int isFree;
    private VideoData videoData;
    private int isShare;
    private boolean started = false;

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                if (videoPlayer.getGSYVideoManager().isPlaying()) {
                    videoPlayer.pausePlayback();
                } else {
                    videoPlayer.startPlayback(false);
                }
            } else if (message.what == 1) {
                if (videoPlayer.getGSYVideoManager().isPlaying()) {
                    videoPlayer.pausePlayback();
                } else {
                    videoPlayer.play();
                }
            } else if (message.what == 2) {
                if (videoPlayer.getGSYVideoManager().isPlaying()) {
                    videoPlayer.pausePlayback();
                }
            }
        }
    };


    /**
     * 判断外部储存设备是否可用
     */
    public static boolean isExternalStorageMounted() {
        // Only the fully mounted state passes, so read-only storage counts as unavailable and no
        // download is attempted.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 显示本地图片资源
     *
     * @param context        上下文
     * @param url            本地图片资源
     */
    public static void launchWithLocalPic(Context context, int url, int urlType) {
        // The drawable id goes in as "localPic"; initData treats 0 as "no picture", so a resource
        // id of 0 cannot be shown this way.
        context.startActivity(new Intent(context, VideoActivity.class).putExtra("localPic", url).putExtra("urlType", urlType));
    }

    /**
     * @param context        上下文
     * @param url            视频地址
     */
    public static void launchWithVideoUrl(Context context, String url) {
        // A null URL starts nothing and reports nothing to the caller.
        if (url == null) {
            return;
        }
        context.startActivity(new Intent(context, VideoActivity.class).putExtra("videoUrl", url));
    }

    /**
     * @param context        上下文
     * @param url             视频地址
     */
    public static void launchWithVideoUrlAndType(Context context, String url, int urlType) {
        if (url == null) {
            return;
        }
        context.startActivity(new Intent(context, VideoActivity.class).putExtra("videoUrl", url).putExtra("urlType", urlType));
    }

    /**
     * @param context        上下文
     * @param url            视频地址
     */
    public static void launchWithAssignment(Context context, String url, int urlType, String assignId, int videoType, int isFree) {
        if (url == null) {
            return;
        }
        // The presence of a non-null assignId is what later sends initData into the assignment
        // branch; with a null assignId the screen behaves like the plain video launcher.
        context.startActivity(new Intent(context, VideoActivity.class).putExtra("videoUrl", url).putExtra("urlType", urlType).putExtra("assignId", assignId).putExtra("videoType", videoType).putExtra("isFree", isFree));
    }

    /**
     * The signature matches the title bar click listener it is registered as; the view argument is
     * not read. Both early returns are silent, so the user gets no message when storage is
     * unmounted or the URL is the literal text "null".
     */
    private void requestStoragePermissionAndDownload(View view) {
        if (!isExternalStorageMounted())
            return;
        // 无储存文件地址
        if (videoUrl.equals("null"))
            return;
        PermissionRequester.requestPermissions(
                VideoActivity.this,
                "下载视频需要手机的存储权限",
                PermissionGroups.storagePermissions(),
                new DownloadPermissionCallback(this));
    }

    @Override
    public void onShareSuccess() {
        showToast("分享成功");
    }

    /**
     * The progress dialog is shown on the calling UI thread before the worker starts. Both
     * outcomes dismiss it on the UI thread.
     */
    public void downloadVideo(final String url, final String filename) {
        showProgress("正在下载...");

        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URL requestUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) requestUrl.openConnection();
                    conn.setReadTimeout(5000);
                    conn.setConnectTimeout(5000);
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestMethod("GET");
                    // Only status 200 takes the copy path; any other code is turned into an
                    // exception so it reaches the same failure branch as network errors.
                    if (conn.getResponseCode() == 200) {
                        is = conn.getInputStream();
                        if (is != null) {
                            // Index 0 of getExternalFilesDirs is the primary external storage,
                            // giving an app-specific DCIM folder.
                            File rootFile = ContextCompat.getExternalFilesDirs(MyApplication.getInstance().getApplicationContext(),
                                    Environment.DIRECTORY_DCIM)[0].getAbsoluteFile();
                            if (!rootFile.exists()) {
                                rootFile.mkdir();
                            }
                            // The saved name comes from the current time in milliseconds, so two
                            // downloads land in separate files unless they start in the same
                            // millisecond.
                            String localName = System.currentTimeMillis() + ".mp4";
                            File file = new File(rootFile, localName);
                            // Stored in a field because the UI-thread runnable below reads it to
                            // hand the path to the media scanner.
                            localFilePath = file.getAbsolutePath();
                            fos = new FileOutputStream(file);
                            byte[] buffer = new byte[1024];
                            int length = -1;
                            // read returns -1 at end of stream. Only the bytes read in each pass
                            // are written, so a final partial chunk of, say, 300 bytes writes just
                            // 300.
                            while ((length = is.read(buffer)) != -1) {
                                fos.write(buffer, 0, length);
                            }
                        }
                        if (fos != null) {
                            fos.flush();
                            fos.close();
                        }
                    } else {
                        throw new Exception("HTTP " + conn.getResponseCode());
                    }

                    // Progress and toast calls touch views, so they are posted to the main thread
                    // rather than run on this worker.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            // Scanning registers the new file with the media store, so gallery
                            // apps can list it without waiting for a later scan.
                            MediaScannerConnection.scanFile(VideoActivity.this, new String[]{localFilePath}, null, null);
                            showToast("下载完成");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            showToast("下载失败");
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected SharePresenter createPresenter() {
        return new SharePresenter();
    }


    @Override
    public void onBackPressed() {
        // Player callbacks are cleared only when the URL contains "mp4", before the activity
        // finishes.
        if (videoUrl != null && videoUrl.contains("mp4")) {
            videoPlayer.setVideoAllCallBack(null);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The condition matches the one initData uses to choose the player for non-assignment
        // launches, so the shared player is released only when the player was used.
        if (videoUrl != null && (videoUrl.contains("mp4") || urlType == 1)) {
            MediaPageHelper.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (videoUrl != null && (videoUrl.contains("mp4") || urlType == 1)) {
            videoPlayer.pausePlayback();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback is restarted only for urlType 1 with a URL lacking "mp4". For example, a URL
        // ending in ".mp4" with urlType 1 is paused in onPause but not resumed here.
        if (videoUrl != null && !videoUrl.contains("mp4") && urlType == 1) {
            videoPlayer.startPlayback(false);
        }
    }

    /**
     * Drawable resource id from the "localPic" extra; 0 means no local picture.
     */
    private int localPic = 0;

    /**
     * Like and hot are bound to this method but have no branch, so their clicks do nothing.
     */
    @OnClick({R.id.layout_like, R.id.layout_hot, R.id.layout_chat, R.id.layout_share, R.id.layout_unlock})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.layout_chat) {
            // Users whose sex value is 2 get no chat. Otherwise the chat target id is "co.user."
            // followed by the video owner's user id.
            if (MyApplication.getInstance().getUserInfo().getSex() == 2) {
                return;
            }
            ChatActivity.startChat(this, "co.user." + videoData.getUserId());
        } else if (viewId == R.id.layout_share) {
            // Share and unlock do nothing when videoType is 1.
            if (videoType == 1) {
                return;
            }
            // isShare comes from the intent with a default of 0, so the share request is sent
            // unless the extra says 1. The success toast comes later through onShareSuccess.
            if (isShare == 1) {
                showToast("您已分享过该视频");
            } else {
                mPresenter.shareDynamic(assignId);
            }
        } else if (viewId == R.id.layout_unlock) {
            if (videoType == 1) {
                return;
            }
            videoData.getIsBuy();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initData() {
        // FLAG_SECURE blocks screenshots and screen recording of this window and hides its content
        // in the recent-apps view.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        assignId = getIntent().getStringExtra("assignId");
        localPic = getIntent().getIntExtra("localPic", 0);
        // The assignment branch always uses the player, whatever the URL looks like, and it shows
        // the action row.
        if (assignId != null) {
            layoutVideoOperation.setVisibility(View.VISIBLE);
            videoUrl = getIntent().getStringExtra("videoUrl");
            videoType = getIntent().getIntExtra("videoType", 0);
            isFree = getIntent().getIntExtra("isFree", 0);
            clubData = (ClubData) getIntent().getSerializableExtra("clubData");
            isShare = getIntent().getIntExtra("isShare", 0);
            imageView.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.setUpVideo(videoUrl, true, "");
            ImageLoader.loadCover(videoPlayer.getmCoverImage(), videoUrl);
            videoPlayer.setIsTouchWiget(true);
            videoPlayer.play();
        } else {
            layoutVideoOperation.setVisibility(View.GONE);
            // The default of 2 means a missing extra does not force video mode. The order of
            // checks is local picture first, then a URL containing "mp4" or urlType 1 for the
            // player, otherwise the URL is loaded as an image. For example, launchWithVideoUrl
            // with a ".jpg" URL gives urlType 2 and no "mp4", so it is shown as an image.
            urlType = getIntent().getIntExtra("urlType", 2);
            videoUrl = getIntent().getStringExtra("videoUrl");
            // The download action is added to the title bar only when the intent carries isOwner
            // as true.
            isOwner = getIntent().getBooleanExtra("isOwner", false);
            if (isOwner) {
                titleBar.showRightText().setText("下载视频");
                titleBar.setRightLayoutClickListener(this::requestStoragePermissionAndDownload);
            }
            if (localPic != 0) {
                imageView.setVisibility(View.VISIBLE);
                videoPlayer.setVisibility(View.GONE);
                ImageLoader.loadResource(imageView, localPic);
            } else if (videoUrl.contains("mp4") || urlType == 1) {
                imageView.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);
                videoPlayer.setUpVideo(videoUrl, true, "");
                ImageLoader.loadCover(videoPlayer.getmCoverImage(), videoUrl);
                videoPlayer.setIsTouchWiget(true);
                videoPlayer.play();
            } else {
                imageView.setVisibility(View.VISIBLE);
                videoPlayer.setVisibility(View.GONE);
                ImageLoader.loadUrl(imageView, videoUrl);
            }
        }
    }


    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        // titleBar is created here, and initData dereferences it when isOwner is set, so that path
        // relies on this having run first.
        super.initViews();
        AppUtils.setStatusBarLightMode(this, true);
        titleBar = new TitleBar(this);
        // The all-zero ARGB value is fully transparent, so the header shows the content behind it.
        titleBar.setHeaderBackgroundColor(Color.parseColor("#00000000"));
        AppConfig.setStatusBarStyle(0);
    }
}
