/*
 * Sends a code to the account's mobile, then sends the typed code to close the account. On a reply
 * code of 1 it logs out through MemberCache, then logs out of the app and restarts at the login
 * screen. Every request goes through call, which runs it on an IO thread, answers on the main
 * thread, and has it cancelled in onDestroy.
 */
package com.norviza.clubprogram.view.my.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import app.chat.MemberCache;
import app.util.TitleBar;

import com.imadapter.AdapterCallBack;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.view.login.activity.LoginActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import presenter.BasePresenter;
import scheduler.IoScheduler;
import ui.MainScheduler;

/**
 * Warns what closing the account loses, then closes it with a code sent to the account's mobile:
 * the account is signed out and the login screen comes back.
 */
public class UnregisterWarningActivity extends BaseActivity {

    /** The code type of a code that confirms closing the account. */
    private static final int CODE_TYPE_UNREGISTER = 3;

    /**
     * Holds every pending request so onDestroy can cancel them and no answer reaches a destroyed
     * screen.
     */
    private final CompositeDisposable calls = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unregister_warning;
    }

    @Override
    protected void initView() {
        new TitleBar(this).setMessageText("注销账号");
        findViewById(R.id.tv_get_code).setOnClickListener(v -> {
            String mobile = MyApplication.getInstance().getUserInfo().getMobile();
            // The reply's message is shown whatever its code, so both success and refusal reach
            // the user as text.
            call(BasePresenter.api().getSignInfo(mobile, CODE_TYPE_UNREGISTER), data -> showToast(data.getMsg()));
        });
        findViewById(R.id.tv_confirm_unregister).setOnClickListener(v -> {
            String code = ((EditText) findViewById(R.id.et_unregister_code)).getText().toString().trim();
            // Input that is only whitespace trims to empty and stops here, so no request is sent.
            if (TextUtils.isEmpty(code)) {
                showToast("请输入验证码");
                return;
            }
            showProgress("正在注销");
            call(BasePresenter.api().getBalanceDetail(code), data -> {
                dismissProgress();
                // Only code 1 counts as success; any other code shows the server message and
                // leaves the user signed in.
                if (data.getCode() != 1) {
                    showToast(data.getMsg());
                    return;
                }
                signOut();
            });
        });
    }

    private void signOut() {
        MemberCache.getInstance().logout(new AdapterCallBack() {
            @Override
            public void onSuccess() {
                // runOnUiThread puts the app logout and the screen change on the main thread,
                // whichever thread the callback runs on.
                runOnUiThread(() -> {
                    MyApplication.getInstance().logout();
                    Intent intent = new Intent(UnregisterWarningActivity.this, LoginActivity.class);
                    // Clearing the task removes this screen and everything beneath it, so back
                    // cannot return to the closed account.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                });
            }

            @Override
            public void onError(int code, String error) {
                // The app logout only runs on success, so after this failure the user stays logged
                // in and can tap confirm again.
                runOnUiThread(() -> showToast("退出失败，请重试"));
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private <T extends BaseData> void call(Observable<T> request, Consumer<T> onAnswer) {
        calls.add(request.subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribe(onAnswer, e -> {
                    dismissProgress();
                    showToast("网络错误，请检查网络～");
                }));
    }

    @Override
    protected void onDestroy() {
        // Disposing the pending calls first keeps their handlers from touching views of a
        // destroyed activity.
        calls.clear();
        super.onDestroy();
    }
}
