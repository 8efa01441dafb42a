/*
 * Shows a two-column grid of voice users behind four bottom buttons, where every tap on a grid
 * item, on a child view of an item, or on any button opens the same non-cancelable
 * PersonalDialogFragment. Only after the user confirms that dialog does the activity start the
 * application's services, initialize ImeiProvider, call agreePrivacy on the presenter and then
 * upload a set of device identifiers. The upload needs an OAID: a stored one is sent at once,
 * otherwise it is fetched asynchronously and the upload runs in that callback.
 */
package com.norviza.clubprogram.view;

import device.ImeiProvider;

import app.util.AppUtils;
import app.util.DeviceIdentity;
import app.util.DeviceInfo;
import app.util.DeviceInfo2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.VoiceUserData;
import com.norviza.clubprogram.view.community.adapter.CallSquareAdapter;
import com.norviza.clubprogram.view.login.activity.LoginActivity;
import com.norviza.clubprogram.view.login.dialog.PersonalDialogFragment;
import com.norviza.clubprogram.widget.GridSpaceItemDecoration;

import java.util.List;

import app.community.CallSquarePresenter;
import app.community.CallSquareView;

/**
 * 列表和底部按钮的任意点击都弹出 PersonalDialogFragment
 **/
public class FakeMainActivity extends BaseMvpActivity<CallSquarePresenter> implements View.OnClickListener, CallSquareView {

    /**
     * The four tab buttons are bound by FakeMainActivity_ViewBinding and all share this activity
     * as their click listener, so none of them switches pages.
     */
    @BindView(R.id.tab_call)
    Button tabCall;
    @BindView(R.id.tab_dynamic)
    Button tabDynamic;
    @BindView(R.id.tab_message)
    Button tabMessage;
    @BindView(R.id.tab_my)
    Button tabMy;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created in initViews; showVoiceUsers dereferences it, so results must not be delivered
     * before initViews has run.
     */
    private CallSquareAdapter adapter;

    @Override
    protected CallSquarePresenter createPresenter() {
        return new CallSquarePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_fake;
    }

    @Override
    protected void initListeners() {
        tabCall.setOnClickListener(this);
        tabDynamic.setOnClickListener(this);
        tabMessage.setOnClickListener(this);
        tabMy.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        AppUtils.setStatusBarStyle(this, true);
        // Layout manager, decoration and adapter are all in place before loadVoiceUsers is called,
        // so a result passed to showVoiceUsers always has an adapter to fill.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, 0, 0));
        adapter = new CallSquareAdapter();
        recyclerView.setAdapter(adapter);
        // Whole-item clicks and child-view clicks both lead to the dialog, so nothing in a row can
        // be used before the user confirms.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showPersonalDialog();
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                showPersonalDialog();
            }
        });
        // The grid stays empty until the presenter calls showVoiceUsers.
        presenter.loadVoiceUsers(1);
    }

    @Override
    public void onClick(View v) {
        showPersonalDialog();
    }

    @Override
    public void showVoiceUsers(List<VoiceUserData> users) {
        // setNewData replaces the whole list rather than appending to it.
        adapter.setNewData(users);
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onEmptyState() {

    }

    @Override
    public void navigateToLogin() {
        // finish() removes this screen, so Back from the login screen does not return here.
        Intent loginIntent = new Intent(FakeMainActivity.this, LoginActivity.class);
        startActivity(loginIntent);
        finish();
    }

    /**
     * A new dialog is built on each call, so every tap shows a fresh instance with its own
     * callback.
     */
    private void showPersonalDialog() {
        PersonalDialogFragment dialog = new PersonalDialogFragment();
        dialog.disableMainActivityRedirect();
        dialog.setCallback(new PersonalDialogFragment.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // Services, ImeiProvider and agreePrivacy run before any identifier is read, so in
                // this flow the reads happen only after the user confirms.
                MyApplication.getInstance().initAppServices();
                ImeiProvider.init(MyApplication.getInstance());
                presenter.agreePrivacy();
                // TextUtils.isEmpty treats null and "" alike; in that case the OAID is fetched,
                // and image setup and the upload both wait inside the callback for the fetched
                // value.
                if (TextUtils.isEmpty(DeviceIdentity.getOaid(MyApplication.getInstance().getApplicationContext()))) {
                    DeviceIdentity.fetchOaid(FakeMainActivity.this, oaid -> {
                        MyApplication.getInstance().initImageConfig();
                        presenter.uploadDeviceInfo(
                                DeviceIdentity.getImei(FakeMainActivity.this),
                                oaid,
                                DeviceIdentity.getDeviceId2(MyApplication.getInstance().getApplicationContext()),
                                DeviceInfo2.getModel(),
                                AppUtils.getSystemVersion(),
                                DeviceIdentity.getUserAgent(),
                                DeviceInfo.getAndroidId(MyApplication.getInstance()));
                    });
                } else {
                    // The OAID is already stored, so the same image setup and upload run
                    // immediately, reading the OAID again through this activity as the context.
                    MyApplication.getInstance().initImageConfig();
                    presenter.uploadDeviceInfo(DeviceIdentity.getImei(FakeMainActivity.this),
                            DeviceIdentity.getOaid(FakeMainActivity.this),
                            DeviceIdentity.getDeviceId2(MyApplication.getInstance().getApplicationContext()),
                            DeviceInfo2.getModel(),
                            AppUtils.getSystemVersion(),
                            DeviceIdentity.getUserAgent(),
                            DeviceInfo.getAndroidId(MyApplication.getInstance()));
                }
            }
        });
        // Not cancelable, so Back or a tap outside does not dismiss it; the user has to answer it.
        // The tag lets the fragment manager find it later.
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "PersonalDialogFragment");
    }
}
