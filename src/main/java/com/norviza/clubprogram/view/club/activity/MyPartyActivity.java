/*
 * Shows the user's parties in a two-page horizontal ViewPager2, with ongoing on page 0 and
 * completed on page 1. Two header rows, llOngoing and llComplete, stay in step with the pager.
 * Both pages use the man or the woman fragment type, picked from the current user's sex code, and
 * are built with false for page 0 and true for page 1. Tapping a header sets the pager item, and
 * the page callback then marks exactly one header as selected.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.view.club.adapter.MyPartViewPager;
import com.norviza.clubprogram.view.club.fragment.MyPartManFragment;
import com.norviza.clubprogram.view.club.fragment.MyPartWomanFragment;

import java.util.ArrayList;
import java.util.List;

import app.util.TitleBar;

/***
 *
 * 类描述：我的聚会界面
 */
public class MyPartyActivity extends BaseActivity implements View.OnClickListener {

  @BindView(R.id.ll_ongoing) LinearLayout llOngoing;
  @BindView(R.id.viewPager2) ViewPager2 viewPager2;
  @BindView(R.id.ll_complete) LinearLayout llComplete;
  private MyPartViewPager pagerAdapter;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_my_party;
  }

  @Override
  protected void initView() {
    TitleBar titleBar = new TitleBar(this);
    titleBar.setMessageText("我的聚会");
    List<Fragment> lists = new ArrayList<>();
    // 判断性别
    boolean isMan = MyApplication.getInstance().getUserInfo().getSex() == 1;
    if (isMan) {
      lists.add(new MyPartManFragment(false));
      lists.add(new MyPartManFragment(true));
    } else {
      lists.add(new MyPartWomanFragment(false));
      lists.add(new MyPartWomanFragment(true));
    }
    // The list must be set on the adapter before it is attached to the pager.
    pagerAdapter = new MyPartViewPager(this);
    pagerAdapter.setFragments(lists);
    viewPager2.setAdapter(pagerAdapter);
    viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
    // Page 0 is current from the start, so its header is marked by hand rather than waiting for a
    // page callback.
    llOngoing.setSelected(true);
    viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageSelected(int position) {
        super.onPageSelected(position);
        // The two flags always differ: position 0 selects ongoing, and position 1 selects
        // complete.
        llOngoing.setSelected(position == 0);
        llComplete.setSelected(position != 0);
      }
    });
    pagerAdapter.notifyDataSetChanged();
  }

  @Override
  protected void initListeners() {

  }

  /**
   * Reached through the debouncing listeners set in the binding class, not through a listener this
   * activity sets itself.
   */
  @OnClick({ R.id.ll_ongoing, R.id.ll_complete }) @Override public void onClick(View v) {
    // Ids other than the two headers fall through without any action.
    switch (v.getId()) {
      case R.id.ll_ongoing:
        viewPager2.setCurrentItem(0);
        break;
      case R.id.ll_complete:
        viewPager2.setCurrentItem(1);
        break;
    }
  }

  @Override
  protected void initData() {

  }
}
