/*
 * Shows an income screen with two swipeable pages, each a MyIncomeFragment built with argument 1
 * or 2, under a title bar. Two tab layouts and the ViewPager2 stay in step both ways: a tap on a
 * tab moves the pager, and each page change updates which tab is selected.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import app.util.TitleBar;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.view.club.adapter.InviteRecordViewPagerAdapter;
import com.norviza.clubprogram.view.my.fragment.MyIncomeFragment;

import java.util.ArrayList;
import java.util.List;

//我的收益
public class MyIncomeActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.vPager)
    ViewPager2 vPager;
    @BindView(R.id.ll_unauth)
    LinearLayout llUnAuth;
    @BindView(R.id.ll_auth)
    LinearLayout llAuth;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_income;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        new TitleBar(this).setMessageText("我的收入");

        List<Fragment> list=new ArrayList<>();
        // Page order fixes the tab mapping: index 0 belongs to ll_unauth and index 1 to ll_auth,
        // and both onClick and the page callback assume this.
        Fragment fragment0 =MyIncomeFragment.newInstance(1);
        Fragment fragment1=MyIncomeFragment.newInstance(2);
        list.add(fragment0);
        list.add(fragment1);

        InviteRecordViewPagerAdapter adapter = new InviteRecordViewPagerAdapter(this);
        adapter.setFragments(list);
        vPager.setAdapter(adapter);

        // LinearLayout.HORIZONTAL and ViewPager2.ORIENTATION_HORIZONTAL are both 0, so this gives
        // horizontal paging.
        vPager.setOrientation(LinearLayout.HORIZONTAL);
        llUnAuth.setOnClickListener(this);
        llAuth.setOnClickListener(this);
        // The pager opens on page 0, so its tab starts selected before any callback fires.
        llUnAuth.setSelected(true);
        vPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Exactly one tab ends up selected: position 0 selects ll_unauth and any other
                // position selects ll_auth.
                boolean b=position==0;
                llUnAuth.setSelected(b);
                llAuth.setSelected(!b);
            }
        });


        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_unauth:
                vPager.setCurrentItem(0);
                break;
            case R.id.ll_auth:
                vPager.setCurrentItem(1);
                break;
        }
    }

}
