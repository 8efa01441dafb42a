/*
 * Downloads a web game package when needed and plays it in a WebView whose loopback requests are
 * answered from the local files. initData asks LatestGamePresenter for the game metadata.
 * showLatestGame stores it in gameDetail and calls startGame, which checks the local copy through
 * GameDownloadManager and either loads the page at once or downloads first. loadWebPage points
 * baseDir at the game's versioned folder and opens index.html on the loopback address, and the
 * WebViewClient serves each such request from the matching file under baseDir. The page calls back
 * through JBridge to hide the loading overlay or close the screen, and the retry label repeats
 * whichever step failed.
 */
package com.norviza.clubprogram.view.main.activity;

import app.util.GameDownloadManager;
import app.util.MimeTypeHelper;
import app.util.StorageUtils;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.GameDetailData;
import com.norviza.clubprogram.widget.GameHouseLoadingView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.community.LatestGamePresenter;
import app.community.LatestGameView;
import presenter.BasePresenter;

public class HouseWebviewActivity extends BaseMvpActivity<LatestGamePresenter> implements LatestGameView {
    private static final String TAG = HouseWebviewActivity.class.getSimpleName();

    /**
     * Set in loadWebPage and read by the request interceptor for every local path; it must be set
     * before the first intercepted request.
     */
    private String baseDir;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.gameLoading)
    FrameLayout gameLoading;
    @BindView(R.id.gameLoadingStatusTv)
    TextView gameLoadingStatusTv;
    @BindView(R.id.gameLoadingRetryTv)
    TextView gameLoadingRetryTv;
    @BindView(R.id.gameLoadingView)
    GameHouseLoadingView gameLoadingView;

    /**
     * Null until the presenter delivers metadata; the retry handler uses that to choose between
     * refetching the metadata and restarting the download.
     */
    private GameDetailData gameDetail;
    /**
     * Taken from the targetId intent extra with the "co.user." prefix removed, then passed to the
     * page in its query string.
     */
    private String targetId = null;

    private void releaseWebView(WebView webview) {
        if(webview != null){
            try{
                // Detaching from the parent first keeps the view out of layout and drawing during
                // teardown.
                ViewGroup parent = (ViewGroup) webview.getParent();
                if(parent!=null) parent.removeView(webview);

                webview.setOnTouchListener(null);
                webview.setOnKeyListener(null);
                webview.setOnFocusChangeListener(null);
                webview.setWebChromeClient(null);
                webview.setWebViewClient(null);
                // Loading a blank page stops the running game's scripts and media before the view
                // is destroyed.
                webview.loadUrl("about:blank");
                webview.onPause();
                webview.removeAllViews();
                webview.destroy();
            }catch (Throwable ex){
                ex.printStackTrace();
            }
        }
    }

    private void startGame() {
        // The overlay stays up until the page calls JBridge.onLoad, or until a failure shows its
        // text and the retry label.
        gameLoading.setVisibility(View.VISIBLE);
        gameLoadingRetryTv.setVisibility(View.GONE);
        int status = GameDownloadManager.getStatus(this, gameDetail);
        if (status == GameDownloadManager.STATUS_READY) {
            loadWebPage();
        } else {
            // A partial or stale copy is deleted so the download starts afresh; other statuses
            // that are not ready download without deleting.
            if (status == GameDownloadManager.STATUS_PARTIAL || status == GameDownloadManager.STATUS_STALE) {
                GameDownloadManager.deleteGame(this, gameDetail);
            }
            gameLoadingStatusTv.setText("下载中...");
            GameDownloadManager.download(this, gameDetail, new GameDownloadManager.DownloadCallback() {
                @Override
                public void onFailure() {
                    dismissProgress();
                    // The download callback may arrive off the main thread, so the view changes
                    // are posted to it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            gameLoadingStatusTv.setText("下载失败");
                            gameLoadingRetryTv.setVisibility(View.VISIBLE);
                        }
                    });
                }

                @Override
                public void onSuccess(String path) {
                    dismissProgress();
                    loadWebPage();
                }
            });
        }
    }

    @SuppressLint("JavascriptInterface")
    private void loadWebPage() {
        String fileDir = StorageUtils.getDirPath(this, "game") + "/" + gameDetail.getGameId();

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        //设置js
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        //设置可以访问文件
        webView.getSettings().setAllowFileAccess(true);
        // 是否可访问Content Provider的资源
        webView.getSettings().setAllowContentAccess(true);

        // The client is installed before loadUrl, so even the first request for index.html is
        // intercepted.
        setupWebViewClient();
        // Assigned before loadUrl because shouldInterceptRequest resolves every loopback path
        // against it; for example, game 12 at version 3 gives the game directory plus "/12/3".
        baseDir = fileDir + "/" + gameDetail.getVersionCode();
        try {
            // The query gives the page the current user id, targetId, a release flag, the session
            // token and the API base. The API base is baseUrl with a trailing "v1/" removed,
            // URL-encoded so that it stays a single query value.
            webView.loadUrl("http://127.0.0.1/index.html?userId=" + MyApplication.getInstance().getUserInfo().getUserId() +
                    "&targetId=" + targetId +
                    "&release=1" +
                    "&token=" + MyApplication.getInstance().getUserInfo().getToken() +
                    "&api=" + URLEncoder.encode(BasePresenter.baseUrl().replaceFirst("v1/$", ""), "UTF-8")
            );
        } catch (UnsupportedEncodingException e) {
        }
        //加载支持http和https混合的
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Page scripts reach JsBridge under the name JBridge.
        webView.addJavascriptInterface(new JsBridge(), "JBridge");
    }

    private void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                // Only loopback URLs are mapped to local files; every other request is loaded
                // normally.
                if (uri.toString().contains("127.0.0.1")) {
                    try {
                        String filePath;
                        Map<String, String> headerMaps = new HashMap<>();
                        // Permissive CORS headers let the page's scripts fetch its own files
                        // without cross-origin errors.
                        headerMaps.put("Access-Control-Allow-Origin", "*");
                        headerMaps.put("Access-Control-Allow-Headers", "Content-Type");

                        String encoding = "";
                        // Any path containing ".js" is given text/javascript; otherwise
                        // MimeTypeHelper guesses from the full URL, and an empty guess falls back
                        // to application/octet-stream.
                        String mimeType = uri.getPath().contains(".js") ? "text/javascript" : MimeTypeHelper.getMimeType(uri.toString());
                        if (TextUtils.isEmpty(mimeType)) {
                            mimeType = "application/octet-stream";
                        }
                        // local requests are served from the downloaded game files
                        filePath = baseDir + uri.getPath();
                        // Only the path is appended, without the query, so "/index.html?userId=5"
                        // reads baseDir + "/index.html". A path that resolves outside baseDir,
                        // such as "/../x", is left to default handling.
                        if (!isInsideBaseDir(filePath)) {
                            return super.shouldInterceptRequest(view, request);
                        }
                        if (!TextUtils.isEmpty(mimeType)) {
                            return new WebResourceResponse(mimeType, encoding, 200, "ok", headerMaps, new FileInputStream(filePath));
                        }
                    } catch (FileNotFoundException e) {
                        // A missing file is logged and the request falls through to default
                        // handling.
                        e.printStackTrace();
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }
        });
    }

    /**
     * Canonical paths resolve "..", "." and symbolic links before comparing. The base gets a
     * trailing separator, so a sibling such as ".../3x" is not counted as inside ".../3". Any
     * IOException counts as outside.
     */
    private boolean isInsideBaseDir(String filePath) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected LatestGamePresenter createPresenter() {
        return new LatestGamePresenter();
    }

    @Override
    public void showLatestGame(GameDetailData body) {
        // Storing the metadata first lets the retry label restart the download without refetching
        // it.
        gameDetail = body;
        startGame();
    }

    @Override
    public void showError(String s) {
        // Presenter errors also end on the retry label, just as a failed download does.
        showToast(s);
        gameLoadingStatusTv.setText("下载失败");
        gameLoadingRetryTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before super.onDestroy, while the bound field still refers to
        // it.
        releaseWebView(webView);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_webview;
    }

    @Override
    protected void initData() {
        presenter.loadLatestGame();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        super.initView();
        // The intent must carry a targetId extra; its "co.user." prefix is stripped before the
        // value goes into the page URL.
        targetId = getIntent().getStringExtra("targetId").replace("co.user.", "");
        gameLoadingRetryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no metadata yet, the earlier failure came from the presenter, so the fetch
                // itself is repeated.
                if (gameDetail == null) {
                    gameLoadingRetryTv.setVisibility(View.GONE);
                    presenter.loadLatestGame();
                    return;
                }
                // startGame rechecks the download status, so a copy already marked ready is loaded
                // without another download.
                startGame();
            }
        });
    }

    public class JsBridge {
        @JavascriptInterface
        public void closeWebview() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void onLoad(int loading) {
            HouseWebviewActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // the page reports it has loaded, hide the loading overlay
                    gameLoading.setVisibility(View.GONE);
                }
            });
        }
    }
}
