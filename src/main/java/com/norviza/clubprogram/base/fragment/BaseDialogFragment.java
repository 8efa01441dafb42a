/*
 * Binds each dialog's view in onViewCreated, runs the presenter hook, and offers toast and
 * progress helpers that do nothing without a context or activity. onDestroyView closes the
 * progress dialog and releases the binding.
 */
package com.norviza.clubprogram.base.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's dialogs: each inflates its own view; this binds it and offers messages.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected FragmentActivity activity;
    private Unbinder unbinder;
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept from attach on; it is not cleared when the dialog detaches.
        activity = getActivity();
    }

    public void showDialog(FragmentManager manager) {
        // The tag is the simple class name, so dialogs of one class share a tag.
        show(manager, getClass().getSimpleName());
    }

    /** Shows the dialog under its class name, as showDialog does. */
    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Runs after binding, so subclasses see bound views; it runs again whenever the view is
        // recreated.
        onPresenterCreate();
    }

    void onPresenterCreate() {
    }

    public void showToast(String msg) {
        // Without a context, as after detach, nothing is shown.
        if (!TextUtils.isEmpty(msg) && getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgress(String msg) {
        if (getActivity() == null) {
            return;
        }
        // One dialog per fragment, made on first use and not cancelable by the user.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void showLoading(String msg) {
        showProgress(msg);
    }

    public void hideLoading() {
        dismissProgress();
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showError(String msg) {
        dismissProgress();
        showToast(msg);
    }

    @Override
    public void onDestroyView() {
        // Closed with the view, so no progress dialog stays up after the dialog's view is gone.
        dismissProgress();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
