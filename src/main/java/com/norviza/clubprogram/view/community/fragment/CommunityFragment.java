/*
 * Builds the community screen: a title bar of tab labels over a pager whose pages are three
 * CommunityListFragment feeds, a KTVFragment and, when the version data carries a promotion URL,
 * an ActivityFragment. initViews does the setup only once user data exists. It styles the labels,
 * wires label clicks to pager indexes and builds the pages, then sets up the rank icon and the
 * first-charge countdown. The pager's page listener is where most restyling happens: it shows or
 * hides the publish button, the dynamic notice and the first-charge banner from the shared flags
 * hasDynamicNotice and firstChargeShowing. A Timer ticks once a second and posts to a Handler that
 * redraws the remaining promo time, and onDestroy stops both and unregisters from EventBus.
 */
package com.norviza.clubprogram.view.community.fragment;

import app.util.AppUtils;
import app.util.StringUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.VersionData;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.club.activity.PublishDynamicActivity;
import com.norviza.clubprogram.view.club.fragment.ActivityFragment;
import com.norviza.clubprogram.view.community.activity.IncomeRankActivity;
import com.norviza.clubprogram.view.community.adapter.CommunityViewPager;
import com.norviza.clubprogram.widget.NoScrollViewPager;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import app.dialog.TwoButtonDialog;
import app.community.MyDynamicsPresenter;
import app.community.ProfileDynamicsView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import event.DynamicNoticeReadEvent;
import event.ShowKtvTabEvent;

public class CommunityFragment extends BaseMvpFragment<MyDynamicsPresenter> implements ProfileDynamicsView, View.OnClickListener {

    /**
     * Views injected by ButterKnife from fragment_community. Each tab has a label TextView, an
     * underline TextView and a clickable LinearLayout, and the selected tab's label is drawn at
     * size 22 with its underline shown.
     */
    @BindView(R.id.title)
    LinearLayout title;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.line_recommend)
    TextView lineRecommend;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.line_new)
    TextView lineNew;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.line_video)
    TextView lineVideo;
    @BindView(R.id.tv_activity)
    TextView tvActivity;
    @BindView(R.id.line_activity)
    TextView lineActivity;
    @BindView(R.id.tv_ktv)
    TextView tvKTV;
    @BindView(R.id.line_ktv)
    TextView lineKTV;
    @BindView(R.id.layout_recommend)
    LinearLayout layoutRecommend;
    @BindView(R.id.layout_new)
    LinearLayout layoutNew;
    @BindView(R.id.layout_video)
    LinearLayout layoutVideo;
    @BindView(R.id.layout_activity)
    LinearLayout layoutActivity;
    @BindView(R.id.layout_ktv)
    LinearLayout layoutKTV;
    @BindView(R.id.view_page)
    NoScrollViewPager viewPager;
    @BindView(R.id.iv_publish_dynamic)
    ImageView ivPublishDynamic;
    @BindView(R.id.iv_rank_icon)
    ImageView ivRankIcon;
    @BindView(R.id.imgCloseFirstCharge)
    ImageView imgCloseFirstCharge;
    @BindView(R.id.firstChargeLayout)
    FrameLayout firstChargeLayout;
    @BindView(R.id.iv_dynamic_notice)
    ImageView ivDynamicNotice;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;

    /**
     * Adapter over the fragments list, so a page's index in that list is its pager position.
     */
    private CommunityViewPager pagerAdapter;
    /**
     * The three feed pages are kept so refreshCurrentList can scroll them, and onDestroy sets them
     * to null.
     */
    private CommunityListFragment newListFragment;
    private CommunityListFragment recommendListFragment;
    private CommunityListFragment videoListFragment;
    private KTVFragment ktvFragment;

    /**
     * Pages in pager order: 0 recommendListFragment, 1 newListFragment, 2 videoListFragment, 3
     * ktvFragment, then an optional promo page at 4. The tab click handlers, onPageSelected and
     * refreshCurrentList all depend on these indexes.
     */
    private List<Fragment> fragments;

    private final String TAG = "CommunityFragment";
    /**
     * Set by showDynamics when the loaded list is empty. Pages 0 to 2 show the notice icon only
     * while it is true.
     */
    boolean hasDynamicNotice = false;
    /**
     * Pager index of the selected page, written by label clicks and onPageSelected and read by
     * refreshCurrentList and initFirstCharge.
     */
    private int currentTab;
    /**
     * Registration instant in epoch milliseconds, parsed in initFirstCharge. It stays 0 if parsing
     * fails.
     */
    private long registerTime;
    /**
     * 86,400,000 ms is 24 hours, the length of the first-charge window counted from registerTime.
     */
    private long firstChargeWindowMillis = 86400000L; // 新用户充值优惠窗口时间
    private boolean hasActivityPromo; // 是否有活动入口
    /**
     * One Timer for the fragment's whole life. Once cancel() has run, a java.util.Timer accepts no
     * further tasks.
     */
    final Timer countDownTimer = new Timer(); // 新用户首充优惠Timer
    /**
     * Copied from the showKTV argument. When true the pager opens on page 3 instead of page 1, and
     * the flag is reset once used.
     */
    private boolean showKtvOnStart = false;
    /**
     * True while the first-charge banner should appear. onPageSelected brings the banner back for
     * pages 0 to 2 only when this is set, and the countdown handler clears it when the window
     * ends.
     */
    private boolean firstChargeShowing = false;

    /**
     * Handles each tick on the looper of the thread that built the fragment, so the Timer thread
     * never touches views itself. It hides the banner and stops the Timer when the promo flag is
     * off or the window has run out; otherwise it writes the remaining time.
     */
    @SuppressLint("HandlerLeak")
    private final Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == messageWhat) {
                // A user-data promo flag other than 1 ends the countdown early. With no user data
                // this check is skipped and counting goes on.
                if (MyApplication.getInstance().getUserData() != null && MyApplication.getInstance().getUserData().getShowFirstPayPromo() != 1) {
                    firstChargeShowing = false;
                    firstChargeLayout.setVisibility(View.GONE);
                    countDownTimer.cancel();
                    return;
                }
                long currentMillis = System.currentTimeMillis();
                // Remaining time is the 24 h window minus the time since registration. For
                // example, 3,600,500 ms after registering this gives 82,799,500 ms.
                long diffTime = firstChargeWindowMillis - (currentMillis - registerTime);
                if (diffTime < 0) {
                    // 已超过24小时，取消倒计时
                    firstChargeShowing = false;
                    firstChargeLayout.setVisibility(View.GONE);
                    countDownTimer.cancel();
                    return;
                }

                // Split into hours, minutes and seconds with integer division. 82,799 s gives hour
                // 82,799 / 3600 = 22, minute 1379 % 60 = 59 and second 59, shown as 22:59:59.
                long seconds = diffTime / 1000;
                long second = seconds % 60;
                long minute = seconds / 60 % 60;
                long hour = seconds / 3600;
                Formatter formatter = new Formatter();
                String showTime = formatter.format("%02d:%02d:%02d",  hour, minute, second).toString();

                tvCountDown.setText(showTime);
            }
        }
    };
    /**
     * Message code shared by the handler, the Timer task, initFirstCharge and the removeMessages
     * call in onDestroy.
     */
    private final int messageWhat = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community;
    }

    @Override
    protected MyDynamicsPresenter createPresenter() {
        return new MyDynamicsPresenter();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Paired with the unregister in onDestroy. From here on the fragment receives
        // DynamicNoticeReadEvent and ShowKtvTabEvent.
        EventBus.getDefault().register(this);

        // The fragment must be created with an arguments Bundle; a null getArguments() would throw
        // here.
        showKtvOnStart = getArguments().getBoolean("showKTV");

        // Pushes the 50dp title bar down by the status bar height so the tabs sit below it.
        int status = AppUtils.getStatusBarHeight(mContext);
        ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dp_50));
        layoutParams.setMargins(0, status, 0, 0);
        title.setLayoutParams(layoutParams);
        // Without user data everything below is skipped: no tab listeners, pages, rank icon or
        // countdown are set up. initFirstCharge relies on this check having passed.
        if (MyApplication.getInstance().getUserData() == null) {
            return;
        }
        // Only this branch asks the presenter for the user's own dynamics, and the result arrives
        // in showDynamics.
        if (MyApplication.getInstance().getUserData().getUserInfo().getSex() == 2) { //性别为女
            mPresenter.loadMyDynamics();
        }
        // This initial styling highlights tvNew, as the page 0 branch of onPageSelected does.
        // initFragments then selects page 1 or 3, and the listener restyles the labels.
        tvRecommend.setTextSize(16);
        tvRecommend.setTextColor(mContext.getResources().getColor(R.color.grey));
        lineRecommend.setVisibility(View.GONE);

        tvVideo.setTextSize(16);
        tvVideo.setTextColor(mContext.getResources().getColor(R.color.grey));
        lineVideo.setVisibility(View.GONE);

        tvNew.setTextSize(22);
        tvNew.setTextColor(mContext.getResources().getColor(R.color.white));
        lineNew.setVisibility(View.VISIBLE);

        // Each label click stores the pager index and switches page, and onPageSelected then
        // restyles and writes currentTab again. Index 4 has a page only when initActivityPromo
        // added the promo page.
        layoutRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTab = 1;
                viewPager.setCurrentItem(1);
            }
        });
        layoutNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTab = 0;
                viewPager.setCurrentItem(0);
            }
        });
        layoutActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTab = 4;
                viewPager.setCurrentItem(4);
            }
        });
        layoutKTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTab = 3;
                viewPager.setCurrentItem(3);
            }
        });
        layoutVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentTab = 2;
                viewPager.setCurrentItem(2);
            }
        });

        // Order matters here: initFragments selects the start page, which sets currentTab before
        // initFirstCharge reads it.
        initFragments();
        updateRankIcon();
        initFirstCharge();
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        // The first argument string picks the feed for each list, and the order of adding fixes
        // pager positions 0, 1 and 2.
        recommendListFragment = CommunityListFragment.newInstance("99", "");
        newListFragment = CommunityListFragment.newInstance("0", "");
        videoListFragment = CommunityListFragment.newInstance("1", "");
        fragments.add(recommendListFragment);
        fragments.add(newListFragment);
        fragments.add(videoListFragment);

        // Keeps up to two pages on each side of the current one alive, so nearby pages are not
        // rebuilt on every switch.
        viewPager.setOffscreenPageLimit(2);

        layoutKTV.setVisibility(View.VISIBLE);
        ktvFragment = new KTVFragment();
        fragments.add(ktvFragment);

        // 添加活动入口
        initActivityPromo();

        // Uses the child fragment manager because these pages are nested inside this fragment. The
        // adapter receives the list only after every page, including the optional promo page, has
        // been added.
        pagerAdapter = new CommunityViewPager(getChildFragmentManager(),1,fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every branch sets the chosen label to size 22 white with its underline, and the
                // others to 16 grey. Pages 0 to 2 also show the publish button and bring back the
                // notice and the banner when their flags are set, while pages 3 and 4 hide all
                // three.
                currentTab = position;
                if (position == 1) {//新人
                    tvNew.setTextSize(16);
                    tvNew.setTextColor(mContext.getResources().getColor(R.color.grey));
                    lineNew.setVisibility(View.GONE);

                    tvRecommend.setTextSize(22);
                    tvRecommend.setTextColor(mContext.getResources().getColor(R.color.white));
                    lineRecommend.setVisibility(View.VISIBLE);

                    tvVideo.setTextSize(16);
                    tvVideo.setTextColor(mContext.getResources().getColor(R.color.grey));
                    lineVideo.setVisibility(View.GONE);

                    tvActivity.setTextSize(16);
                    tvActivity.setTextColor(mContext.getResources().getColor(R.color.grey));
                    lineActivity.setVisibility(View.GONE);

                    tvKTV.setTextSize(16);
                    tvKTV.setTextColor(mContext.getResources().getColor(R.color.grey));
                    lineKTV.setVisibility(View.GONE);

                    ivPublishDynamic.setVisibility(View.VISIBLE);
                    if (hasDynamicNotice) {
                        ivDynamicNotice.setVisibility(View.VISIBLE);
                    }
                    if (firstChargeShowing) {
                        firstChargeLayout.setVisibility(View.VISIBLE);
                    }

                } else if (position == 0) { //推荐
                    tvNew.setTextSize(22);
                    tvNew.setTextColor(mContext.getResources().getColor(R.color.white));
                    lineNew.setVisibility(View.VISIBLE);

                    tvRecommend.setTextSize(16);
                    tvRecommend.setTextColor(mContext.getResources().getColor(R.color.grey));
                    lineRecommend.setVisibility(View.GONE);

                    tvVideo.setTextSize(16);
                    tvVideo.setTextColor(mContext.getResources().getColor(R.color.grey));
                    lineVideo.setVisibility(View.GONE);

                    tvActivity.setTextSize(16);
                    tvActivity.setTextColor(mContext.getResources().getColor(R.color.grey));
                    lineActivity.setVisibility(View.GONE);

                    tvKTV.setTextSize(16);
                    tvKTV.setTextColor(mContext.getResources().getColor(R.color.grey));
                    lineKTV.setVisibility(View.GONE);

                    ivPublishDynamic.setVisibility(View.VISIBLE);
                    if (hasDynamicNotice) {
                        ivDynamicNotice.setVisibility(View.VISIBLE);
                    }
                    if (firstChargeShowing) {
                        firstChargeLayout.setVisibility(View.VISIBLE);
                    }

                } else if (position == 3) {
                    // K歌房
                    tvKTV.setTextSize(22);
                    tvKTV.setTextColor(mContext.getResources().getColor(R.color.white));
                    lineKTV.setVisibility(View.VISIBLE);

                    tvRecommend.setTextSize(16);
                    tvRecommend.setTextColor(mContext.getResources().getColor(R.color.grey));
                    lineRecommend.setVisibility(View.GONE);

                    tvVideo.setTextSize(16);
                    tvVideo.setTextColor(mContext.getResources().getColor(R.color.grey));
                    lineVideo.setVisibility(View.GONE);

                    // Hidden without changing firstChargeShowing, so going back to pages 0 to 2
                    // restores the banner.
                    firstChargeLayout.setVisibility(View.GONE);

                    tvNew.setTextSize(16);
                    tvNew.setTextColor(mContext.getResources().getColor(R.color.grey));
                    lineNew.setVisibility(View.GONE);

                    tvActivity.setTextSize(16);
                    tvActivity.setTextColor(mContext.getResources().getColor(R.color.grey));
                    lineActivity.setVisibility(View.GONE);

                    ivPublishDynamic.setVisibility(View.GONE);
                    ivDynamicNotice.setVisibility(View.GONE);

                } else if (position == 4) {
                    // 活动
                    tvActivity.setTextSize(22);
                    tvActivity.setTextColor(mContext.getResources().getColor(R.color.white));
                    lineActivity.setVisibility(View.VISIBLE);

                    tvRecommend.setTextSize(16);
                    tvRecommend.setTextColor(mContext.getResources().getColor(R.color.grey));
                    lineRecommend.setVisibility(View.GONE);

                    tvVideo.setTextSize(16);
                    tvVideo.setTextColor(mContext.getResources().getColor(R.color.grey));
                    lineVideo.setVisibility(View.GONE);

                    firstChargeLayout.setVisibility(View.GONE);

                    tvNew.setTextSize(16);
                    tvNew.setTextColor(mContext.getResources().getColor(R.color.grey));
                    lineNew.setVisibility(View.GONE);

                    tvKTV.setTextSize(16);
                    tvKTV.setTextColor(mContext.getResources().getColor(R.color.grey));
                    lineKTV.setVisibility(View.GONE);

                    ivPublishDynamic.setVisibility(View.GONE);
                    ivDynamicNotice.setVisibility(View.GONE);
                } else if (position == 2) {
                    //视频
                    tvNew.setTextSize(16);
                    tvNew.setTextColor(mContext.getResources().getColor(R.color.grey));
                    lineNew.setVisibility(View.GONE);

                    tvVideo.setTextSize(22);
                    tvVideo.setTextColor(mContext.getResources().getColor(R.color.white));
                    lineVideo.setVisibility(View.VISIBLE);

                    tvRecommend.setTextSize(16);
                    tvRecommend.setTextColor(mContext.getResources().getColor(R.color.grey));
                    lineRecommend.setVisibility(View.GONE);

                    tvActivity.setTextSize(16);
                    tvActivity.setTextColor(mContext.getResources().getColor(R.color.grey));
                    lineActivity.setVisibility(View.GONE);

                    tvKTV.setTextSize(16);
                    tvKTV.setTextColor(mContext.getResources().getColor(R.color.grey));
                    lineKTV.setVisibility(View.GONE);

                    ivPublishDynamic.setVisibility(View.VISIBLE);
                    if (hasDynamicNotice) {
                        ivDynamicNotice.setVisibility(View.VISIBLE);
                    }
                    if (firstChargeShowing) {
                        firstChargeLayout.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // setCurrentItem on the new pager fires onPageSelected, which sets currentTab and the
        // label styles. Page 1 is the default start.
        if (showKtvOnStart) {
            showKtvOnStart = false;
            viewPager.setCurrentItem(3);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * 显示充值弹窗
     */
    private void showRechargeDialog() {
        // Opened through the child fragment manager under a fixed tag. It is the action passed to
        // the TwoButtonDialog in onViewClicked.
        RechargeDialogFragment rechargeDialogFragment = new RechargeDialogFragment();
        rechargeDialogFragment.show(getChildFragmentManager(), "RechargeDialogFragment");
    }

    /**
     * Needs version data with a promotion config whose URL is not empty. In that case the activity
     * tab takes the config name as its label and an ActivityFragment for that URL becomes page 4;
     * otherwise the list keeps four pages.
     */
    private void initActivityPromo() {
        if (MyApplication.getInstance().getVersionData() == null) {
            return;
        }
        if (MyApplication.getInstance().getVersionData().getPromotionConfig() != null && !StringUtils.isEmptyOrNull(MyApplication.getInstance().getVersionData().getPromotionConfig().getUrl())) {
            hasActivityPromo = true;
            tvActivity.setText(MyApplication.getInstance().getVersionData().getPromotionConfig().getName());
            layoutActivity.setVisibility(View.VISIBLE);
            fragments.add(ActivityFragment.newInstance(MyApplication.getInstance().getVersionData().getPromotionConfig().getUrl()));
        }
    }

    /**
     * Acts on the page in currentTab. Feeds 0 to 2 scroll to the top and the KTV page refreshes
     * its own current tab, while page 4 and any list set to null by onDestroy are left alone.
     */
    public void refreshCurrentList() {
        switch (currentTab) {
            case 0:
                if (recommendListFragment == null) {
                    return;
                }
                recommendListFragment.scrollToTop();
                break;
            case 1:
                if (newListFragment == null) {
                    return;
                }
                newListFragment.scrollToTop();
                break;
            case 2:
                if (videoListFragment == null) {
                    return;
                }
                videoListFragment.scrollToTop();
                break;
            case 3:
                if (ktvFragment == null) {
                    return;
                }
                ktvFragment.refreshCurrentTab();
                break;
            default:
                break;
        }
    }
    /**
     * Called only from initViews after its user-data null check, so userData is not null here.
     * Users with sex 2 return before any banner state changes, which leaves firstChargeShowing
     * false.
     */
    private void initFirstCharge() {
        UserData userData = MyApplication.getInstance().getUserData();
        UserInfo userProfile = MyApplication.getInstance().getUserInfo();
        if (userProfile.getSex() == 2) {
            return; // 只支持男用户
        }
        if (userData.getShowFirstPayPromo() == 1) {
            registerTime = 0L; // 用户注册时间
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // If parsing fails, registerTime stays 0, so the elapsed time is far beyond 24 hours
            // and the else branch below hides the banner.
            try {
                Date registerDate = format.parse(userProfile.getGmtCreate());
                registerTime = registerDate.getTime();
            } catch (ParseException e) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("register time parse failed, Time:");
                stringBuilder.append(userProfile.getGmtCreate());
            }

            // 如果24小时内，显示充值入口
            long currentMillis = System.currentTimeMillis();
            // Inside the window, for example 3 hours after registering: 10,800,000 ≤ 86,400,000,
            // so the banner is marked as showing.
            if (currentMillis - registerTime <= firstChargeWindowMillis) {
                firstChargeShowing = true;
                // currentTab is already set by the start page. When the start page is KTV (3), the
                // banner stays hidden until page 0, 1 or 2 is selected.
                if (currentTab > 2) {
                    // 只在前三个Tab显示
                    firstChargeLayout.setVisibility(View.GONE);
                } else {
                    firstChargeLayout.setVisibility(View.VISIBLE);
                }


                // 倒计时显示
                countDownHandler.sendEmptyMessage(messageWhat);
                // The Timer posts the same message every 1000 ms from its own thread, after the
                // immediate first paint. The handler stops the Timer when the window ends or the
                // promo flag turns off.
                countDownTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        countDownHandler.sendEmptyMessage(messageWhat);
                    }
                }, 0, 1000);
            } else {
                firstChargeShowing = false;
                firstChargeLayout.setVisibility(View.GONE);
            }
        } else {
            firstChargeShowing = false;
            firstChargeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the rank entry only when isRankOpen is 1. With no version data, the icon keeps the
     * visibility set in the layout.
     */
    private void updateRankIcon() {
        VersionData versionData = MyApplication.getInstance().getVersionData();
        if (versionData == null) {
            return;
        } else {
            if (versionData.getIsRankOpen() == 1) {
                // 开放入口
                ivRankIcon.setVisibility(View.VISIBLE);
            } else {
                ivRankIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showDynamics(List<DynamicData> dynamicData) {
        if (dynamicData.isEmpty()) {
            hasDynamicNotice = true;
            ivDynamicNotice.setVisibility(View.VISIBLE);
        } else {
            hasDynamicNotice = false;
            ivDynamicNotice.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Unregisters from EventBus, drops the list references, cancels the Timer and clears queued
     * tick messages, so the handler does not update views after the fragment is gone. The base
     * class runs last.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        newListFragment = null;
        videoListFragment = null;
        recommendListFragment = null;
        countDownTimer.cancel();
        countDownHandler.removeMessages(messageWhat);

        super.onDestroy();
    }

    @Subscribe
    public void onEvent(DynamicNoticeReadEvent event) {
        if (ivDynamicNotice == null) {
            return;
        }

        if (ivDynamicNotice.getVisibility() == View.VISIBLE) {

            ivDynamicNotice.setVisibility(View.GONE);
        }
    }

    /**
     * ButterKnife routes clicks on the listed views here, and the switch picks the action by view
     * id.
     */
    @OnClick({R.id.iv_publish_dynamic, R.id.iv_rank_icon, R.id.imgCloseFirstCharge, R.id.firstChargeLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_publish_dynamic:
                //发布动态
                UserInfo userProfile = MyApplication.getInstance().getUserInfo();
                // A pending verification blocks publishing with a toast before any other check.
                if (MyApplication.getInstance().isVerifyPending()) {
                    // 如果存在已提交人脸识别但还未审核，全局提示
                    showToast("人脸认证和实名认证审核通过后，解锁全部功能");
                    return;
                }
                // Users with sex 1 and vip 0 get a two-button dialog whose action opens the
                // recharge dialog. Everyone else opens the publish screen for a result with
                // request code 10086.
                if(userProfile.getSex() == 1 && userProfile.getVip() == 0) {
                    new TwoButtonDialog(mContext, this::showRechargeDialog)
                            .show();
                } else {
                    PublishDynamicActivity.startForResult(this, null, 10086);
                }
                break;
            case R.id.iv_rank_icon:
                startActivity(new Intent(mContext, IncomeRankActivity.class));
                break;
            case R.id.first_charge_layout:
                RechargeDialogFragment rechargeDialogFragment = RechargeDialogFragment.newInstance("0");
                rechargeDialogFragment.show(getChildFragmentManager(), "RechargeDialogFragment");
                break;
            case R.id.img_close_first_charge:
                firstChargeShowing = false;
                firstChargeLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    @Subscribe
    public void onEvent(ShowKtvTabEvent event) {
        viewPager.setCurrentItem(3);
    }
}
