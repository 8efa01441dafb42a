/*
 * Account screen with two swipeable pages: AssetFragment at index 0 and WithdrawFragment at index
 * 1. The user can switch pages by swiping or by tapping one of two header layouts. The headers'
 * selected state follows the pager through a page-change callback. The title bar's right-hand text
 * leads to withdrawal, which depends on the user having a card number in their certification data.
 */
package com.norviza.clubprogram.view.my.activity;

import app.util.TitleBar;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.entiy.my.CertificationData;
import com.norviza.clubprogram.view.club.adapter.InviteRecordViewPagerAdapter;
import com.norviza.clubprogram.view.my.dialog.CertificationCardFragment;
import com.norviza.clubprogram.view.my.fragment.AssetFragment;
import com.norviza.clubprogram.view.my.fragment.WithdrawFragment;

import java.util.ArrayList;
import java.util.List;

public class AssetRecordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.invite_record_view_pager2)
    ViewPager2 vPager;
    @BindView(R.id.invite_record_unauthorize_ll)
    LinearLayout llUnAuth;
    @BindView(R.id.invite_record_authorize_ll)
    LinearLayout llAuth;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_asset_record;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {

        TitleBar titleBar = new TitleBar(AssetRecordActivity.this);
        titleBar.setMessageText("我的账户");

        TextView textView = titleBar.showRightText();
        textView.setText("提现");
        textView.setOnClickListener(v -> onWithdrawClicked(v));

        // List order fixes page indices, and onClick and the page callback both rely on asset
        // being 0 and withdraw being 1.
        List<Fragment> mFragments = new ArrayList<>();
        AssetFragment assetFragment = new AssetFragment();
        WithdrawFragment withdrawFragment = new WithdrawFragment();
        mFragments.add(assetFragment);
        mFragments.add(withdrawFragment);
        InviteRecordViewPagerAdapter inviteRecordViewPagerAdapter = new InviteRecordViewPagerAdapter(AssetRecordActivity.this);
        inviteRecordViewPagerAdapter.setFragments(mFragments);
        vPager.setAdapter(inviteRecordViewPagerAdapter);
        vPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        llUnAuth.setOnClickListener(this);
        llAuth.setOnClickListener(this);

        // The first header is marked selected up front to match the pager's initial page 0.
        llUnAuth.setSelected(true);
        vPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Any position other than 0 selects the second header, so exactly one header is
                // selected for either page.
                llUnAuth.setSelected(position == 0 ? true : false);
                llAuth.setSelected(position == 0 ? false : true);
            }
        });
        inviteRecordViewPagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {

    }

    private void onWithdrawClicked(View view) {
        CertificationData certification = MyApplication.getInstance().getUserData().getCertification();
        // A null certification, a null card number and an empty card number all count as no card.
        // In that case the user is shown the card certification dialog instead of the cash-out
        // screen.
        if (certification == null || certification.getCardNo() == null || certification.getCardNo().length() <= 0) {
            CertificationCardFragment certificationCardFragment = new CertificationCardFragment();
            certificationCardFragment.show(getSupportFragmentManager(), "CertificationCardFragment");
            // When the dialog reports success, CertificationCardActivity is opened.
            certificationCardFragment.setOnSuccessListener(() -> openCertificationCard());
        } else {
            startActivity(new Intent(this, CashOutActivity.class));
        }
    }

    private void openCertificationCard() {
        startActivity(new Intent(this, CertificationCardActivity.class));
    }

    @Override
    public void onClick(View v) {
        // Header taps move the pager to page 0 or 1, and the page callback then updates the
        // selection highlight.
        switch (v.getId()) {
            case R.id.invite_record_unauthorize_ll:
                vPager.setCurrentItem(0);
                break;
            case R.id.invite_record_authorize_ll:
                vPager.setCurrentItem(1);
                break;
        }
    }
}
