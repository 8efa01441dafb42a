/*
 * Inflates the layout, binds it, makes the presenter and runs the set-up hooks in onViewCreated,
 * then calls startRefresh on the first resume of each view. It offers the same toast and progress
 * helpers as the activity base. onDestroyView closes the dialog, rearms the refresh and releases
 * the binding.
 */
package com.norviza.clubprogram.base.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's pages: inflates the layout, binds the views, then runs the set-up hooks.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * mActivity and activity, and likewise mContext and context, are filled together in onAttach
     * and hold the same objects.
     */
    protected FragmentActivity mActivity;
    protected FragmentActivity activity;
    protected Context mContext;
    protected Context context;
    protected View rootView;
    private Unbinder unbinder;
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        this.context = context;
        mActivity = getActivity();
        activity = mActivity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getLayoutId wins, and getLayoutResId is asked only when it returns 0.
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            layoutId = getLayoutResId();
        }
        // With no layout id, Fragment's own onCreateView decides the view and rootView is left as
        // it was.
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        rootView = inflater.inflate(layoutId, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Hook order is presenter, initInjector, the view hooks, the listeners, then the data and
        // load hooks, so listeners exist before any data arrives.
        onPresenterCreate();
        initInjector();
        initView();
        initViews();
        initWebView();
        initListener();
        initListeners();
        initData();
        onInitData();
        loadData();
        lazyLoad();
        onLazyLoad();
        loadRankData();
    }

    void onPresenterCreate() {
    }

    protected int getLayoutId() {
        return 0;
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected void initInjector() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initWebView() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    protected void onInitData() {
    }

    protected void loadData() {
    }

    protected void lazyLoad() {
    }

    protected void onLazyLoad() {
    }

    protected void onRefreshData() {
    }

    /** Loads the page's data; called once per view, when the page first comes to the front (onResume). */
    protected void startRefresh() {
    }

    /**
     * Whether startRefresh has already run for the current view.
     */
    private boolean refreshStarted;

    @Override
    public void onResume() {
        super.onResume();
        // Example: the first onResume calls startRefresh and sets the flag. Coming back from
        // another screen resumes again but skips it. After onDestroyView clears the flag, the next
        // view's first resume calls it again.
        if (!refreshStarted) {
            refreshStarted = true;
            startRefresh();
        }
    }

    protected void retryInit() {
    }

    protected void loadRankData() {
    }

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg) && getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgress(String msg) {
        // Nothing is shown while detached from an activity.
        if (getActivity() == null) {
            return;
        }
        // One dialog per fragment, kept across views and not cancelable by the user.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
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

    public void hideLoading() {
        dismissProgress();
    }

    public void showError(String msg) {
        dismissProgress();
        showToast(msg);
    }

    @Override
    public void onDestroyView() {
        dismissProgress();
        // Cleared so that the next view created for this fragment refreshes again on its first
        // resume.
        refreshStarted = false;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
