/*
 * Hosts two NewClubFragment pages in a swipe-disabled ViewPager2 that only the two text tabs
 * switch. It also offers entry points to the face card screen, a friend-invite screen and an intro
 * dialog. initView sets up the layout and pages once and decides the invite banner from the user
 * data in MyApplication. onResume re-reads that data each time to show or hide the appearance menu
 * and the authentication panel. The intro dialog reports its confirm button through onConfirm.
 */
package com.norviza.clubprogram.view.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseFragment;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.club.fragment.NewClubFragment;
import com.norviza.clubprogram.view.home.activity.FaceCardActivity;
import com.norviza.clubprogram.view.home.adapter.HomeViewPagerAdapter;
import com.norviza.clubprogram.view.home.dialog.GuideDetailDialogFragment;
import com.norviza.clubprogram.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

/**
 * 俱乐部（新增）
 */
public class ClubAddFragment extends BaseFragment implements GuideDetailDialogFragment.OnConfirmListener {
    @BindView(R.id.tab_new)
    TextView tabNew;
    @BindView(R.id.tab_rich)
    TextView tabRich;
    @BindView(R.id.viewpager)
    ViewPager2 viewpager;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.im_beauty_enter)
    ImageView imBeautyEnter;
    @BindView(R.id.layout_authentication)
    FrameLayout layoutAuthentication;
    @BindView(R.id.tv_invite_count)
    TextView tvInviteCount;
    @BindView(R.id.im_user_appearance_menu)
    ImageView imUserAppearanceMenu;
    private NewClubFragment newFragment;
    private NewClubFragment richFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_club_add;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The title bar gets new params with a top margin equal to the status bar height, so it
        // sits below the status bar; its height comes from home_tab_bar_height.
        int statusbarHeight = AppUtils.getStatusBarHeight(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelOffset(R.dimen.home_tab_bar_height));
        layoutParams.setMargins(0, statusbarHeight, 0, 0);
        titleBar.setLayoutParams(layoutParams);
        List<Fragment> fragmentList = new ArrayList<>();
        newFragment = NewClubFragment.newInstance(1);
        richFragment = NewClubFragment.newInstance(2);
        fragmentList.add(newFragment);
        fragmentList.add(richFragment);
        HomeViewPagerAdapter pagerAdapter = new HomeViewPagerAdapter(this, fragmentList);
        viewpager.setAdapter(pagerAdapter);
        // With swiping off, the page changes only through setCurrentItem in the tab click
        // handlers.
        viewpager.setUserInputEnabled(false);
        UserData userData = MyApplication.getInstance().getUserData();
        // The banner needs all four conditions: isSucBeauty is 1, fewer than 5 invited certified
        // users, sex is 2, and limited mode is off. For example, a count of 3 shows the banner
        // with 3 in the %s slot, while a count of 5 or a sex of 1 hides it.
        if (userData.getIsSucBeauty() == 1 && userData.getInviteCertifiedUserCount() < 5 && userData.getUserInfo().getSex() == 2
                && !AppUtils.isLimitedMode(activity)) {
            tvInviteCount.setVisibility(View.VISIBLE);
            String count = String.valueOf(userData.getInviteCertifiedUserCount());
            tvInviteCount.setText(String.format("邀请%s/4位好友，加入更多俱乐部，获得更高的钻石返现", count));
        } else {
            tvInviteCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the menu and the panel follow changes to limited mode or
        // user data made while another screen was on top.
        if (AppUtils.isLimitedMode(activity)) {
            imUserAppearanceMenu.setVisibility(View.GONE);
        } else {
            imUserAppearanceMenu.setVisibility(View.VISIBLE);
        }
        updateAuthenticationView();
    }

    private void updateAuthenticationView() {
        UserData userData = MyApplication.getInstance().getUserData();
        // The panel shows only when sex is 2, isSucBeauty is 0 and limited mode is off; any single
        // failing condition hides it.
        if (userData.getUserInfo().getSex() != 2 || userData.getIsSucBeauty() != 0 || AppUtils.isLimitedMode(activity)) {
            layoutAuthentication.setVisibility(View.GONE);
        } else {
            layoutAuthentication.setVisibility(View.VISIBLE);
            // lastBeauty values 1 and 3 both set ic_club_add_fragment_b. Any other value keeps
            // whatever image the layout or an earlier call set.
            if (userData.getLastBeauty() == 1) {
                imBeautyEnter.setImageResource(R.mipmap.ic_club_add_fragment_b);
            } else if (userData.getLastBeauty() == 3) {
                imBeautyEnter.setImageResource(R.mipmap.ic_club_add_fragment_b);
            }
        }
    }

    @OnClick({R.id.tab_new, R.id.tab_rich, R.id.im_guide_button, R.id.layout_authentication, R.id.tv_invite_count, R.id.im_user_appearance_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_new:
                viewpager.setCurrentItem(0);
                // The selected tab gets opaque white at size dimen_club_add_fragment_e5. The other
                // tab gets #66FFFFFF (alpha 0x66 = 102 of 255, about 40%) at
                // recharge_asset_padding_top. The tab_rich case mirrors this. Pixel offsets are
                // passed with COMPLEX_UNIT_PX so they are not scaled a second time.
                tabNew.setTextColor(Color.parseColor("#FFFFFF"));
                tabNew.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelOffset(R.dimen.dimen_club_add_fragment_e5));
                tabRich.setTextColor(Color.parseColor("#66FFFFFF"));
                tabRich.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelOffset(R.dimen.recharge_asset_padding_top));
                break;
            case R.id.tab_rich:
                viewpager.setCurrentItem(1);
                tabNew.setTextColor(Color.parseColor("#66FFFFFF"));
                tabNew.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelOffset(R.dimen.recharge_asset_padding_top));
                tabRich.setTextColor(Color.parseColor("#FFFFFF"));
                tabRich.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimensionPixelOffset(R.dimen.dimen_club_add_fragment_e5));
                break;
            case R.id.layout_authentication:
                openFaceCard();
                break;
            case R.id.tv_invite_count:
                startActivity(new Intent(getActivity(), WXEntryActivity.class));//去邀请好友
                // Uses activity_open as the enter animation and activity_hold for the screen being
                // left.
                activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_hold);
                break;
            case R.id.im_user_appearance_menu:
                //颜值详情
                openFaceCard();
                break;
            case R.id.im_guide_button:
                //俱乐部介绍
                GuideDetailDialogFragment detailDialogFragment = new GuideDetailDialogFragment();
                detailDialogFragment.setListener(this);
                detailDialogFragment.show(getChildFragmentManager(), "GuideDetailDialogFragment");
                break;
        }
    }

    private void openFaceCard() {
        startActivity(new Intent(getActivity(), FaceCardActivity.class));
    }

    @Override
    public void onConfirm() {
        // Confirming the intro dialog opens the same face card screen as the authentication panel
        // and the appearance menu.
        openFaceCard();
    }


}
