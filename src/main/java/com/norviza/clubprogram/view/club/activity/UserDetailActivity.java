/*
 * Hosts UserDetailFragment for the user whose id arrives in the "targetId" extra, and passes every
 * Intent extra on as the fragment's arguments.
 */
package com.norviza.clubprogram.view.club.activity;

import android.text.TextUtils;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.view.my.fragment.UserDetailFragment;

import app.util.AppUtils;

public class UserDetailActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_detail;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        String targetId = getIntent().getStringExtra("targetId");
        // With no id the screen stays empty and the status bar style is left unchanged.
        if (TextUtils.isEmpty(targetId)) return;

        AppUtils.setStatusBarStyle(this, true);

        // 显示用户个人资料
        UserDetailFragment mFragment = new UserDetailFragment();
        mFragment.setUserId(targetId);
        mFragment.setArguments(getIntent().getExtras());
        // The fragment is added into R.id.container, and commit schedules the transaction rather
        // than running it at once.
        getSupportFragmentManager().beginTransaction().add(R.id.container, mFragment).commit();
    }
}
