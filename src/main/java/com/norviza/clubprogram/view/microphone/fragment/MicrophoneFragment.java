/*
 * Hosts the microphone tab, which has a title bar placed below the status bar, two tab labels, a
 * non-swipeable pager with two MicrophoneListFragment pages, and a counter of today's remaining
 * accosts. initView builds the pager, applies the starting tab style and wires the tab clicks.
 * Page changes restyle the tabs and record currentPage, which scrollCurrentListToTop uses to pick
 * the list to scroll. The fragment registers with EventBus in initView and unregisters in
 * onDestroy, and each UpdateEvent in between re-reads the count from the application's UserData.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.community.SummonData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.community.adapter.CommunityViewPager;
import com.norviza.clubprogram.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import mvp.MicrophonePresenter;
import mvp.MicrophoneView;

import event.UpdateEvent;

import app.util.AppUtils;

public class MicrophoneFragment extends BaseMvpFragment<MicrophonePresenter> implements MicrophoneView {
    @BindView(R.id.layout_title)
    LinearLayout layoutTitle;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.line_recommend)
    TextView lineRecommend;
    @BindView(R.id.layout_recommend)
    LinearLayout layoutRecommend;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.line_new)
    TextView lineNew;
    @BindView(R.id.layout_new)
    LinearLayout layoutNew;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.tv_accost_time)
    TextView tvAccostTime;
    @BindView(R.id.ll_accost)
    LinearLayout llAccost;
    @BindView(R.id.tv_accost_type)
    TextView tv_accost_type;
    /**
     * Pager contents in index order: index 0 is the type "1" list and index 1 is the type "2"
     * list.
     */
    private List<Fragment> fragments;
    /**
     * Index of the visible page, kept in step by the page listener and by the tab clicks.
     */
    private int currentPage = 0;
    private MicrophoneListFragment recommendListFragment;
    private MicrophoneListFragment newListFragment;
    private CommunityViewPager pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_microphone;
    }

    @Override
    protected void initData() {

    }

    /**
     * Uses viewPager, so it must run after views are bound; initView calls it.
     */
    private void setupViewPager() {
        fragments = new ArrayList<>();
        // The type "1" list goes in first, at index 0, which is the page shown under the recommend
        // tab. The type "2" list is at index 1, under the new tab. scrollCurrentListToTop relies
        // on this order.
        newListFragment = MicrophoneListFragment.newInstance("1");
        recommendListFragment = MicrophoneListFragment.newInstance("2");
        fragments.add(newListFragment);
        fragments.add(recommendListFragment);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed; the other
        // page is capped at STARTED.
        pagerAdapter = new CommunityViewPager(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 emphasises the recommend tab (22sp, white, underline shown) and mutes the
                // new tab (16sp, color_ddd, no underline). Any other position does the reverse.
                if (position == 0) {
                    tvNew.setTextSize(16);
                    tvNew.setTextColor(context.getResources().getColor(R.color.color_ddd));
                    lineNew.setVisibility(View.GONE);

                    tvRecommend.setTextSize(22);
                    tvRecommend.setTextColor(context.getResources().getColor(R.color.white));
                    lineRecommend.setVisibility(View.VISIBLE);
                } else {
                    tvNew.setTextSize(22);
                    tvNew.setTextColor(context.getResources().getColor(R.color.white));
                    lineNew.setVisibility(View.VISIBLE);

                    tvRecommend.setTextSize(16);
                    tvRecommend.setTextColor(context.getResources().getColor(R.color.color_ddd));
                    lineRecommend.setVisibility(View.GONE);
                }
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit of 2 on each side covers both pages, so neither list fragment's view is torn
        // down when the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * No-op: the list pages show user lists, summon data and errors themselves.
     */
    @Override
    public void showUserList(List<UserInfo> list) {

    }

    @Override
    public void showSummonData(SummonData summonData, int userId) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected MicrophonePresenter createPresenter() {
        return new MicrophonePresenter();
    }

    /**
     * Reads the count afresh from the application's UserData on every call. It returns quietly
     * while tvAccostTime is null, for example when an UpdateEvent arrives and no views are bound.
     */
    public void updateAccostCount() {
        if (tvAccostTime == null) {
            return;
        }
        UserData userData = MyApplication.getInstance().getUserData();
        tvAccostTime.setText(String.valueOf(userData.getTodayRemainAccostCount()));
    }

    //滚动当前fragment列表至顶部
    public void scrollCurrentListToTop() {
        // currentPage 0 maps to newListFragment because that fragment was added to the pager
        // first. Values other than 0 and 1 do nothing.
        switch (currentPage) {
            case 0:
                if (newListFragment == null) {
                    return;
                }
                newListFragment.scrollToTop();
                break;
            case 1:
                if (recommendListFragment == null) {
                    return;
                }
                recommendListFragment.scrollToTop();
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Paired with the unregister in onDestroy; onEvent receives UpdateEvent only while this
        // registration lasts.
        EventBus.getDefault().register(this);
        int statusHeight = AppUtils.getStatusBarHeight(context);
        // The title height comes from a dimension resource, and the top margin equals the status
        // bar height, so the title sits just below the status bar.
        LinearLayout.LayoutParams titlePanelLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.community_title_height));
        titlePanelLayoutParams.setMargins(0, statusHeight, 0, 0);
        layoutTitle.setLayoutParams(titlePanelLayoutParams);
        setupViewPager();

        // The page-0 style is set by hand here because the page listener fires on page changes,
        // not for the starting page.
        UserData userData = MyApplication.getInstance().getUserData();
        tvAccostTime.setText(String.valueOf(userData.getTodayRemainAccostCount()));
        tvNew.setTextSize(16);
        tvNew.setTextColor(context.getResources().getColor(R.color.color_ddd));
        lineNew.setVisibility(View.GONE);

        tvRecommend.setTextSize(22);
        tvRecommend.setTextColor(context.getResources().getColor(R.color.white));
        lineRecommend.setVisibility(View.VISIBLE);
        layoutRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recommend tab selects page 0 and the new tab selects page 1, matching the
                // pager order.
                currentPage = 0;
                viewPager.setCurrentItem(0);
            }
        });
        layoutNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPage = 1;
                viewPager.setCurrentItem(1);
            }
        });
    }

    @Override
    public void onDestroy() {
        fragments = null;
        // The check skips unregistering when initView never ran and so never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * With EventBus's default thread mode, the handler runs on the thread that posted the event.
     * It updates a view, so these events must be posted from the main thread.
     */
    @Subscribe
    public void onEvent(UpdateEvent event) {
        updateAccostCount();
    }
}
