/*
 * Shows two NewClubFragment pages, built with 1 and 2, in a ViewPager2 under a DslTabLayout,
 * titled "添加俱乐部". Tabs and pager are linked both ways. The delegate given to setupViewPager lets
 * the tab layout read and set the pager's current item. A page change callback passes the pager's
 * scroll state, scroll offset and selection back to the tab layout. initListeners and initData do
 * nothing here.
 */
package com.norviza.clubprogram.view.club.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.angcyo.tablayout.DslTabLayout;
import com.angcyo.tablayout.ViewPagerDelegate;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.view.club.fragment.NewClubFragment;
import com.norviza.clubprogram.view.main.adapter.MainViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.TitleBar;

public class JoinClubActivity extends BaseActivity {

  @BindView(R.id.tab_layout) DslTabLayout tabLayout;
  @BindView(R.id.viewpager) ViewPager2 viewpager;
  private TitleBar titleBar;
  private MainViewPagerAdapter adapter;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_join_club;
  }

  @Override
  protected void initView() {
    titleBar = new TitleBar(this);
    titleBar.setMessageText("添加俱乐部");
    List<Fragment> lists = new ArrayList<>();
    lists.add(NewClubFragment.newInstance(1));
    lists.add(NewClubFragment.newInstance(2));
    adapter = new MainViewPagerAdapter(this, lists);
    viewpager.setAdapter(adapter);
    // Tab taps reach the pager through this delegate; the tab layout does not hold the pager
    // itself.
    tabLayout.setupViewPager(new ViewPagerDelegate() {
      @Override
      public int onGetCurrentItem() {
        return viewpager.getCurrentItem();
      }

      @Override
      public void onSetCurrentItem(int oldIndex, int model) {
        // Animates only between neighbouring pages: going from 0 to 1 slides, while a jump of two
        // or more pages would switch at once.
        viewpager.setCurrentItem(model, Math.abs(model - oldIndex) <= 1);
      }
    });
    // Each pager event's arguments are handed to the tab layout unchanged.
    viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageScrollStateChanged(int state) {
        tabLayout.h(state);
      }

      @Override
      public void onPageScrolled(int pos, float positionOffset, int positionOffsetPx) {
        tabLayout.i(pos, positionOffset, positionOffsetPx);
      }

      @Override
      public void onPageSelected(int position) {
        tabLayout.j(position);
      }
    });
  }

  @Override
  protected void initListeners() {

  }

  @Override
  protected void initData() {

  }
}
