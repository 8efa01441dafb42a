/*
 * Loads the game's details through the presenter, asks GameDownloadManager whether its files are
 * ready, and downloads them if not. A partial or stale copy is cleared first. Once a folder
 * exists, the WebView loads the loopback index page, and shouldInterceptRequest answers every
 * loopback request from that folder, so baseDir must be set before loading. One retry button
 * covers both failures: it fetches the details again if none arrived, and otherwise retries the
 * download. The page talks back through JBridge to hide the loading cover or close the screen.
 */
package com.norviza.clubprogram.view.main.activity;

import app.util.GameDownloadManager;
import app.util.MimeTypeHelper;
import app.util.StorageUtils;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.GameDetailData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.community.GameDetailPresenter;
import app.community.GameDetailView;
import presenter.BasePresenter;

/**
 * Plays the game picked in GameListActivity ("gameId"), with the user it was picked for
 * ("username", absent when none). As in the game house, the game's package is downloaded once
 * per version and its page is served from those files under http://127.0.0.1/.
 */
public class GameDetailActivity extends BaseMvpActivity<GameDetailPresenter> implements GameDetailView {

    private WebView webView;
    private FrameLayout gameLoading;
    private TextView gameLoadingStatusTv;
    private TextView gameLoadingRetryTv;

    private GameDetailData gameDetail;
    private String targetId;
    private String baseDir;

    @Override
    protected GameDetailPresenter createPresenter() {
        return new GameDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_webview;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.webView);
        gameLoading = findViewById(R.id.gameLoading);
        gameLoadingStatusTv = findViewById(R.id.gameLoadingStatusTv);
        gameLoadingRetryTv = findViewById(R.id.gameLoadingRetryTv);
        String username = getIntent().getStringExtra("username");
        // Removes every "co.user." in the name; for example, co.user.123 becomes 123. No username
        // gives an empty targetId, which is still sent to the page.
        targetId = username == null ? "" : username.replace("co.user.", "");
        gameLoadingRetryTv.setOnClickListener(v -> {
            // gameDetail is null only if the details never arrived, so the retry repeats the step
            // that failed.
            if (gameDetail == null) {
                loadDetail();
            } else {
                startGame();
            }
        });
    }

    @Override
    protected void initData() {
        loadDetail();
    }

    private void loadDetail() {
        gameLoading.setVisibility(View.VISIBLE);
        gameLoadingRetryTv.setVisibility(View.GONE);
        gameLoadingStatusTv.setText("加载中...");
        String gameId = getIntent().getStringExtra("gameId");
        try {
            // A missing gameId also lands in the catch, since Long.parseLong(null) throws
            // NumberFormatException. Both cases end on the failure text with the retry button.
            presenter.loadGameDetail(Long.parseLong(gameId));
        } catch (NumberFormatException e) {
            onGetGameDetailFailed("游戏不存在");
        }
    }

    @Override
    public void onGetGameDetailSuccess(GameDetailData data) {
        // Kept so a later retry can skip the details request.
        gameDetail = data;
        startGame();
    }

    @Override
    public void onGetGameDetailFailed(String message) {
        showToast(message);
        gameLoadingStatusTv.setText("加载失败");
        gameLoadingRetryTv.setVisibility(View.VISIBLE);
    }

    private void startGame() {
        gameLoading.setVisibility(View.VISIBLE);
        gameLoadingRetryTv.setVisibility(View.GONE);
        // READY loads the versioned folder at once. PARTIAL and STALE are deleted and downloaded
        // again. Any other status downloads without deleting first.
        int status = GameDownloadManager.getStatus(this, gameDetail);
        if (status == GameDownloadManager.STATUS_READY) {
            // The folder is game/<gameId>/<versionCode> under the app's storage, so each version
            // number gets its own folder.
            loadWebPage(StorageUtils.getDirPath(this, "game") + "/" + gameDetail.getGameId() + "/" + gameDetail.getVersionCode());
            return;
        }
        if (status == GameDownloadManager.STATUS_PARTIAL || status == GameDownloadManager.STATUS_STALE) {
            GameDownloadManager.deleteGame(this, gameDetail);
        }
        gameLoadingStatusTv.setText("下载中...");
        // Both callbacks switch to the main thread before touching views. On success, the
        // downloaded folder's path becomes baseDir.
        GameDownloadManager.download(this, gameDetail, new GameDownloadManager.DownloadCallback() {
            @Override
            public void onFailure() {
                runOnUiThread(() -> {
                    gameLoadingStatusTv.setText("下载失败");
                    gameLoadingRetryTv.setVisibility(View.VISIBLE);
                });
            }

            @Override
            public void onSuccess(String path) {
                runOnUiThread(() -> loadWebPage(path));
            }
        });
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void loadWebPage(String gameDir) {
        // Set before the page loads, because serveLocal resolves every request path against it.
        baseDir = gameDir;
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // Lets the game start sound and video without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse local = serveLocal(request.getUrl());
                // Other hosts, and loopback files that are missing or outside the folder, fall
                // through to the WebView's default handling.
                return local != null ? local : super.shouldInterceptRequest(view, request);
            }
        });
        webView.addJavascriptInterface(new JsBridge(), "JBridge");
        try {
            // The page gets the user id, target id, token and API base. The API base is
            // URL-encoded because it is itself an address with its own separators.
            webView.loadUrl("http://127.0.0.1/index.html?userId=" + MyApplication.getInstance().getUserInfo().getUserId()
                    + "&targetId=" + targetId
                    + "&release=1"
                    + "&token=" + MyApplication.getInstance().getUserInfo().getToken()
                    + "&api=" + URLEncoder.encode(BasePresenter.baseUrl(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 is supported, so this catch does not run in practice.
            e.printStackTrace();
        }
    }

    /** Answers a request for http://127.0.0.1/... from the game's files; null for anything else. */
    private WebResourceResponse serveLocal(Uri uri) {
        if (!"127.0.0.1".equals(uri.getHost()) || uri.getPath() == null) {
            return null;
        }
        // The URL path is appended to the folder: /index.html becomes <baseDir>/index.html.
        File file = new File(baseDir + uri.getPath());
        // Canonical paths resolve ".." segments, so a path such as /../x that would leave the
        // folder is not served.
        if (!isInsideBaseDir(file)) {
            return null;
        }
        // Scripts always get text/javascript, whatever the helper would return.
        String mimeType = uri.getPath().endsWith(".js") ? "text/javascript" : MimeTypeHelper.getMimeType(uri.toString());
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "application/octet-stream";
        }
        Map<String, String> headers = new HashMap<>();
        // Any origin is allowed, so the page's own requests for these local files are not blocked
        // by CORS.
        headers.put("Access-Control-Allow-Origin", "*");
        headers.put("Access-Control-Allow-Headers", "Content-Type");
        try {
            return new WebResourceResponse(mimeType, "", 200, "ok", headers, new FileInputStream(file));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    private boolean isInsideBaseDir(File file) {
        try {
            // The trailing separator stops a sibling folder such as game/1/2x from counting as
            // inside game/1/2.
            String base = new File(baseDir).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // The bridge is removed and a blank page loaded before destroy, so the game stops running
        // and can no longer call into a closing activity.
        webView.removeJavascriptInterface("JBridge");
        webView.loadUrl("about:blank");
        webView.destroy();
        super.onDestroy();
    }

    /** What the game page may call: close the game, and tell that it has loaded. */
    public class JsBridge {
        /**
         * JavascriptInterface methods run on a WebView background thread, so both methods switch
         * to the main thread.
         */
        @JavascriptInterface
        public void closeWebview() {
            runOnUiThread(GameDetailActivity.this::finish);
        }

        @JavascriptInterface
        public void onLoad(int loading) {
            runOnUiThread(() -> gameLoading.setVisibility(View.GONE));
        }
    }
}
