/*
 * Hosts two InviteRecordFragment pages in a ViewPager2, created with arguments 1 and 2, with two
 * header tabs that switch between them; a search icon opens InviteRecordSearchActivity. The tab
 * highlight follows the pager. A tab click only sets the current page, and the page-change
 * callback then updates the selected state of both tabs, so tabs and pages stay matched whether
 * the user taps or swipes.
 */
package com.norviza.clubprogram.view.my.activity;

import app.util.TitleBar;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.view.club.adapter.InviteRecordViewPagerAdapter;
import com.norviza.clubprogram.view.my.fragment.InviteRecordFragment;

import java.util.ArrayList;
import java.util.List;

public class InviteRecordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.invite_record_unauthorize_ll)
    LinearLayout llUnAuth;

    @BindView(R.id.invite_record_authorize_ll)
    LinearLayout llAuth;

    @BindView(R.id.invite_record_view_pager2)
    ViewPager2 vPager;

    @BindView(R.id.iv_search_bar)
    ImageView searchImg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_record;
    }

    @Override
    protected void initView() {
        new TitleBar(this).setMessageText("邀请记录");

        // Shows the search icon and sends its clicks to onClick.
        if (searchImg != null) {
            searchImg.setVisibility(View.VISIBLE);
            searchImg.setOnClickListener(this);
        }

        // The order of this list fixes the page indexes: index 0 is the newInstance(1) page tied
        // to llUnAuth, and index 1 is the newInstance(2) page tied to llAuth. onClick and the page
        // callback both depend on this order.
        List<Fragment> items = new ArrayList<>();
        InviteRecordFragment unAuth = InviteRecordFragment.newInstance(1);
        InviteRecordFragment auth = InviteRecordFragment.newInstance(2);
        items.add(unAuth);
        items.add(auth);

        InviteRecordViewPagerAdapter pagerAdapter = new InviteRecordViewPagerAdapter(this);
        pagerAdapter.setFragments(items);
        vPager.setAdapter(pagerAdapter);
        vPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        llUnAuth.setOnClickListener(this);
        llAuth.setOnClickListener(this);

        // Marks the first tab directly, because the pager starts on page 0 before the callback
        // below is registered.
        llUnAuth.setSelected(true);

        vPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Page 0 highlights llUnAuth and clears llAuth; any other page does the reverse.
                boolean isAuth = position == 0;
                llUnAuth.setSelected(isAuth);
                llAuth.setSelected(!isAuth);
            }
        });


        pagerAdapter.notifyDataSetChanged();

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Tab clicks only move the pager, and highlighting is left to onPageSelected; the search
        // icon starts the search screen.
        switch (v.getId()) {
            case R.id.invite_record_unauthorize_ll:
                vPager.setCurrentItem(0);
                break;
            case R.id.invite_record_authorize_ll:
                vPager.setCurrentItem(1);
                break;

            case R.id.iv_search_bar:
                startActivity(new Intent(this, InviteRecordSearchActivity.class));
                break;
        }
    }
}
