/*
 * Hosts two tabs in a ViewPager2: a call page at index 0 and a video square page at index 1.
 * Swiping is turned off, so the tabs change by tapping the header labels, by a
 * ShowVideoSquareEvent, or by the showVideoSquare argument read once in initView. Selecting a page
 * restyles the headers so the active label is larger, white and underlined. The two public refresh
 * methods act only on whichever tab is current.
 */
package com.norviza.clubprogram.view.community.activity;

import app.util.AppUtils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.imadapter.easecallkit.R;
import com.norviza.clubprogram.base.fragment.BaseFragment;
import com.norviza.clubprogram.view.community.fragment.CallHomeFragment;
import com.norviza.clubprogram.view.community.fragment.VideoSquareFragment;
import com.norviza.clubprogram.view.home.adapter.HomeViewPagerAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import event.ShowVideoSquareEvent;

/**
 * 话音见面页面(通话 + 视频广场)
 */
public class VoiceMeetFragment extends BaseFragment {

    @BindView(R.id.layoutTitle)
    FrameLayout layoutTitle;
    @BindView(R.id.viewpager)
    ViewPager2 viewpager;
    @BindView(R.id.tv_call)
    TextView callTitleTv;
    @BindView(R.id.tv_call_line)
    TextView callLineTv;
    @BindView(R.id.tv_video_title)
    TextView videoTitleTv;
    @BindView(R.id.tv_video_line)
    TextView videoLineTv;
    @BindView(R.id.call_layout)
    LinearLayout callLayout;
    @BindView(R.id.video_layout)
    LinearLayout videoLayout;

    private HomeViewPagerAdapter pagerAdapter;

    private CallHomeFragment callFragment;
    private VideoSquareFragment videoFragment;

    /**
     * Copied from the arguments in initView and reset after it has been used.
     */
    private boolean showVideoSquareOnStart = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_voice_meet;
    }

    @Override
    protected void initData() {

    }

    // 刷新视频广场
    public void refreshVideoSquare() {
        // Only a visible video tab reloads; while the call tab is shown, this does nothing.
        if (viewpager.getCurrentItem() == 1) {
            if (videoFragment != null) {
                videoFragment.refreshData();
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
    public void onEvent(ShowVideoSquareEvent evt) {
        // Changes pages directly, so the event must reach this handler on the main thread. With
        // the default delivery mode, that means it must be posted from there.
        viewpager.setCurrentItem(1);
    }

    /**
     * Index 1 scrolls the video tab to its top; any other index scrolls the call tab.
     */
    public void refreshCurrentTab() {
        if (viewpager.getCurrentItem() == 1) {
            if (videoFragment != null) {
                videoFragment.scrollToTop();
            }
        } else {
            if (callFragment != null) {
                callFragment.scrollToTop();
            }
        }
    }


    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // Arguments must be set, because they are read without a null check. A missing key reads
        // as false.
        showVideoSquareOnStart = getArguments().getBoolean("showVideoSquare");
        int statusHeight = AppUtils.getStatusBarHeight(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.hw_71));
        layoutParams.setMargins(0,statusHeight,0,0);
        layoutTitle.setLayoutParams(layoutParams);

        // The order of this list fixes the indices used throughout this class: call at 0, video at
        // 1.
        List<Fragment> fragmentList = new ArrayList<>();
        callFragment = new CallHomeFragment();
        videoFragment = new VideoSquareFragment();
        fragmentList.add(callFragment);
        fragmentList.add(videoFragment);
        pagerAdapter = new HomeViewPagerAdapter(getChildFragmentManager(), this.getLifecycle(), fragmentList);
        viewpager.setAdapter(pagerAdapter);
        viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The active label gets size 22, white and a visible underline; the other gets 16,
                // the tip colour and no underline.
                if (position == 0) {
                    videoTitleTv.setTextSize(16);
                    videoTitleTv.setTextColor(getResources().getColor(R.color.color_tip_text));
                    videoLineTv.setVisibility(View.GONE);
                    callTitleTv.setTextSize(22);
                    callTitleTv.setTextColor(getResources().getColor(R.color.white));
                    callLineTv.setVisibility(View.VISIBLE);
                } else {
                    callTitleTv.setTextSize(16);
                    callTitleTv.setTextColor(getResources().getColor(R.color.color_tip_text));
                    callLineTv.setVisibility(View.GONE);
                    videoTitleTv.setTextSize(22);
                    videoTitleTv.setTextColor(getResources().getColor(R.color.white));
                    videoLineTv.setVisibility(View.VISIBLE);
                }
            }
        });
        viewpager.setUserInputEnabled(false);

        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(0);
            }
        });

        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpager.setCurrentItem(1);
            }
        });

        // Because this runs after the page callback is registered, the jump to the video tab also
        // restyles the headers.
        if (showVideoSquareOnStart) {
            showVideoSquareOnStart = false;
            viewpager.setCurrentItem(1);
        }
    }
}
