/*
 * Shell of a call screen tied to CallPresenter. It inflates the app's call layout and, in
 * initView, reads a cancelled-call string from the easeui library resources. The click, sensor,
 * presenter-callback and onPause methods do nothing beyond calling super where shown.
 */
package com.norviza.clubprogram.view.club.activity;

import android.annotation.SuppressLint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.View;

import com.hyphenate.easeui.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.summon.VoiceOrderData;

import mvp.CallPresenter;
import presenter.CallView;

@SuppressLint("Registered")
public class CallActivity extends BaseMvpActivity<CallPresenter> implements CallView, View.OnClickListener, SensorEventListener {

    String cancelledText;

    @Override
    protected int getLayoutId() {
        // Written in full because the imported R here is the easeui library's resource class, not
        // the app's.
        return com.norviza.clubprogram.R.layout.activity_call;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected CallPresenter createPresenter() {
        return new CallPresenter();
    }

    @Override
    public void showUserData(UserData userInfo) {

    }

    @Override
    protected void initView() {
        super.initView();
        // Looked up through the library R import, so the string comes from the easeui resources.
        cancelledText = getResources().getString(R.string.Has_been_cancelled);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onCallEnded() {

    }

    @Override
    public void showVoiceOrder(VoiceOrderData order) {

    }
}
