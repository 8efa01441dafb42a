/*
 * Hosts a web page in a WebView and turns special URLs the page navigates to into app actions.
 * initViews reads the target URL from the intent, optionally appends the user's id and token and
 * hides the title row, configures the WebView and loads the page. It then installs the clients
 * that drive the progress bar and title and intercept navigation. Navigation that matches none of
 * the special markers is handed to a deep-link router.
 */
package com.norviza.clubprogram.view.main.activity;

import app.util.DeepLinkRouter;
import app.util.TitleBar;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.MainActivity;
import com.norviza.clubprogram.view.login.activity.LoginActivity;

public class WebviewActivity extends BaseActivity {
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    private TitleBar titleBar;
    private boolean isKeyboardClosed = false;

    private void setupWebClients() {
        // A progress of 100 hides the bar. Any lower value shows it again if hidden and updates
        // it, so each new load brings the bar back.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                if (i == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(i);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                titleBar.setMessageText(title);
            }
        });

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The markers are matched anywhere in the URL with contains, so an ordinary link
                // with "in-app" in its path also closes this screen.
                if (url.contains("mlt://back") || url.contains("in-app")) {
                    finish();
                    return true;
                } else if(url.contains("mls://close-model")) {
                    // "close-model" replaces this screen with the main or login screen instead of
                    // just returning to the previous one.
                    navigateAfterClose();
                    return true;
                } else if (url.contains("mls://close-keyboard")) {
                    // "close-keyboard" hides the title bar's back layout and consumes the
                    // navigation without loading anything.
                    titleBar.showLeftLayout().setVisibility(View.GONE);
                    isKeyboardClosed = true;
                    return true;
                }
                // Returning true stops the WebView from loading the URL; false lets it load in
                // place. The router's answer decides which happens.
                return DeepLinkRouter.route(
                        WebviewActivity.this,
                        getSupportFragmentManager(),
                        url
                );
            }
        });
    }

    /**
     * @param context 上下文
     * @param url     地址
     */
    public static void launch(Context context, String url) {
        context.startActivity(new Intent(context, WebviewActivity.class).putExtra("url", url));
    }

    public static void launchWithTitleOption(Context context, String url, boolean hideTitle) {
        context.startActivity(new Intent(context, WebviewActivity.class).putExtra("url", url).putExtra("hideTitle", hideTitle));
    }

    /**
     * Picks the destination from the current login state, then finishes this activity, so back
     * does not return to the web page.
     */
    public void navigateAfterClose() {
        // Check if user is logged in
        if (MyApplication.getInstance().isLoggedIn()) {
            // User is logged in, navigate to main
            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
        } else {
            // User is not logged in, navigate to login
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivity(loginIntent);
        }
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        titleBar = new TitleBar(this);
        String url = getIntent().getStringExtra("url");
        // Without a URL the WebView is never configured or loaded, and the screen stays blank.
        if (url == null)
            return;

        if (getIntent().getBooleanExtra("hideTitle",false)) {
            UserInfo userInfo = MyApplication.getInstance().getUserInfo();
            // Appends user_id and token as a new query, for example a page URL becomes
            // page?user_id=7&token=abc. The title row is hidden in this mode.
            url += "?user_id="+userInfo.getUserId()+"&token="+userInfo.getToken();
            rlTitle.setVisibility(View.GONE);
        }
        
        // Login pages get no back layout in the title bar.
        if (url.contains("login")) {
            titleBar.showLeftLayout().setVisibility(View.GONE);
        }

        WebSettings settings = webview.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        //设置是否支持js
        settings.setJavaScriptEnabled(true);
        //设置是否支持缩放
        settings.setBuiltInZoomControls(false);
        settings.setSupportMultipleWindows(true);
        webview.loadUrl(url);
        setupWebClients();

        // Compatibility mode lets an HTTPS page load some insecure content, such as images, while
        // still blocking insecure scripts.
        webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
}
