/*
 * Shows the web page whose URL is passed as an argument, with a progress bar and pull-to-refresh.
 * initWebView configures the WebView, wires refresh, loads the URL and attaches the progress and
 * navigation clients. Page navigations are offered to DeepLinkRouter, and its return value decides
 * whether the WebView loads them itself.
 */
package com.norviza.clubprogram.view.club.fragment;

import app.util.DeepLinkRouter;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseFragment;

public class ActivityFragment extends BaseFragment {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * The URL is read back under the same "url" key in initWebView.
     */
    public static ActivityFragment newInstance(String url) {
        Bundle args = new Bundle();
        ActivityFragment fragment = new ActivityFragment();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the bar while the page is loading and hides it when loading finishes.
     */
    private void setupWebChromeClient() {
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // ActivityFragment_ViewBinding.unbind sets progressBar to null, so a progress
                // callback that arrives after unbinding returns here.
                if (null == progressBar) {
                    return;
                }
                // At 100 the bar is hidden. For any other value, for example 40, a hidden bar is
                // shown again and set to 40, so a reload after a finished load brings the bar
                // back.
                if (100 == newProgress) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_activity;
    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void initWebView() {
        String url = getArguments().getString("url");
        // With no URL, nothing is configured, loaded or wired for refresh.
        if (url == null) return;
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setLoadsImagesAutomatically(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(false);
        webview.getSettings().setSupportMultipleWindows(true);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webview.reload();
                // The spinner is cleared at once, not when the reload finishes. The progress bar
                // shows the reload instead.
                swipeLayout.setRefreshing(false);
            }
        });
        webview.loadUrl(url);
        setupWebChromeClient();
        // Compatibility mode lets an HTTPS page load some mixed HTTP content.
        webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return DeepLinkRouter.route(getActivity(), getChildFragmentManager(), url);
            }
        });
    }
}
