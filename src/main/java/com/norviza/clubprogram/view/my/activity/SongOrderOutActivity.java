/*
 * Shows the user's own song orders using the same layout, tabs and pager set-up as
 * SongOrderInActivity, whose showPages it calls; only the title and the page fragments differ.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.util.TitleBar;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.view.my.fragment.MySongOrderOutFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的点唱: the song orders the user placed with singers, one page per state (1 waiting for the
 * singer, 2 sung, 3 refused or expired).
 */
public class SongOrderOutActivity extends BaseActivity {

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
        new TitleBar(this).setMessageText("我的点唱");
        List<Fragment> pages = new ArrayList<>();
        // The pages list states 1, 2 and 3 in tab order, and showPages needs the tab array in that
        // same order.
        pages.add(new MySongOrderOutFragment(1));
        pages.add(new MySongOrderOutFragment(2));
        pages.add(new MySongOrderOutFragment(3));
        SongOrderInActivity.showPages(this, vPager, pages, new TextView[]{tvTabWaiting, tvTabDone, tvTabRefused});
    }

    private void onTabClick(View view) {
        int id = view.getId();
        // Tapping a tab only moves the pager; the highlight follows from the page-change callback
        // in showPages. tv_tab_refused, or any other id, gives page 2.
        vPager.setCurrentItem(id == R.id.tv_tab_waiting ? 0 : id == R.id.tv_tab_done ? 1 : 2);
    }
}
