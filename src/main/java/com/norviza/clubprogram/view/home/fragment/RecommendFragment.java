/*
 * Builds a paged feed of HomeVideoFragment pages from recommended users fetched in batches. reload
 * resets state, may add a fixed service-user page first, picks the sequence list and request type,
 * and asks the presenter for the first batch. The presenter answers through showUsers or
 * showError. showUsers appends pages, keeping users and fragments in matching order, and
 * loadNextPage fetches more until the sequence list runs out. Page changes post
 * CurrentUserChangedEvent for the user shown.
 */
package com.norviza.clubprogram.view.home.fragment;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.home.adapter.RecommendViewPagerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import event.CurrentUserChangedEvent;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import video.VideoPlayerManager;

import app.mvp.club.RecommendPresenter;
import app.mvp.club.RecommendView;

import app.util.AppUtils;

public class RecommendFragment extends BaseMvpFragment<RecommendPresenter> implements RecommendView {
    @BindView(R.id.swipe_layout) SmartRefreshLayout swipeLayout;
    @BindView(R.id.viewpager) ViewPager2 viewpager;
    @BindView(R.id.layout_no_network) LinearLayout layoutNoNetwork;
    @BindView(R.id.tv_refresh) TextView tvRefresh;
    @BindView(R.id.layout_no_data) LinearLayout layoutNoData;

    private RecommendViewPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private List<UserInfo> users = new ArrayList<>();
    private String type;
    private UserInfo loginUser = MyApplication.getInstance().getUserInfo();
    private int pageIndex = 0;
    private UserInfo currentUser;
    private int currentPosition;
    private boolean loadFinished = false;

    /**
     * Entries from splitting the configured or default sequence on ";"; pageIndex picks the entry
     * sent with each request.
     */
    private String[] sequences;
    private String requestType;

    /**
     * The sequence comes from the recommend setting when it has one, otherwise from the default.
     * Type "1" always requests "4"; other types request "1" with a setting and "3" without, which
     * affects how loadNextPage steps.
     */
    private void reload() {
        fragments.clear();
        users.clear();
        addServiceUser();
        pageIndex = 0;
        loadFinished = false;
        if (MyApplication.getInstance().getRecommendSetting() == null || MyApplication.getInstance().getRecommendSetting().getSequence() == null) {
            sequences = MyApplication.getInstance().getDefaultSequence().split(";");
            if ("1".equals(type)) {
                requestType = "4";
            } else {
                requestType = "3";
            }
        } else {
            sequences = MyApplication.getInstance().getRecommendSetting().getSequence().split(";");
            if ("1".equals(type)) {
                requestType = "4";
            } else {
                requestType = "1";
            }
        }
        presenter.getRecommendUsers(loginUser.getUserId(), loginUser.getToken(), sequences[pageIndex], requestType);
    }

    /**
     * For type "0", the first sequence entry is asked twice when it started with request "1" and
     * returned under 50 users: with 30 users, the second call keeps pageIndex 0 and sends "2". The
     * next call moves to entry 1 with "3". Other types just advance the entry.
     */
    private void loadNextPage() {
        if (loadFinished) {
            return;
        }
        if ("0".equals(type)) {
            if (pageIndex == 0 && users.size() < 50 && "1".equals(requestType)) {
                requestType = "2";
            } else {
                pageIndex++;
                requestType = "3";
            }
        } else {
            pageIndex++;
        }
        // Past the last entry nothing is requested and loadFinished stops further calls until
        // reload.
        if (pageIndex < sequences.length) {
            presenter.getRecommendUsers(loginUser.getUserId(), loginUser.getToken(), sequences[pageIndex], requestType);
        } else {
            loadFinished = true;
        }
    }

    public static RecommendFragment newInstance(String type) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A viewer who already has a club gets no service page; otherwise it is always index 0, which
     * is why reload calls this before any batch arrives.
     */
    private void addServiceUser() {
        if (MyApplication.getInstance().getUserData().getClub() != null) {
            return;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId("3");
        userInfo.setIsHideBeauty(0);
        userInfo.setBeautyVideo(MyApplication.getInstance().getAppConfig().getIntroductionVideoUrl());
        userInfo.setBeautyCover(MyApplication.getInstance().getAppConfig().getIntroductionVideoCover());
        userInfo.setIsHidePosition(1);
        userInfo.setIsHideOnline(1);
        userInfo.setNickname("Demo客服");
        users.add(userInfo);
        fragments.add(HomeVideoFragment.newInstance(userInfo));
    }

    @Override
    public void showUsers(List<UserInfo> userList) {
        swipeLayout.finishRefresh();
        List<Fragment> newFragments = new ArrayList<>();
        for (UserInfo userInfo : userList) {
            newFragments.add(HomeVideoFragment.newInstance(userInfo));
        }
        // After the first batch the adapter gets the grown list again. At position 0 no page
        // change fires, so the first user is announced here.
        if (pagerAdapter != null) {
            fragments.addAll(newFragments);
            users.addAll(userList);
            pagerAdapter.setFragments(fragments);
            if (currentPosition == 0) {
                if (users.size() > 0) {
                    EventBus.getDefault().post(new CurrentUserChangedEvent(users.get(0)));
                }
            }
        } else {
            fragments.addAll(newFragments);
            users.addAll(userList);
            // The first batch creates the adapter and registers the page callback once; later
            // batches take the branch above.
            pagerAdapter = new RecommendViewPagerAdapter(this, fragments);
            viewpager.setAdapter(pagerAdapter);
            viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // The size check skips positions without a user. Passing half the list asks
                    // for more: with 40 users, moving to position 21 calls loadNextPage.
                    if (users.size() > position) {
                        currentPosition = position;
                        currentUser = users.get(position);
                        EventBus.getDefault().post(new CurrentUserChangedEvent(currentUser));
                        if (!loadFinished && position > users.size() / 2) {
                            loadNextPage();
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                }
            });
        }
        // Expects about 50 users per sequence entry: with pageIndex 0 and 20 users loaded, another
        // request follows at once, so short batches chain until the target count or the last entry
        // is reached.
        if (users.size() < (pageIndex + 1) * 50) {
            loadNextPage();
        }
        // 当前没有数据
        if (users.size() == 0) {
            layoutNoNetwork.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.VISIBLE);
            viewpager.setVisibility(View.GONE);
        } else {
            layoutNoNetwork.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.GONE);
            viewpager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds only the last selected page's user; it stays null until the pager reports a page
     * change.
     */
    UserInfo getCurrentUser() {
        return currentUser;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initData() {
        reload();
    }

    @Override
    protected RecommendPresenter createPresenter() {
        return new RecommendPresenter();
    }

    @Override
    protected void initView() {
        super.initView();

        // Read before initData's reload uses it to choose request types; the argument must be
        // present.
        type = getArguments().getString("type");

        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reload();
            }
        });
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared video player is released when the feed goes, and pausing it in onPause stops
        // playback of whichever page was active.
        VideoPlayerManager.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoPlayerManager.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onTokenExpired() {
        AppUtils.toLogin(activity, "登录信息已过期，请重新登录");
    }

    @Override
    public void showError(String message) {
        swipeLayout.finishRefresh(false);
        // Errors only change the empty-state views while no users are loaded. An existing list
        // stays visible, and only the exact network-error message shows the no-network layout.
        if (users.size() == 0) {
            if (message.equals("网络错误")) {
                layoutNoNetwork.setVisibility(View.VISIBLE);
                layoutNoData.setVisibility(View.GONE);
                viewpager.setVisibility(View.GONE);
            } else {
                layoutNoNetwork.setVisibility(View.GONE);
                layoutNoData.setVisibility(View.VISIBLE);
                viewpager.setVisibility(View.GONE);
            }
        } else {
            layoutNoNetwork.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.GONE);
            viewpager.setVisibility(View.VISIBLE);
        }
    }
}
