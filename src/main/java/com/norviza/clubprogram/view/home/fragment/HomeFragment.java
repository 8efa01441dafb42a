/*
 * Builds the home screen as two RecommendFragment pages inside a swipe-disabled ViewPager2 driven
 * by a DslTabLayout. The tab layout changes pages through a ViewPagerDelegate. That delegate also
 * records the selected page and posts the selected page's current user as a UserInfoEvent on the
 * default EventBus. An appearance menu icon opens the face card screen.
 */
package com.norviza.clubprogram.view.home.fragment;

import org.greenrobot.eventbus.EventBus;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.angcyo.tablayout.DslTabLayout;
import com.angcyo.tablayout.ViewPagerDelegate;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseFragment;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.home.activity.FaceCardActivity;
import com.norviza.clubprogram.view.home.adapter.HomeViewPagerAdapter;

import event.UserInfoEvent;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

/**
 * describe: 该类的作用:首页
 */
public class HomeFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    DslTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager2 viewpager;
    @BindView(R.id.im_user_appearance_menu)
    ImageView imUserAppearanceMenu;

    private HomeViewPagerAdapter pagerAdapter;
    private RecommendFragment firstFragment;
    private RecommendFragment secondFragment;
    //当前tab
    private int currentPage = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        int statusbarHeight = AppUtils.getStatusBarHeight(activity);
        // The tab layout is centred horizontally, with a top margin equal to the status bar height
        // and a fixed height from home_tab_bar_height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, activity.getResources().getDimensionPixelOffset(R.dimen.home_tab_bar_height));
        layoutParams.setMargins(0, statusbarHeight, 0, 0);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        tabLayout.setLayoutParams(layoutParams);
        List<Fragment> fragmentList = new ArrayList<>();
        // The two pages differ only by the string passed to newInstance, "0" and "1", in tab
        // order.
        firstFragment = RecommendFragment.newInstance("0");
        secondFragment = RecommendFragment.newInstance("1");
        fragmentList.add(firstFragment);
        fragmentList.add(secondFragment);
        //切换菜单
        pagerAdapter = new HomeViewPagerAdapter(this, fragmentList);
        viewpager.setAdapter(pagerAdapter);
        //禁止滑动
        viewpager.setUserInputEnabled(false);
        tabLayout.setupViewPager(new ViewPagerDelegate() {
            @Override
            public void onSetCurrentItem(int oldPage, int newPage) {
                //当不相邻时，ViewPager不会切换动画
                viewpager.setCurrentItem(newPage, Math.abs(newPage - oldPage) <= 1);
                currentPage = newPage;
                // After the switch, the newly selected page's getCurrentUser result is broadcast.
                // A null page or a null user posts nothing.
                UserInfo userInfo = null;
                if (newPage == 0) {
                    if (firstFragment != null) {
                        userInfo = firstFragment.getCurrentUser();
                    }
                } else {
                    if (secondFragment != null) {
                        userInfo = secondFragment.getCurrentUser();
                    }
                }
                if (userInfo != null) {
                    EventBus.getDefault().post(new UserInfoEvent(userInfo));
                }
            }

            @Override
            public int onGetCurrentItem() {
                // Lets the tab layout read the selected index from the pager itself.
                return viewpager.getCurrentItem();
            }
        });
    }

    @OnClick({ R.id.im_user_appearance_menu})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_user_appearance_menu:
                //颜值详情
                startActivity(new Intent(getActivity(), FaceCardActivity.class));
                break;
        }
    }

}
