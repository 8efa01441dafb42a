/*
 * Hosts three pages (text, audio and picture fragments) in a horizontal ViewPager2, with three
 * header layouts that switch page when tapped and show which page is current. Two boolean intent
 * extras steer it: "select" changes the title and is passed to each fragment, and "pic" opens
 * directly on the picture page.
 */
package com.norviza.clubprogram.view.club.activity;

import app.util.TitleBar;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.view.club.adapter.InviteRecordViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 搭讪语
 *
 */
public class AccostSettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_accost_text)
    LinearLayout llAccostText;
    @BindView(R.id.ll_accost_audio)
    LinearLayout llAccostAudio;
    @BindView(R.id.ll_accost_pic)
    LinearLayout llAccostPic;
    @BindView(R.id.vPager)
    ViewPager2 vPager;

    @Override
    public void onClick(View v) {
        // Header ids map to page indexes 0, 1 and 2 in the order the fragments are added in
        // initViews; reordering that list means changing these cases and onPageSelected too.
        switch (v.getId()) {
            case R.id.ll_accost_text:
                vPager.setCurrentItem(0);
                break;
            case R.id.ll_accost_audio:
                vPager.setCurrentItem(1);
                break;
            case R.id.ll_accost_pic:
                vPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accost_setting;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // Both extras default to false when absent, giving the settings title and the text page.
        boolean isSelect = getIntent().getBooleanExtra("select", false);
        boolean isPic = getIntent().getBooleanExtra("pic", false);
        //设置标题
        TitleBar titleBar = new TitleBar(this);
        if (isSelect){
            titleBar.setMessageText("搭讪语");
        }else {
            titleBar.setMessageText("搭讪语设置");
        }
        // The order of this list fixes the page indexes used by onClick and onPageSelected.
        List<Fragment> fragments = new ArrayList<>();
        AccostSettingTextFragment accostSettingTextFragment = new AccostSettingTextFragment(isSelect);
        AccostSettingAudioFragment accostSettingAudioFragment = new AccostSettingAudioFragment(isSelect);
        AccostSettingPictureFragment accostSettingPictureFragment = new AccostSettingPictureFragment(isSelect);
        fragments.add(accostSettingTextFragment);
        fragments.add(accostSettingAudioFragment);
        fragments.add(accostSettingPictureFragment);
        InviteRecordViewPagerAdapter adapter = new InviteRecordViewPagerAdapter(this);
        adapter.setFragments(fragments);
        vPager.setAdapter(adapter);
        vPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        llAccostText.setOnClickListener(this);
        llAccostAudio.setOnClickListener(this);
        llAccostPic.setOnClickListener(this);

        // Marked by hand because the pager starts on index 0, the text page.
        llAccostText.setSelected(true);
        vPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Exactly one header is selected for positions 0 to 2.
                llAccostText.setSelected(position == 0);
                llAccostAudio.setSelected(position == 1);
                llAccostPic.setSelected(position == 2);
            }
        });

        // With three pages, a limit of 2 keeps every page alive once created, since from any page
        // the other two lie within two positions.
        vPager.setOffscreenPageLimit(2);
        if (isPic){
            // Runs after the callback is registered, so onPageSelected(2) moves the highlight from
            // the text header to the picture header.
            vPager.setCurrentItem(2);
        }

    }
}
