/*
 * Runs a fixed sequence of overridable hooks in onCreate and gives every screen toast, progress
 * and error helpers. Each activity owns one progress dialog and one view binding, and both are
 * released in onDestroy.
 */
package com.norviza.clubprogram.base.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's screens: sets the layout, binds the views, then runs the set-up hooks in
 * order (status bar and title, views, data, listeners: some screens build in initData the adapter
 * their listeners use).
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId wins, and getLayoutResId is asked only when it returns 0. With both 0, no
        // content view is set, nothing is bound and unbinder stays null.
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            layoutId = getLayoutResId();
        }
        if (layoutId != 0) {
            setContentView(layoutId);
            unbinder = ButterKnife.bind(this);
        }
        // Runs before every other hook, so a presenter made here already exists when initExtras
        // and the view hooks use it.
        onPresenterCreate();
        initExtras();
        initStatusBar();
        initToolbar();
        initTitleBar();
        initTitle();
        setupTitleBar();
        setupLayoutSize();
        registerEventBus();
        initView();
        initViews();
        initWidgets();
        setupViews();
        resetViews();
        initData();
        loadData();
        initListener();
        initListeners();
        bindListeners();
        initEvents();
    }

    /**
     * Package-private, so only classes in this package, such as BaseMvpActivity, can override it.
     */
    void onPresenterCreate() {
    }

    protected int getLayoutId() {
        return 0;
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected void initExtras() {
    }

    protected void initStatusBar() {
    }

    protected void initToolbar() {
    }

    protected void initTitleBar() {
    }

    protected void initTitle() {
    }

    protected void setupTitleBar() {
    }

    protected void setupLayoutSize() {
    }

    protected void registerEventBus() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initWidgets() {
    }

    protected void setupViews() {
    }

    protected void resetViews() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void bindListeners() {
    }

    protected void initEvents() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    public void showToast(String msg) {
        // Null or empty text shows nothing, so a server message can be passed in unchecked.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgress(String msg) {
        // Nothing is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        // Made once and not cancelable by the user; later calls only change the message and show
        // the same dialog again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showLoading() {
        showProgress("");
    }

    public void showLoading(String msg) {
        showProgress(msg);
    }

    protected void hideLoading() {
        dismissProgress();
    }

    /**
     * Closes any progress first, so a failed request leaves no dialog behind.
     */
    public void showError(String msg) {
        dismissProgress();
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        // Closed before the activity goes, so no showing dialog outlives it.
        dismissProgress();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
