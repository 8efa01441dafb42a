/*
 * Hosts the chat-starting screen: a title bar of tab headers above a ViewPager2 whose pages are
 * StartChatSubFragment lists, one per list type. Whether a third, leading page exists is decided
 * once in initView from the version data. hasNewerAccost then shifts every page index by one, so
 * the header click handlers, the page-selected styling and refreshCurrentFragment must all use the
 * same position mapping. The selected page is mirrored into currentPage, which the refresh button
 * uses to reload only the visible list. An EventBus subscription, registered in initView and
 * removed in onDestroyView, keeps the remaining-count label current.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import app.util.AppUtils;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseFragment;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.club.activity.AccostSettingActivity;
import com.norviza.clubprogram.view.home.adapter.HomeViewPagerAdapter;
import com.norviza.clubprogram.view.microphone.dialog.OneClickAccostsReplyDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import event.ActionEvent;

public class StartChatFragment extends BaseFragment {

    @BindView(R.id.layout_title)
    LinearLayout layoutTitle;

    @BindView(R.id.viewpager)
    ViewPager2 viewpager;

    @BindView(R.id.new_title_tv)
    TextView newTitleTv;

    @BindView(R.id.new_line_tv)
    TextView newLineTv;

    @BindView(R.id.old_title_tv)
    TextView oldTitleTv;

    @BindView(R.id.old_line_tv)
    TextView oldLineTv;

    @BindView(R.id.new_layout)
    LinearLayout newLayout;

    @BindView(R.id.old_layout)
    LinearLayout oldLayout;

    @BindView(R.id.refresh_img)
    ImageView refreshImg;

    @BindView(R.id.tv_accost_time)
    TextView tvAccostTime;

    @BindView(R.id.view_new_new)//新新人
    LinearLayout viewNewNew;

    @BindView(R.id.tv_new_new_title)//新新人
    TextView tvNewNewTitle;

    @BindView(R.id.tv_new_new_line)//新新人
    TextView tvNewNewLine;

    @BindView(R.id.tv_one_click_accost)//一键搭讪
    TextView tvOneClickAccost;

    @BindView(R.id.tv_one_click_setting)//搭讪设置
    TextView tvOneClickSetting;

    /**
     * Pages in ViewPager order, so an index equals a page position. With hasNewerAccost it holds
     * three entries (TYPE_NEW_NEW, TYPE_NEW, TYPE_OLD); otherwise it holds two (TYPE_NEW,
     * TYPE_OLD).
     */
    List<Fragment> fragments = new ArrayList<>();
    private HomeViewPagerAdapter pagerAdapter;//适配器
    /**
     * Position of the selected page, updated by onPageSelected and used as an index into
     * fragments.
     */
    private int currentPage = 0;

    private StartChatSubFragment newNewSubFragment;
    private StartChatSubFragment newSubFragment;
    private StartChatSubFragment oldSubFragment;
    private boolean hasNewerAccost = false;  //是否有新新人:默认false没有新新人

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_start_chat;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        //标题上边距
        int statusBarHeight = AppUtils.getStatusBarHeight(context);
        // The title bar gets a fixed dp_55 height and a top margin equal to the status bar height,
        // so it sits below the status bar rather than under it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dp_55));
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        layoutTitle.setLayoutParams(layoutParams);
        // Any nonzero getShowNewerAccostList() value enables the extra leading page. The flag is
        // read only here, so a change in the version data takes effect only when the view is built
        // again.
        hasNewerAccost = MyApplication.getInstance().getVersionData().getShowNewerAccostList() != 0;

        updateAccostTime();
        // Clearing first keeps the page list from growing if initView runs again on the same
        // instance.
        fragments.clear();
        currentPage = 0;
        // fragments is empty at this point, so the size guard in refreshCurrentFragment makes this
        // call return at once; each page loads its own data from its own initView.
        refreshCurrentFragment();

        if (hasNewerAccost) {//如果有新新人的情况下
            newNewSubFragment = new StartChatSubFragment(StartChatSubFragment.TYPE_NEW_NEW);
            fragments.add(newNewSubFragment);
            viewNewNew.setVisibility(View.VISIBLE);
        } else {
            viewNewNew.setVisibility(View.GONE);
        }
        newSubFragment = new StartChatSubFragment(StartChatSubFragment.TYPE_NEW);
        oldSubFragment = new StartChatSubFragment(StartChatSubFragment.TYPE_OLD);
        fragments.add(newSubFragment);
        fragments.add(oldSubFragment);

        // The adapter is built on the child fragment manager and this fragment's lifecycle, so the
        // pages are owned by this fragment and live within it.
        pagerAdapter = new HomeViewPagerAdapter(getChildFragmentManager(), getLifecycle(), fragments);
        viewpager.setAdapter(pagerAdapter);
        //滑动面板的监听
        viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Kept in step with the pager so refreshCurrentFragment targets the page the user
                // sees.
                currentPage = position;
                // The selected header gets size 22, white text and a visible underline; the others
                // get size 16, color_999999 and a hidden underline. Position 0 is the extra header
                // or the new header, position 1 is the new header or the old header, and position
                // 2 exists only when hasNewerAccost is true and is the old header.
                if (position == 0) {
                    if (hasNewerAccost) {
                        tvNewNewTitle.setTextSize(22);
                        tvNewNewTitle.setTextColor(getResources().getColor(com.imadapter.easecallkit.R.color.white));
                        tvNewNewLine.setVisibility(View.VISIBLE);
                        oldTitleTv.setTextSize(16);
                        oldTitleTv.setTextColor(getResources().getColor(R.color.color_999999));
                        oldLineTv.setVisibility(View.GONE);
                        newTitleTv.setTextSize(16);
                        newTitleTv.setTextColor(getResources().getColor(R.color.color_999999));
                        newLineTv.setVisibility(View.GONE);
                    } else {
                        oldTitleTv.setTextSize(16);
                        oldTitleTv.setTextColor(getResources().getColor(R.color.color_999999));
                        oldLineTv.setVisibility(View.GONE);
                        newTitleTv.setTextSize(22);
                        newTitleTv.setTextColor(getResources().getColor(com.imadapter.easecallkit.R.color.white));
                        newLineTv.setVisibility(View.VISIBLE);
                    }
                } else if (position == 1) {
                    if (hasNewerAccost) {
                        tvNewNewTitle.setTextSize(16);
                        tvNewNewTitle.setTextColor(getResources().getColor(R.color.color_999999));
                        tvNewNewLine.setVisibility(View.GONE);
                        oldTitleTv.setTextSize(16);
                        oldTitleTv.setTextColor(getResources().getColor(R.color.color_999999));
                        oldLineTv.setVisibility(View.GONE);
                        newTitleTv.setTextSize(22);
                        newTitleTv.setTextColor(getResources().getColor(com.imadapter.easecallkit.R.color.white));
                        newLineTv.setVisibility(View.VISIBLE);
                    } else {
                        newTitleTv.setTextSize(16);
                        newTitleTv.setTextColor(getResources().getColor(R.color.color_999999));
                        newLineTv.setVisibility(View.GONE);
                        oldTitleTv.setTextSize(22);
                        oldTitleTv.setTextColor(getResources().getColor(com.imadapter.easecallkit.R.color.white));
                        oldLineTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Reached only for position 2, which exists only with three pages, so the
                    // extra header is restyled here without a hasNewerAccost check.
                    tvNewNewTitle.setTextSize(16);
                    tvNewNewTitle.setTextColor(getResources().getColor(R.color.color_999999));
                    tvNewNewLine.setVisibility(View.GONE);
                    oldTitleTv.setTextSize(22);
                    oldTitleTv.setTextColor(getResources().getColor(com.imadapter.easecallkit.R.color.white));
                    oldLineTv.setVisibility(View.VISIBLE);
                    newTitleTv.setTextSize(16);
                    newTitleTv.setTextColor(getResources().getColor(R.color.color_999999));
                    newLineTv.setVisibility(View.GONE);

                }
            }
        });
        //新新人
        viewNewNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(0);
            }
        });
        //普通
        newLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header clicks use the same offset: new is page 1 and old is page 2 when the
                // extra page exists, otherwise they are pages 0 and 1.
                if (hasNewerAccost) {
                    viewpager.setCurrentItem(1);
                } else {
                    viewpager.setCurrentItem(0);
                }
            }
        });
        //老人
        oldLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasNewerAccost) {
                    viewpager.setCurrentItem(2);
                } else {
                    viewpager.setCurrentItem(1);
                }
            }
        });
        refreshImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads only the visible page's list.
                refreshCurrentFragment();
            }
        });
        tvOneClickAccost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The one-click dialog is shown under the child fragment manager and made
                // non-cancelable, so back presses and outside touches do not close it.
                OneClickAccostsReplyDialogFragment oneClickAccostsReplyDialogFragment = OneClickAccostsReplyDialogFragment.newInstance();
                oneClickAccostsReplyDialogFragment.show(getChildFragmentManager(), "OneClickAccostsReplyDialogFragment");
                oneClickAccostsReplyDialogFragment.setCancelable(false);
                oneClickAccostsReplyDialogFragment.setReplyCallback(new OneClickAccostsReplyDialogFragment.ReplyCallback() {
                    @Override
                    public void onAccostSent() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        tvOneClickSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the settings screen from the host activity.
                getActivity().startActivity(new Intent(getActivity(), AccostSettingActivity.class));
            }
        });
    }

    @Override
    protected void initListener() {
    }

    public void updateAccostTime() {
        // The view reference is null once the bindings are cleared, so events arriving after that
        // are ignored.
        if (tvAccostTime == null) {
            return;
        }
        // Without user data the label keeps its previous text.
        UserData userData = MyApplication.getInstance().getUserData();
        if (userData == null) {
            return;
        }
        // Shows the count as plain digits, e.g. 5 becomes "5".
        tvAccostTime.setText(String.valueOf(userData.getTodayRemainAccostCount()));
    }

    public void refreshCurrentFragment() {
        // Fewer than two pages means the pager is not yet set up.
        if (fragments == null || fragments.size() < 2) {
            return;
        }

        // currentPage indexes fragments directly, which relies on it matching the pager position.
        if (fragments.get(currentPage) instanceof StartChatSubFragment) {
            ((StartChatSubFragment) fragments.get(currentPage)).refreshData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register call in initView. EventBus refuses a second register of the
        // same subscriber, so without this a rebuilt view would fail to register.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        updateAccostTime();
    }
}
