/*
 * Reads the version record held by MyApplication, fills the screen from it, and closes at once if
 * there is none. The update button hands the download address to whichever app handles a view
 * intent and shows a toast when the address is empty or no app can open it. A non-forced screen
 * then closes, while a forced one stays open.
 */
package com.norviza.clubprogram.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.entiy.VersionData;

/**
 * The app's own new-version screen, named to the auto-update library as its custom update activity:
 * the new version and what changed, and a button that fetches the package from its download
 * address. A forced update cannot be put off (no "later" button, back does nothing).
 */
public class CustomActivity extends BaseActivity {
    private VersionData versionData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_update;
    }

    @Override
    protected void initView() {
        // The record comes from the application object, not from the intent; when it is null the
        // screen finishes before any view is filled, which is why onBackPressed checks for null.
        versionData = MyApplication.getInstance().getVersionData();
        if (versionData == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_version)).setText(String.format("发现新版本 V%s", versionData.getAppVersionName()));
        ((TextView) findViewById(R.id.tv_update_log)).setText(versionData.getAppUpdateLog());
        // Hidden for a forced update, because tapping cancel only finishes the screen.
        findViewById(R.id.tv_cancel).setVisibility(isForced() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_update).setOnClickListener(v -> download());
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
    }

    private boolean isForced() {
        // Only a flag of exactly 1 forces the update; 0, 2 or any other value leaves it optional.
        return versionData.getForceAppUpdateFlag() == 1;
    }

    private void download() {
        String url = versionData.getAppApkUrls();
        if (TextUtils.isEmpty(url)) {
            showToast("下载地址无效");
            return;
        }
        try {
            // ACTION_VIEW with the address lets a browser or download app fetch the package; this
            // screen downloads nothing itself.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            showToast("未找到可以下载的应用");
            return;
        }
        // A forced screen stays behind the opened app, so coming back leads here again rather than
        // into the rest of the app.
        if (!isForced()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // versionData is null when initView finished early, and the check keeps isForced from
        // dereferencing it.
        if (versionData != null && isForced()) {
            return;
        }
        super.onBackPressed();
    }
}
