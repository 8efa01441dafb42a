/*
 * Hosts two child fragments, a talent list and the song-order feed, in one container and switches
 * between them by hiding one and showing or adding the other. initView reattaches children found
 * by tag, selects tab 1 and sets the singer label from the user's singerStatus. The label's click
 * opens one of three screens, chosen by that same status. A LevelUpCardChangedEvent subscription,
 * registered in initView and ended in onDestroy, refreshes the label and hides the mask.
 */
package com.norviza.clubprogram.view.community.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseFragment;
import com.norviza.clubprogram.entiy.login.UserExtInfo;
import com.norviza.clubprogram.view.my.activity.ApplySingerRecordActivity;
import com.norviza.clubprogram.view.my.activity.SingerStatusActivity;
import com.norviza.clubprogram.view.my.activity.SingerWorkbenchActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import event.LevelUpCardChangedEvent;

public class KTVFragment extends BaseFragment {
    @BindView(R.id.applySingerView)
    LinearLayout applySingerView;

    @BindView(R.id.singerStatusTv)
    TextView singerStatusTv;

    @BindView(R.id.ktvTalentTv)
    TextView ktvTalentTv;

    @BindView(R.id.ktvDynamicTv)
    TextView ktvDynamicTv;

    @BindView(R.id.maskLayout)
    FrameLayout maskLayout;

    @BindView(R.id.failedReasonTV)
    TextView failedReasonTV;

    private FragmentManager fragmentManager;
    private KTVTalentFragment talentFragment; //人才广场
    private KTVDynamicFragment dynamicFragment; //K歌动态

    /**
     * 0 means no tab shown yet, 1 the talent list and 2 the feed; switchTab ignores a call for the
     * tab already selected.
     */
    private int currentTab = 0; //当前选中的TAB

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ktv;
    }

    @Override
    protected void initInjector() {
        //nothing
    }

    @Override
    protected void initView() {
        // Unregistered in onDestroy; onEvent refreshes the singer label. The pager may make the
        // view again while the fragment lives on, so it registers once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        fragmentManager = getChildFragmentManager();
        // Children are looked up by the simple class name tag that switchTab uses when adding
        // them, so fragments the child manager restores are reused and not added twice.
        if (talentFragment == null) {
            talentFragment = (KTVTalentFragment) fragmentManager.findFragmentByTag(KTVTalentFragment.class.getSimpleName());
        }
        if (dynamicFragment == null) {
            dynamicFragment = (KTVDynamicFragment) fragmentManager.findFragmentByTag(KTVDynamicFragment.class.getSimpleName());
        }
        // With currentTab still 0 this shows the talent tab; if the fragment kept currentTab 1
        // from an earlier view, switchTab returns without a transaction.
        switchTab(1);
        UserExtInfo user = MyApplication.getInstance().getUserExtInfo();

        if (null != user) {
            // Status 2 shows the workbench label and any other value the apply label; with no user
            // info the label keeps its layout text.
            if (user.getSingerStatus() == 2) {
                singerStatusTv.setText("工作台");
            } else {
                singerStatusTv.setText("申请点唱歌手");
            }
        }

        applySingerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.getInstance().getUserExtInfo() == null) {
                    return;
                }
                // Status 2 opens the workbench, 0 opens the application form, and any other value
                // opens the status screen.
                if (MyApplication.getInstance().getUserExtInfo().getSingerStatus() == 2) {
                    startActivity(new Intent(getActivity(), SingerWorkbenchActivity.class));
                } else if (MyApplication.getInstance().getUserExtInfo().getSingerStatus() ==
                        0) {
                    startActivity(new Intent(getActivity(), ApplySingerRecordActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), SingerStatusActivity.class));
                }
            }
        });

        ktvTalentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(1);
            }
        });

        ktvDynamicTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(2);
            }
        });
        // The mask starts hidden, and onEvent hides it again.
        maskLayout.setVisibility(View.GONE);
    }

    /**
     * Hides both children, then shows the chosen one or creates and adds it under its tag; the
     * selected label turns pink and the other turns white.
     */
    private void switchTab(int tabIndex) {
        if (currentTab == tabIndex) return;

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        currentTab = tabIndex;
        if (tabIndex == 1) {
            //人才广场
            ktvTalentTv.setTextColor(Color.parseColor("#FF56AB"));
            ktvDynamicTv.setTextColor(mActivity.getResources().getColor(R.color.white));
            if (talentFragment != null) {
                transaction.show(talentFragment);
            } else {
                talentFragment = new KTVTalentFragment();
                transaction.add(R.id.content_layout, talentFragment, KTVTalentFragment.class.getSimpleName());
            }
        } else {
            //K歌动态
            ktvDynamicTv.setTextColor(Color.parseColor("#FF56AB"));
            ktvTalentTv.setTextColor(mActivity.getResources().getColor(R.color.white));
            if (dynamicFragment != null) {
                transaction.show(dynamicFragment);
            } else {
                dynamicFragment = new KTVDynamicFragment();
                transaction.add(R.id.content_layout, dynamicFragment, KTVDynamicFragment.class.getSimpleName());
            }
        }
        // commitAllowingStateLoss lets the switch commit even after state is saved, but such a
        // change can be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (talentFragment != null) {
            transaction.hide(talentFragment);
        }
        if (dynamicFragment != null) {
            transaction.hide(dynamicFragment);
        }
    }

    /**
     * Scrolls the visible child back to the top; any tab value other than 1, including 0, goes to
     * the feed fragment if it exists.
     */
    public void refreshCurrentTab() {
        if (currentTab == 1) {
            if (talentFragment != null) {
                talentFragment.scrollToTop();
            }
        } else {
            if (dynamicFragment != null) {
                dynamicFragment.scrollToTop();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(LevelUpCardChangedEvent event) {
        // Posted to the UI thread because the subscriber has the default thread mode, so it may be
        // called on whichever thread posted the event.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MyApplication.getInstance().getUserExtInfo().getSingerStatus() == 2) {
                    singerStatusTv.setText("工作台");
                } else {
                    singerStatusTv.setText("申请点唱歌手");
                }

                maskLayout.setVisibility(View.GONE);
            }
        });
    }
}
