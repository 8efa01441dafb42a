/*
 * Shows one ranking board, chosen by the integer "type" argument: values up to 3 load a daily
 * board, 4 a weekly board, and anything higher a list of games that each carry their own boards.
 * initView must run first, since it reads the type and wires the adapters, click listeners and
 * EventBus registration. The presenter then calls back showRank, showWeeklyRank or
 * showGameRankList. These cache the result in fields, call refreshRankList to fill the list for
 * the period that showToday selects, and call updateRankView to fill the user's own-position panel
 * from current-period data. Tapping a row's gift icon passes through sendGift's checks before a
 * gift or recharge dialog opens.
 */
package com.norviza.clubprogram.view.community.fragment;

import app.util.AppUtils;
import app.util.ImageLoader;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.GameRankInfoData;
import com.norviza.clubprogram.entiy.RankItemBean;
import com.norviza.clubprogram.entiy.RankResultBean;
import com.norviza.clubprogram.entiy.WeeklyRankResultBean;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.club.adapter.GameNameAdapter;
import com.norviza.clubprogram.view.community.activity.IncomeRankActivity;
import com.norviza.clubprogram.view.community.adapter.RewardRankAdapter;
import com.norviza.clubprogram.view.microphone.GiftDialogFragment;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.widget.AvatarFrameView;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import app.chat.MemberCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import event.DataChangeEvent;
import event.GiftSentEvent;

import app.dialog.RankHelpDialog;
import app.dialog.TwoButtonDialog;

import app.community.RankPresenter;
import app.community.RankView;

/**
 * Acts as the RankView that RankPresenter reports to; the presenter instance comes from
 * createPresenter.
 */
public class IncomeRankFragment extends BaseMvpFragment<RankPresenter> implements RankView {
    @BindView(R.id.rankDescTv)
    TextView rankDescTv;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.todayTv)
    TextView todayTv;
    @BindView(R.id.yesterdayTv)
    TextView yesterdayTv;
    @BindView(R.id.rankNumTv)
    TextView rankNumTv;
    @BindView(R.id.valueTv)
    TextView valueTv;
    @BindView(R.id.currentNumTv)
    TextView currentNumTv;
    @BindView(R.id.my_info_layout)
    FrameLayout myInfoLayout;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.top_title_layout)
    LinearLayout topTitleLayout;
    @BindView(R.id.avatarFrameView)
    AvatarFrameView avatarFrameView;
    @BindView(R.id.rule_img)
    ImageView ruleImg;
    @BindView(R.id.helper_img)
    ImageView helperImg;
    @BindView(R.id.recycle_view_tab)
    RecyclerView recycleViewTab;
    @BindView(R.id.game_title_img)
    ImageView gameTitleImg;
    @BindView(R.id.other_title_layout)
    LinearLayout otherTitleLayout;

    /**
     * Board kind read from the "type" argument in initView; presenter calls, backgrounds, labels
     * and list sources all branch on it.
     */
    private int rankType;
    /**
     * True while the current-period tab (today or this week) is chosen and false for the previous,
     * settled period; refreshRankList picks its list source from it.
     */
    private boolean showToday = true;
    private RewardRankAdapter rewardRankAdapter;
    /**
     * Latest daily-board result; it stays null until showRank runs, and while it is null
     * refreshRankList returns early for types up to 3.
     */
    private RankResultBean rankResult;
    /**
     * Latest weekly result, with the same null rule as rankResult for type 4.
     */
    private WeeklyRankResultBean weeklyRankResult;
    /**
     * Games with their own boards; set only by showGameRankList when it receives a non-empty list.
     * The same items carry the selected flags drawn by gameNameAdapter.
     */
    private List<GameRankInfoData> gameRankList;
    /**
     * Created only in the type-5 branch of initView, so showGameRankList and selectGame depend on
     * rankType being 5. selectedGameIndex below is -1 while no game is highlighted.
     */
    private GameNameAdapter gameNameAdapter;
    //选中的游戏
    private int selectedGameIndex = -1;


    /**
     * Opens the recharge dialog as a child of this fragment; used by the VIP prompt in sendGift.
     */
    private void showRechargeDialog() {
        RechargeDialogFragment fragment = RechargeDialogFragment.newInstance("0");
        fragment.show(getChildFragmentManager(), "RechargeDialogFragment");
    }

    /**
     * Stores the board kind under "type". initView reads it back and falls back to RANK_TYPE_VOICE
     * when the key is absent.
     */
    public static IncomeRankFragment newInstance(int rankType) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", rankType);
        IncomeRankFragment incomeRankFragment = new IncomeRankFragment();
        incomeRankFragment.setArguments(bundle);
        return incomeRankFragment;
    }

    /**
     * Picks the request by board kind: up to 3 passes rankType itself to loadRank, 4 asks for the
     * weekly board with argument 1, and any higher value fetches the game list. Results return
     * through the show* callbacks.
     */
    @Override
    protected void loadRankData() {
        if (rankType <= 3) {
            presenter.loadRank(rankType);
        } else if (rankType == 4) {
            presenter.loadWeeklyRank(1);
        } else {//显示游戏榜
            presenter.loadGameRankList();
        }
    }

    @Override
    public void showRank(RankResultBean rankResult) {
        // The field must be set before refreshRankList runs, because that method reads the field
        // rather than the parameter.
        this.rankResult = rankResult;

        if (rankResult != null) {
            loadRuleImage(rankResult.getRewardImage());
        }


        // Also runs for a null result; refreshRankList then returns early for daily types and the
        // old list stays.
        refreshRankList();

        if (rankResult != null) {
            // The own-position panel always uses today's list and value, even on the yesterday
            // tab, where refreshRankList hides the panel.
            updateRankView(rankResult.getTodayRankList(), rankResult.getTodayUserValue());
        }

    }


    @Override
    public void showWeeklyRank(WeeklyRankResultBean weeklyRank) {
        this.weeklyRankResult = weeklyRank;

        if (weeklyRank != null) {
            loadRuleImage(weeklyRank.getRewardImage());
        }

        refreshRankList();
        if (weeklyRank != null) {
            // As in showRank, the panel is filled from this week's list and value whichever tab is
            // active.
            updateRankView(weeklyRank.getThisWeekRankList(), weeklyRank.getThisWeekUserValue());
        }
    }

    @Override
    public void showGameRankList(List<GameRankInfoData> list) {
        // A null or empty list is ignored, so the previously shown games and selection stay.
        if (list == null || list.size() == 0) {
            return;
        }
        gameRankList = list;
        // Resetting to -1 first makes selectGame(0) run even if index 0 was selected on the old
        // list. It also stops selectGame from clearing a flag at the old index.
        selectedGameIndex = -1;
        gameNameAdapter.setNewData(list);
        selectGame(0);

    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initView; the check skips unregistering when
        // registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(DataChangeEvent event) {
    }

    /**
     * Fills the own-position panel. rankNumTv gets the user's place or "--", valueTv gets a status
     * or the gap to move up, and currentNumTv shows the user's score only on the weekly and game
     * boards. Users with sex code 1 return at once unless rankType is 5, which matches
     * refreshRankList hiding the panel for them. A null list counts as empty.
     */
    public void updateRankView(List<RankItemBean> todayRankList, String todayUserValue) {
        //男用户只在游戏榜显示我的排名信息
        if (MyApplication.getInstance().getUserInfo().getSex() == 1 && rankType != 5) {
            return;
        }

        if (todayRankList == null) {
            todayRankList = new ArrayList<>();
        }

        // currentRank is the user's 1-based place, found by matching user ids in list order, or -1
        // when the user is absent; list order is taken as the ranking.
        int currentRank = -1;
        for (int i = 0; i < todayRankList.size(); i++) {
            RankItemBean rankItemBean = todayRankList.get(i);
            if (MyApplication.getInstance().getUserInfo().getUserId().equals(rankItemBean.getUser().getUserId())) {
                currentRank = i + 1;
                break;
            }
        }

        //周星榜
        if (rankType == IncomeRankActivity.RANK_TYPE_WEEK_STAR) {
            // Weekly board: shows the user's score and, below first place, the gap to the entry
            // directly above.
            currentNumTv.setVisibility(View.VISIBLE);
            currentNumTv.setText("周星值：" + todayUserValue);
            if (currentRank == 1) {
                rankNumTv.setText(String.valueOf(1));
                valueTv.setText("当前第一名");
            } else {
                if (currentRank != -1) {
                    // currentRank is at least 2 here, so index currentRank - 2 is the entry one
                    // place higher; for example, place 3 reads index 1, which holds place 2's
                    // value.
                    String nextValue = todayRankList.get(currentRank - 2).getValue();
                    //获取差多少
                    String subZxValue = AppUtils.subtract(nextValue, todayUserValue);
                    // Only a positive gap updates valueTv; a zero or negative gap leaves whatever
                    // text valueTv already held.
                    if (Double.parseDouble(subZxValue) > 0) {
                        valueTv.setText("距离前1名还差" + subZxValue + "周星值");
                    }
                    rankNumTv.setText(String.valueOf(currentRank));
                } else {//未上榜
                    if (todayRankList.size() != 0) {
                        // When the user is off the board, the target is the last listed entry, the
                        // lowest value that made the board.
                        String nextValue = todayRankList.get(todayRankList.size() - 1).getValue();
                        //获取差多少
                        String subZxValue = AppUtils.subtract(nextValue, todayUserValue);
                        if (Double.parseDouble(subZxValue) > 0) {
                            valueTv.setText("距离上榜还差" + subZxValue + "周星值");
                        }
                        rankNumTv.setText("--");
                    } else {
                        valueTv.setText("未上榜");
                        rankNumTv.setText("--");
                    }
                }
            }

        } else if (rankType == IncomeRankActivity.RANK_TYPE_GAME) {
            // Game board: the same logic as the weekly branch, with the gap labelled in points.
            currentNumTv.setVisibility(View.VISIBLE);
            currentNumTv.setText("积分：" + todayUserValue);
            if (currentRank == 1) {
                rankNumTv.setText(String.valueOf(1));
                valueTv.setText("当前第一名");
            } else {
                if (currentRank != -1) {
                    String nextValue = todayRankList.get(currentRank - 2).getValue();
                    //获取差多少
                    String subZxValue = AppUtils.subtract(nextValue, todayUserValue);
                    if (Double.parseDouble(subZxValue) > 0) {
                        valueTv.setText("距离前1名还差" + subZxValue + "积分");
                    }
                    rankNumTv.setText(String.valueOf(currentRank));
                } else {//未上榜
                    if (todayRankList.size() != 0) {
                        String nextValue = todayRankList.get(todayRankList.size() - 1).getValue();
                        //获取差多少
                        String subZxValue = AppUtils.subtract(nextValue, todayUserValue);
                        if (Double.parseDouble(subZxValue) > 0) {
                            valueTv.setText("距离上榜还差" + subZxValue + "积分");
                        }
                        rankNumTv.setText("--");
                    } else {
                        valueTv.setText("未上榜");
                        rankNumTv.setText("--");
                    }
                }
            }

        } else {//其他榜单
            // Daily boards show no score line; a listed user sees the place as a Chinese numeral
            // from toChineseNumeral.
            currentNumTv.setVisibility(View.GONE);
            if (currentRank != -1) {
                rankNumTv.setText(String.valueOf(currentRank));
                valueTv.setText("当前第" + toChineseNumeral(currentRank) + "名");
            } else {//未上榜
                if (todayRankList.size() != 0) {
                    String nextValue = todayRankList.get(todayRankList.size() - 1).getValue();
                    //获取差多少
                    String subZxValue = AppUtils.subtract(nextValue, todayUserValue);

                    // A negative gap means the user's value already exceeds the last entry's
                    // without being listed, which is shown as not ranked. Otherwise the gap is
                    // shown as the diamonds needed; for example, a last entry of 500 and a user
                    // value of 320 give 180.
                    if (Double.parseDouble(subZxValue) < 0) {
                        rankNumTv.setText("--");
                        valueTv.setText("未上榜");
                    } else {
                        rankNumTv.setText("--");
                        valueTv.setText("还差" + subZxValue + "钻石上榜");
                    }
                } else {
                    rankNumTv.setText("--");
                    valueTv.setText("未上榜");
                }
            }
        }
    }

    @Override
    protected RankPresenter createPresenter() {
        return new RankPresenter();
    }


    /**
     * Sends a gift to the row's user after three gates: the user is not oneself, certification is
     * complete, and a sex-code-1 sender at VIP level 0 gets a prompt that opens recharge instead
     * of the gift dialog.
     */
    private void sendGift(final RankItemBean item) {
        if (MyApplication.getInstance().getUserInfo().getUserId().equals(item.getUser().getUserId())) {
            showToast("不能对自己送礼");
            return;
        }

        if (MyApplication.getInstance().needsCertification()) {
            showToast("人脸认证和实名认证审核通过后，解锁全部功能");
            return;
        }

        String roomMemberId = item.getUser().getUserId();

        // Captured once as final so the anonymous listener below can read it when a gift is later
        // sent.
        final boolean isFemaleUser = 2 == MyApplication.getInstance().getUserInfo().getSex();
        //如果是男性且vip等级为0，提示是否充值才能送礼
        if (MyApplication.getInstance().getUserInfo().getSex() == 1 && MyApplication.getInstance().getUserInfo().getVip() == 0) {
            TwoButtonDialog twoButtonDialog = new TwoButtonDialog(getActivity(), () -> showRechargeDialog());
            twoButtonDialog.show();
        } else {
            // The row's user id is passed for both id parameters.
            GiftDialogFragment giftDialogFragment = GiftDialogFragment.newInstanceWithFrom(roomMemberId, roomMemberId, 1, false, 6);
            giftDialogFragment.setListener(new GiftDialogFragment.GiftActionListener() {
                @Override
                public void onDismissRequested() {
                    RechargeDialogFragment fragment = RechargeDialogFragment.newInstance("0");
                    fragment.show(getChildFragmentManager(), "RechargeDialogFragment");
                }

                @Override
                public void onSendGift(GiftTemplateData giftTemplateData, int giftNum, GiftSendData giftSendData) {
                    showToast("送礼成功");
                    // Posts GiftSentEvent so that other subscribers can react to the gift.
                    EventBus.getDefault().post(new GiftSentEvent());
                    // For senders not of sex code 2, the recipient is cached in MemberCache, built
                    // from the row's id, nickname and avatar, when no entry exists or its nickname
                    // is empty; an existing named entry is kept.
                    if (!isFemaleUser) {
                        MemberData memberData = (MemberData) MemberCache.getInstance().getMemberMap().get(item.getUser().getUserId());
                        if (memberData == null || TextUtils.isEmpty(memberData.getNickname())) {
                            memberData = new MemberData(item.getUser().getUserId(), item.getUser().getNickname(), item.getUser().getAvatar(), 2, 0, 0);
                            // 缓存成员资料
                            MemberCache.getInstance().saveMember(memberData);
                        }
                    }
                }
            });
            giftDialogFragment.show(getChildFragmentManager(), "GiftDialogFragment");
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_income_rank;
    }

    @Override
    protected void initView() {
        super.initView();

        // Registered here and unregistered in onDestroy; registration needs the @Subscribe handler
        // onEvent.
        EventBus.getDefault().register(this);

        // Read before any view setup, because the backgrounds, labels and tab strip below all
        // branch on it.
        rankType = getArguments().getInt("type", IncomeRankActivity.RANK_TYPE_VOICE);
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        rewardRankAdapter = new RewardRankAdapter();
        recycleView.setAdapter(rewardRankAdapter);
        // Shown while the adapter has no rows, for example before data arrives or when a board is
        // empty.
        rewardRankAdapter.setEmptyView(R.layout.layout_rank_empty, recycleView);

        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        // The own panel always shows the logged-in user's avatar, frame, sex and VIP level.
        avatarFrameView.setAvatar(userInfo.getAvatar(), userInfo.getAvatarFrame(), userInfo.getSex(), userInfo.getVip());

        //不同榜单不同背景
        if (rankType == IncomeRankActivity.RANK_TYPE_VOICE) {
            gameTitleImg.setVisibility(View.GONE);
            otherTitleLayout.setVisibility(View.VISIBLE);

            topLayout.setBackgroundResource(R.drawable.bg_rank_top_voice);
            topTitleLayout.setBackgroundResource(R.drawable.bg_rank_title_voice);
        } else if (rankType == IncomeRankActivity.RANK_TYPE_GIFT) {
            gameTitleImg.setVisibility(View.GONE);
            otherTitleLayout.setVisibility(View.VISIBLE);

            topLayout.setBackgroundResource(R.drawable.bg_rank_top_gift);
            topTitleLayout.setBackgroundResource(R.drawable.bg_rank_title_gift);
        } else if (rankType == IncomeRankActivity.RANK_TYPE_CHAT) {
            gameTitleImg.setVisibility(View.GONE);
            otherTitleLayout.setVisibility(View.VISIBLE);

            topLayout.setBackgroundResource(R.drawable.bg_rank_top_chat);
            topTitleLayout.setBackgroundResource(R.drawable.bg_rank_title_chat);
        } else if (rankType == IncomeRankActivity.RANK_TYPE_WEEK_STAR) {
            gameTitleImg.setVisibility(View.GONE);
            otherTitleLayout.setVisibility(View.VISIBLE);

            topLayout.setBackgroundResource(R.drawable.bg_rank_top_week_star);
            topTitleLayout.setBackgroundResource(R.drawable.bg_rank_title_week_star);
        } else if (rankType == IncomeRankActivity.RANK_TYPE_GAME) {
            // Only the game board swaps the text title for an image, which selectGame loads per
            // game, and it leaves topTitleLayout's background unset.
            gameTitleImg.setVisibility(View.VISIBLE);
            otherTitleLayout.setVisibility(View.GONE);

            topLayout.setBackgroundResource(R.drawable.bg_rank_top_game);
        }

        // Both tabs set showToday, restyle the tabs, then redraw from cached data; no new request
        // is made.
        todayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToday = true;
                updateTabStyle();
                refreshRankList();
            }
        });
        yesterdayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToday = false;
                updateTabStyle();
                refreshRankList();
            }
        });

        // Applies the initial style for showToday = true.
        updateTabStyle();
        rewardRankAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final RankItemBean item = (RankItemBean) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // The gift icon goes through sendGift; the name and avatar open that user's
                // homepage.
                switch (view.getId()) {
                    case R.id.sendGiftImg:
                        sendGift(item);
                        break;
                    case R.id.gtv_name:
                    case R.id.afv_image:
                        //跳转用户展览页
                        UserHomepageActivity.launchFromFragment(IncomeRankFragment.this, item.getUser().getUserId(), 6);
                        break;
                }
            }
        });

        //提示按钮点击
        helperImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RankHelpDialog dialog = new RankHelpDialog(getActivity(), new RankHelpDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }
                });
                dialog.show();
            }
        });


        //周星榜展示不同标签
        if (rankType == 4) {
            // Type 4 relabels both tabs and reveals the help icon.
            yesterdayTv.setText("上周女神榜");
            todayTv.setText("女神榜");
            helperImg.setVisibility(View.VISIBLE);
        }

        //游戏榜展示游戏列表
        if (rankType == 5) {
            // Type 5 shows the horizontal game strip; tapping a game selects it through
            // selectGame.
            recycleViewTab.setVisibility(View.VISIBLE);

            LinearLayoutManager gameLayoutManager = new LinearLayoutManager(getActivity());
            gameLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycleViewTab.setLayoutManager(gameLayoutManager);
            gameNameAdapter = new GameNameAdapter();
            recycleViewTab.setAdapter(gameNameAdapter);

            gameNameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    selectGame(position);
                }
            });
        }
    }


    /**
     * Moves the highlight to the game at index and redraws from that game's data: the item flags
     * with per-item notifies, the title image, the list via refreshRankList, and the own panel
     * from the game's today list. Repeating the current index does nothing.
     */
    private void selectGame(int index) {
        if (index == selectedGameIndex) {
            return;
        }
        if (selectedGameIndex != -1) {
            // The selected flag lives on the list items themselves, so the old one is cleared
            // first to keep exactly one highlighted.
            gameRankList.get(selectedGameIndex).setSelected(false);
            gameNameAdapter.notifyItemChanged(selectedGameIndex);
        }

        // Must be set before refreshRankList, which reads selectedGameIndex to choose the game's
        // list.
        selectedGameIndex = index;
        gameRankList.get(index).setSelected(true);
        gameNameAdapter.notifyItemChanged(selectedGameIndex);


        ImageLoader.load(gameTitleImg, gameRankList.get(index).getRewardImage());
        refreshRankList();

        updateRankView(gameNameAdapter.getItem(index).getTodayRankList(), gameNameAdapter.getItem(index).getTodayUserValue());
    }

    /**
     * Maps 1 to 10 to a Chinese numeral; 0, negatives and anything above 10 give "--", so place 11
     * shows as 当前第--名.
     */
    private String toChineseNumeral(int number) {

        switch (number) {
            case 1:
                return "一";
            case 2:
                return "二";
            case 3:
                return "三";
            case 4:
                return "四";
            case 5:
                return "五";
            case 6:
                return "六";
            case 7:
                return "七";
            case 8:
                return "八";
            case 9:
                return "九";
            case 10:
                return "十";
            default:
                return "--";

        }
    }

    /**
     * Fills the list and description for the chosen period from cached results, returning before
     * touching the list when the needed result is missing. For the current period the own panel is
     * shown, except to sex-code-1 users outside type 5; for the previous period it is always
     * hidden because those boards are settled.
     */
    private void refreshRankList() {
        if (showToday) {
            if (rankType <= 3) {
                if (rankResult == null) {
                    return;
                }
                rewardRankAdapter.setNewData(rankResult.getTodayRankList());
                rankDescTv.setText(rankResult.getRankDesc());
            } else if (rankType == 4) { //周星榜
                if (weeklyRankResult == null) {
                    return;
                }
                rewardRankAdapter.setNewData(weeklyRankResult.getThisWeekRankList());
                rankDescTv.setText(weeklyRankResult.getRankDesc());
            } else {//游戏榜
                if (gameRankList != null) {
                    // Depends on selectedGameIndex being set, which holds once showGameRankList
                    // has stored a non-empty list and selectGame(0) has run.
                    rewardRankAdapter.setNewData(gameRankList.get(selectedGameIndex).getTodayRankList());
                    rankDescTv.setText(gameRankList.get(selectedGameIndex).getRankDesc());
                }
            }
            //男用户只在游戏榜显示我的榜单信息
            if (MyApplication.getInstance().getUserInfo().getSex() == 1) {
                myInfoLayout.setVisibility(View.GONE);
                if (rankType == 5) {
                    myInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    myInfoLayout.setVisibility(View.GONE);
                }
            } else {
                myInfoLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (rankType <= 3) {
                if (rankResult == null) {
                    return;
                }
                rewardRankAdapter.setNewData(rankResult.getYesterdayRankList());
                rankDescTv.setText("昨日排行榜，已定榜");
            } else if (rankType == 4) {//周星榜
                if (weeklyRankResult == null) {
                    return;
                }
                rewardRankAdapter.setNewData(weeklyRankResult.getLastWeekRankList());
                rankDescTv.setText("上周排行榜，已定榜");
            } else {//游戏榜
                if (gameRankList == null) {
                    return;
                }
                if (selectedGameIndex == -1) {
                    return;
                }
                rewardRankAdapter.setNewData(gameRankList.get(selectedGameIndex).getYesterdayRankList());
                rankDescTv.setText("昨日排行榜，已定榜");
            }
            //昨日榜单不显示我的榜单信息
            myInfoLayout.setVisibility(View.GONE);
        }
        // Each board arrives whole, so paging is marked finished before all rows are redrawn.
        rewardRankAdapter.loadMoreEnd();
        rewardRankAdapter.notifyDataSetChanged();
    }


    private void loadRuleImage(String url) {
        ImageLoader.load(ruleImg, url);
    }

    /**
     * 更新标签栏今日和昨日选中样式
     */
    private void updateTabStyle() {
        // The selected tab gets black text on the selected drawable; the other tab gets white text
        // on a transparent background.
        if (showToday) {
            todayTv.setTextColor(context.getResources().getColor(R.color.black));
            todayTv.setBackgroundResource(R.drawable.bg_rank_tab_selected);
            yesterdayTv.setBackgroundColor(Color.argb(0, 0, 0, 0));
            yesterdayTv.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            yesterdayTv.setTextColor(context.getResources().getColor(R.color.black));
            todayTv.setTextColor(context.getResources().getColor(R.color.white));
            yesterdayTv.setBackgroundResource(R.drawable.bg_rank_tab_selected);
            todayTv.setBackgroundColor(Color.argb(0, 0, 0, 0));
        }
    }
}
