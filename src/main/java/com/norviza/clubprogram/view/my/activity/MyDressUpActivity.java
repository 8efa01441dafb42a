/*
 * Hosts two dress-up pages in a horizontal ViewPager2: an avatar page at index 0 and a chat bubble
 * page at index 1, with two text tabs above them. A tab click moves the pager through onTabClick,
 * and the page-change callback restyles the tabs, so swiping and clicking end in the same tab
 * state. The indices used in onTabClick and onPageSelected must match the order in which initView
 * adds the fragments.
 */
package com.norviza.clubprogram.view.my.activity;

import app.util.TitleBar;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.view.club.adapter.InviteRecordViewPagerAdapter;
import com.norviza.clubprogram.view.my.fragment.MyDressUpBubbleFragment;
import com.norviza.clubprogram.view.my.fragment.MyDressUpFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 我的装扮界面
 */
public class MyDressUpActivity extends BaseActivity {

    @BindView(R.id.tv_avatar)
    TextView tvAvatar;
    @BindView(R.id.tv_chat_bubble)
    TextView tvChatBubble;
    @BindView(R.id.iv_tab_underline_avatar)
    View ivTabUnderlineAvatar;
    @BindView(R.id.iv_tab_underline_chat_bubble)
    View ivTabUnderlineChatBubble;
    @BindView(R.id.v_pager)
    ViewPager2 vPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dress_up;
    }

    /**
     * Needs only a Context and passes no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyDressUpActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_avatar, R.id.tv_chat_bubble})
    public void onTabClick(View view) {
        // Each tab id maps to a fixed pager index. Any other id falls through the switch and does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_avatar:
                vPager.setCurrentItem(0);
                break;
            case R.id.tv_chat_bubble:
                vPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void initView() {
        new TitleBar(this).setMessageText("我的装扮");
        List<Fragment> fragmentList = new ArrayList<>();
        MyDressUpFragment avatarFragment = new MyDressUpFragment();
        MyDressUpBubbleFragment chatBubbleFragment = new MyDressUpBubbleFragment();
        fragmentList.add(avatarFragment);
        fragmentList.add(chatBubbleFragment);
        InviteRecordViewPagerAdapter adapter = new InviteRecordViewPagerAdapter(this);
        adapter.setFragments(fragmentList);
        vPager.setAdapter(adapter);
        // With only two pages, an offscreen limit of 2 keeps both fragments attached, so switching
        // tabs does not rebuild either one.
        vPager.setOffscreenPageLimit(2);
        vPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        vPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The selected tab gets white text and a visible underline. The other tab gets
                // color_99 text and an INVISIBLE underline, which keeps its space so the tab row
                // does not shift.
                if (position == 0) {
                    tvAvatar.setTextColor(getResources().getColor(com.imadapter.easecallkit.R.color.white));
                    ivTabUnderlineAvatar.setVisibility(View.VISIBLE);

                    tvChatBubble.setTextColor(getResources().getColor(R.color.color_99));
                    ivTabUnderlineChatBubble.setVisibility(View.INVISIBLE);
                } else if (position == 1) {
                    tvAvatar.setTextColor(getResources().getColor(R.color.color_99));
                    ivTabUnderlineAvatar.setVisibility(View.INVISIBLE);

                    tvChatBubble.setTextColor(getResources().getColor(com.imadapter.easecallkit.R.color.white));
                    ivTabUnderlineChatBubble.setVisibility(View.VISIBLE);
                }
            }
        });
        adapter.notifyDataSetChanged();

    }
}
