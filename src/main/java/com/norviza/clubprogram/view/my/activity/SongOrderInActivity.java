/*
 * Shows the singer's song orders in a three-page pager with one tab per page. showPages is shared
 * with SongOrderOutActivity; it builds the pager and keeps the tab highlight in step with the
 * page, whether the user swipes or taps a tab.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.util.TitleBar;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.view.club.adapter.InviteRecordViewPagerAdapter;
import com.norviza.clubprogram.view.my.fragment.MySongOrderInFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 点唱接单: the song orders placed with the singer, one page per state (1 waiting to be sung, 2
 * sung, 3 refused or expired).
 */
public class SongOrderInActivity extends BaseActivity {

    private TextView tvTabWaiting;
    private TextView tvTabDone;
    private TextView tvTabRefused;
    private ViewPager2 vPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_song_order_list;
    }

    @Override
    protected void initView() {
        tvTabWaiting = findViewById(R.id.tv_tab_waiting);
        tvTabDone = findViewById(R.id.tv_tab_done);
        tvTabRefused = findViewById(R.id.tv_tab_refused);
        vPager = findViewById(R.id.v_pager);
        tvTabWaiting.setOnClickListener(this::onTabClick);
        tvTabDone.setOnClickListener(this::onTabClick);
        tvTabRefused.setOnClickListener(this::onTabClick);
        new TitleBar(this).setMessageText("点唱接单");
        List<Fragment> pages = new ArrayList<>();
        // The number passed is the state each page lists: 1, 2 and 3, in the same order as the
        // tabs.
        pages.add(new MySongOrderInFragment(1));
        pages.add(new MySongOrderInFragment(2));
        pages.add(new MySongOrderInFragment(3));
        showPages(this, vPager, pages, new TextView[]{tvTabWaiting, tvTabDone, tvTabRefused});
    }

    /** Puts the pages in the pager and keeps the tab of the page shown selected. */
    static void showPages(BaseActivity activity, ViewPager2 pager, List<Fragment> pages, TextView[] tabs) {
        InviteRecordViewPagerAdapter adapter = new InviteRecordViewPagerAdapter(activity);
        adapter.setFragments(pages);
        pager.setAdapter(adapter);
        // The limit equals the page count, so with three pages all three stay alive and switching
        // tabs does not rebuild them.
        pager.setOffscreenPageLimit(pages.size());
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // tabs must be in page order: for position 1 only tabs[1] is selected and the
                // other two are cleared; a position past the end of tabs clears them all.
                for (int i = 0; i < tabs.length; i++) {
                    tabs[i].setSelected(i == position);
                }
            }
        });
        // Selects the first tab directly because the pager starts on page 0; tabs must not be
        // empty or this line throws.
        tabs[0].setSelected(true);
    }

    private void onTabClick(View view) {
        int id = view.getId();
        // Any id other than the first two tabs maps to page 2. For example, tapping tv_tab_done
        // gives 1, the pager moves there, and onPageSelected(1) selects that tab.
        vPager.setCurrentItem(id == R.id.tv_tab_waiting ? 0 : id == R.id.tv_tab_done ? 1 : 2);
    }
}
