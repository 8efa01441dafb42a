/*
 * Hosts three fragment pages in a ViewPager2, with a row of tab labels and underline views above
 * them. Swiping fires onPageSelected, which turns the selected label white and shows its
 * underline, and turns the other two gray with hidden underlines. Clicking a label goes the other
 * way through onTabClick and sets the pager's current item. The right-hand text opens
 * MyDressUpActivity. The page order built in initView must match the indices used in both
 * onPageSelected and onTabClick.
 */
package com.norviza.clubprogram.view.my.activity;

import app.util.TitleBar;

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
import com.norviza.clubprogram.view.my.fragment.DressUpMallAvatarFragment;
import com.norviza.clubprogram.view.my.fragment.DressUpMallBubbleFragment;
import com.norviza.clubprogram.view.my.fragment.DressUpMallCommodityFragment;

import java.util.ArrayList;
import java.util.List;

public class DressUpMallActivity extends BaseActivity {
    @BindView(R.id.tv_avatar)
    TextView tvAvatar;
    @BindView(R.id.tv_commodity)
    TextView tvCommodity;
    @BindView(R.id.tv_chat_bubble)
    TextView tvChatBubble;
    @BindView(R.id.iv_tab_underline_avatar)
    View ivTabUnderlineAvatar;
    @BindView(R.id.iv_tab_underline_commodity)
    View ivTabUnderlineCommodity;
    @BindView(R.id.iv_tab_underline_chat_bubble)
    View ivTabUnderlineChatBubble;

    @BindView(R.id.v_pager)
    ViewPager2 vPager;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_dress_up_mall;
    }

    @Override
    protected void initView() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setMessageText("心动商城");
        titleBar.showRightText().setText("我的装扮");

        // Insertion order fixes the page indices: 0 is avatar, 1 is chat bubble and 2 is
        // commodity. Both the page callback and the tab click handler depend on this order.
        List<Fragment> list = new ArrayList<>();
        DressUpMallAvatarFragment avatarFragment = new DressUpMallAvatarFragment();
        DressUpMallCommodityFragment commodityFragment = new DressUpMallCommodityFragment();
        list.add(avatarFragment);
        list.add(new DressUpMallBubbleFragment());
        list.add(commodityFragment);
        InviteRecordViewPagerAdapter fragmentPagerAdapter = new InviteRecordViewPagerAdapter(this);
        fragmentPagerAdapter.setFragments(list);
        vPager.setAdapter(fragmentPagerAdapter);
        // A limit of 2 with three pages keeps every page alive whichever page is current, so
        // switching tabs does not recreate fragments.
        vPager.setOffscreenPageLimit(2);
        vPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        vPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Each branch sets all three labels and underlines, so no earlier highlight is
                // left behind. Positions outside 0–2 change nothing.
                if (position == 0) {
                    tvAvatar.setTextColor(getResources().getColor(R.color.white));
                    ivTabUnderlineAvatar.setVisibility(View.VISIBLE);

                    tvChatBubble.setTextColor(getResources().getColor(R.color.textGray));
                    ivTabUnderlineChatBubble.setVisibility(View.INVISIBLE);

                    tvCommodity.setTextColor(getResources().getColor(R.color.textGray));
                    ivTabUnderlineCommodity.setVisibility(View.INVISIBLE);

                } else if (position == 1) {
                    tvAvatar.setTextColor(getResources().getColor(R.color.textGray));
                    ivTabUnderlineAvatar.setVisibility(View.INVISIBLE);

                    tvChatBubble.setTextColor(getResources().getColor(R.color.white));
                    ivTabUnderlineChatBubble.setVisibility(View.VISIBLE);

                    tvCommodity.setTextColor(getResources().getColor(R.color.textGray));
                    ivTabUnderlineCommodity.setVisibility(View.INVISIBLE);
                }else if (position == 2) {
                    tvAvatar.setTextColor(getResources().getColor(R.color.textGray));
                    ivTabUnderlineAvatar.setVisibility(View.INVISIBLE);

                    tvChatBubble.setTextColor(getResources().getColor(R.color.textGray));
                    ivTabUnderlineChatBubble.setVisibility(View.INVISIBLE);

                    tvCommodity.setTextColor(getResources().getColor(R.color.white));
                    ivTabUnderlineCommodity.setVisibility(View.VISIBLE);
                }
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches MyDressUpActivity with this activity as the context.
                MyDressUpActivity.start(DressUpMallActivity.this);
            }
        });
        fragmentPagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Starts the mall from a fragment, using its host activity as the intent's context. The
     * fragment must therefore be attached, or getActivity returns null.
     */
    public static void launch(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), DressUpMallActivity.class);
        fragment.startActivity(intent);
    }

    /**
     * The ids are listed as avatar, commodity, bubble, but the mapping below follows page order:
     * the bubble label goes to index 1 and commodity to index 2.
     */
    @OnClick({R.id.tv_avatar, R.id.tv_commodity, R.id.tv_chat_bubble})
    public void onTabClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_avatar) {
            vPager.setCurrentItem(0);
        } else if (viewId == R.id.tv_chat_bubble) {
            vPager.setCurrentItem(1);
        } else if (viewId == R.id.tv_commodity) {
            vPager.setCurrentItem(2);
        }
    }
}
