/*
 * Shows an income ranking screen of five tabs over a non-swipeable ViewPager, each page an
 * IncomeRankFragment built with one rank-type constant. setupViewPager builds the pages in a fixed
 * order, and that order gives the page indexes used by the tab click handlers and onPageSelected.
 * initView sizes the title bar below the status bar, builds the pager and can open the week-star
 * page from an Intent extra.
 */
package com.norviza.clubprogram.view.community.activity;

import app.util.AppUtils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.view.community.adapter.IncomeRankViewPager;
import com.norviza.clubprogram.view.community.fragment.IncomeRankFragment;
import com.norviza.clubprogram.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class IncomeRankActivity extends BaseActivity {


    @BindView(R.id.title)
    LinearLayout title;
    @BindView(R.id.layout_voice_rank)
    LinearLayout layoutVoiceRank;
    @BindView(R.id.tv_voice)
    TextView tvVoice;
    @BindView(R.id.line_voice)
    TextView lineVoice;
    @BindView(R.id.layout_gift_rank)
    LinearLayout layoutGiftRank;
    @BindView(R.id.tv_gift)
    TextView tvGift;
    @BindView(R.id.line_gift)
    TextView lineGift;
    @BindView(R.id.line_chat)
    TextView lineChat;
    @BindView(R.id.layout_chat_rank)
    LinearLayout layoutChatRank;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.layout_week_star_rank)
    LinearLayout layoutWeekStarRank;
    @BindView(R.id.tv_week_star)
    TextView tvWeekStar;
    @BindView(R.id.line_week_star)
    TextView lineWeekStar;
    @BindView(R.id.layout_game) LinearLayout layoutGame;
    @BindView(R.id.tv_game) TextView tvGame;
    @BindView(R.id.line_game) TextView lineGame;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;

    /**
     * Holds the five pages in pager order: voice, gift, chat, week star, game.
     */
    private List<IncomeRankFragment> fragments;

    private void setupViewPager() {
        fragments = new ArrayList<>();
        // Page index and rank-type value differ: page 1 is gift (type 3) and page 2 is chat (type
        // 2).
        voiceFragment = IncomeRankFragment.newInstance(RANK_TYPE_VOICE);
        giftFragment = IncomeRankFragment.newInstance(RANK_TYPE_GIFT);
        chatFragment = IncomeRankFragment.newInstance(RANK_TYPE_CHAT);
        weekStarFragment = IncomeRankFragment.newInstance(RANK_TYPE_WEEK_STAR);
        gameFragment = IncomeRankFragment.newInstance(RANK_TYPE_GAME);
        fragments.add(voiceFragment);
        fragments.add(giftFragment);
        fragments.add(chatFragment);
        fragments.add(weekStarFragment);
        fragments.add(gameFragment);
        IncomeRankViewPager adapter = new IncomeRankViewPager(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets size 20 and all others 14; position 3 highlights week
                // star, and any position not matched (here 4) highlights game.
                if(position==1){
                    updateTabStyle(tvVoice,lineVoice,14);
                    updateTabStyle(tvGift,lineGift,20);
                    updateTabStyle(tvChat,lineChat,14);
                    updateTabStyle(tvWeekStar,lineWeekStar,14);
                    updateTabStyle(tvGame,lineGame,14);
                }else if(position==0){
                    updateTabStyle(tvVoice,lineVoice,20);
                    updateTabStyle(tvGift,lineGift,14);
                    updateTabStyle(tvChat,lineChat,14);
                    updateTabStyle(tvWeekStar,lineWeekStar,14);
                    updateTabStyle(tvGame,lineGame,14);
                }else if(position==3){
                    updateTabStyle(tvWeekStar,lineWeekStar,20);
                    updateTabStyle(tvVoice,lineVoice,14);
                    updateTabStyle(tvGift,lineGift,14);
                    updateTabStyle(tvChat,lineChat,14);
                    updateTabStyle(tvGame,lineGame,14);
                }else if(position==2){
                    updateTabStyle(tvVoice,lineVoice,14);
                    updateTabStyle(tvGift,lineGift,14);
                    updateTabStyle(tvChat,lineChat,20);
                    updateTabStyle(tvWeekStar,lineWeekStar,14);
                    updateTabStyle(tvGame,lineGame,14);
                }else{
                    updateTabStyle(tvVoice,lineVoice,14);
                    updateTabStyle(tvGift,lineGift,14);
                    updateTabStyle(tvChat,lineChat,14);
                    updateTabStyle(tvWeekStar,lineWeekStar,14);
                    updateTabStyle(tvGame,lineGame,20);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tab clicks switch pages in the order the fragments were added: 0 voice, 1 gift, 2 chat,
        // 3 week star, 4 game.
        layoutVoiceRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        layoutGiftRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        layoutChatRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
            }
        });
        layoutWeekStarRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(3);
            }
        });
        layoutGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(4);
            }
        });
    }
    /**
     * Size 20 marks the selected tab: white text with its underline shown; any other size gives
     * grey text with the underline gone.
     */
    private void updateTabStyle(TextView tvText, TextView tvLine, int size) {
        // setTextSize with a bare int uses sp units.
        tvText.setTextSize(size);
        tvText.setTextColor(getResources().getColor(
                size == 20 ? com.imadapter.easecallkit.R.color.white : R.color.color_666666));
        tvLine.setVisibility(size == 20 ? View.VISIBLE : View.GONE);
    }

    private IncomeRankFragment voiceFragment;
    private IncomeRankFragment giftFragment;
    private IncomeRankFragment chatFragment;
    private IncomeRankFragment weekStarFragment;
    private IncomeRankFragment gameFragment;

    /**
     * Rank types passed to IncomeRankFragment.newInstance; they are public static and not final.
     */
    public static int RANK_TYPE_VOICE = 1;
    public static int RANK_TYPE_CHAT = 2;
    public static int RANK_TYPE_GIFT = 3;
    public static int RANK_TYPE_WEEK_STAR = 4;
    public static int RANK_TYPE_GAME = 5;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_list;
    }

    @Override
    protected void initView() {
        AppUtils.setStatusBarStyle(this,true);
        int statusBarHeight=AppUtils.getStatusBarHeight(this);
        // The title bar height comes from a dimension resource, and its top margin equals the
        // status bar height so it sits below the status bar.
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,getResources().getDimensionPixelOffset(R.dimen.playgame_use_top_height));
        params.setMargins(0,statusBarHeight,0,0);
        title.setLayoutParams(params);
        // Must run before the setCurrentItem below, because the pager has no adapter until then.
        setupViewPager();
        //一周之星榜
        if(getIntent().getBooleanExtra("showWeekRank",false)){
            viewPager.setCurrentItem(3);
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    /**
     * The back button just closes the activity.
     */
    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }
}
