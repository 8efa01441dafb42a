/*
 * Shows a gift ranking screen: a top-three podium, a list of the remaining entries, and a panel
 * with the current user's own place. initData asks the presenter for the ranking, which comes back
 * through showRankResult. That method fills the podium fields firstRankItem, secondRankItem and
 * thirdRankItem, gives the entries from the fourth on to the adapter, and calls updateMyRank for
 * the personal panel. The gift buttons on the podium and on each list row all go through sendGift,
 * which runs a chain of checks before it opens the gift dialog. When the user's sex code is 1, the
 * personal panel is hidden and never filled.
 */
package com.norviza.clubprogram.view.my.activity;

import app.util.ImageLoader;
import app.util.AppUtils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.RankItemBean;
import com.norviza.clubprogram.entiy.RankResultBean;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.community.adapter.GiftCollectionRankAdapter;
import com.norviza.clubprogram.view.microphone.GiftDialogFragment;
import com.norviza.clubprogram.widget.AvatarFrameView;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import app.chat.MemberCache;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import event.GiftSentEvent;

import app.dialog.TwoButtonDialog;

import app.mvp.club.GiftCollectionRankView;
import app.mvp.club.GiftCollectionRankPresenter;

public class GiftCollectionRankActivity extends BaseMvpActivity<GiftCollectionRankPresenter> implements
        GiftCollectionRankView {

    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.avatar_second_img)
    ImageView avatarSecondImg;
    @BindView(R.id.name_second_tv)
    TextView nameSecondTV;
    @BindView(R.id.avatar_first_img)
    ImageView avatarFirstImg;
    @BindView(R.id.name_first_tv)
    TextView nameFirstTV;
    @BindView(R.id.avatar_third_img)
    ImageView avatarThirdImg;
    @BindView(R.id.name_third_tv)
    TextView nameThirdTV;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    @BindView(R.id.rank_num_tv)
    TextView rankNumTv;
    @BindView(R.id.rank_num_img)
    ImageView rankNumImg;
    @BindView(R.id.my_content_tv)
    TextView myContentTv;
    @BindView(R.id.gift_num_tv)
    TextView giftNumTv;
    @BindView(R.id.my_info_layout)
    FrameLayout myInfoLayout;
    @BindView(R.id.avatar_frame_view)
    AvatarFrameView avatarFrameView;
    @BindView(R.id.send_gift_third)
    ImageView sendGiftThird;
    @BindView(R.id.send_gift_second)
    ImageView sendGiftSecond;
    @BindView(R.id.send_gift_first)
    ImageView sendGiftFirst;

    private GiftCollectionRankAdapter rankAdapter;
    /**
     * Podium entries kept from the last showRankResult so the podium gift buttons can reach them.
     * Each stays null until a ranking with that many entries arrives, and its click handler does
     * nothing while it is null.
     */
    private RankItemBean firstRankItem;
    private RankItemBean secondRankItem;
    private RankItemBean thirdRankItem;

    @Override
    protected GiftCollectionRankPresenter createPresenter() {
        return new GiftCollectionRankPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gift_collection_rank;
    }

    @Override
    protected void initData() {
        // The result arrives later through showRankResult, or an error through showMessage.
        presenter.loadGiftRank();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
        super.initView();
        AppUtils.setStatusBarStyle(this, true);
        // Sizes a status-bar spacer: its height is the sw_20 dimension and its top margin is the
        // status bar height, so the title area starts below the system bar.
        FrameLayout view = findViewById(R.id.status_bar_layout);
        int h = AppUtils.getStatusBarHeight(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R
                        .dimen.sw_20));
        layoutParams.setMargins(0, h, 0, 0);
        view.setLayoutParams(layoutParams);

        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView titleTxtView = findViewById(R.id.title_tv);
        titleTxtView.setText("礼物榜");

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        rankAdapter = new GiftCollectionRankAdapter();
        recycleView.setAdapter(rankAdapter);
        // With no data, the adapter shows the shared empty layout in place of rows.
        rankAdapter.setEmptyView(R.layout.empty_data_layout, recycleView);
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        // The personal panel shows the user's own avatar. The panel is hidden for sex code 1,
        // which matches the early return in updateMyRank.
        avatarFrameView.setAvatar(userInfo.getAvatar(), null, userInfo.getSex(), 0);
        if (userInfo.getSex() == 1) {
            myInfoLayout.setVisibility(View.GONE);
        } else {
            myInfoLayout.setVisibility(View.VISIBLE);
        }

        // A list row reacts only to its send_gift_tv child, and the entry at the clicked position
        // becomes the gift target.
        rankAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            if (view1.getId() == R.id.send_gift_tv) {
                RankItemBean item = (RankItemBean) adapter.getItem(position);
                sendGift(item);
            }
        });

        // Each podium button does nothing until showRankResult has filled the matching entry.
        sendGiftThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != thirdRankItem)
                    sendGift(thirdRankItem);
            }
        });

        sendGiftSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != secondRankItem)
                    sendGift(secondRankItem);
            }
        });
        sendGiftFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != firstRankItem)
                    sendGift(firstRankItem);
            }
        });
    }

    /**
     * Opens the recharge dialog with the argument "0". sendGift uses it as the confirm action of
     * its two-button prompt.
     */
    private void showRechargeDialog() {
        RechargeDialogFragment.newInstance("0").show(getSupportFragmentManager(),
                "RechargeDialogFragment");
    }


    /**
     * Opens the gift dialog for a ranked user after three checks, in order, and each failed check
     * ends the call with a message or prompt. The target must not be the current user, no
     * certification may be pending, and a user with sex code 1 must have a nonzero vip value.
     * Failing the last check shows a two-button dialog whose action opens the recharge dialog.
     */
    private void sendGift(RankItemBean item) {
        if (MyApplication.getInstance().getUserInfo().getUserId().equals(item.getUser().getUserId())) {
            showToast("不能对自己送礼");
            return;
        }
        if (MyApplication.getInstance().needsCertification()) {
            showToast("人脸认证和实名认证审核通过后，解锁全部功能");
            return;
        }

        String friendId = item.getUser().getUserId();
        // Read once here, so the success callback uses the sender's sex code as it was when the
        // dialog opened.
        boolean isSendGiftFemale = 2 == MyApplication.getInstance().getUserInfo().getSex();

        if (MyApplication.getInstance().getUserInfo().getSex() == 1 && MyApplication.getInstance().getUserInfo().getVip() == 0) {
            new TwoButtonDialog(this, this::showRechargeDialog).show();
            return;
        }

        // The target's user id is passed as both of the first two arguments.
        GiftDialogFragment giftDialogFragment = GiftDialogFragment.newInstanceWithFrom(friendId, friendId,
                1, false, 6);
        giftDialogFragment.setListener(new GiftDialogFragment.GiftActionListener() {
            @Override
            public void onDismissRequested() {
                RechargeDialogFragment.newInstance("0").show(getSupportFragmentManager(),
                        "RechargeDialogFragment");
            }

            @Override
            public void onSendGift(GiftTemplateData template, int position, GiftSendData gift) {
                showToast("送礼成功");
                // Subscribers to GiftSentEvent on the default EventBus are notified after each
                // successful gift.
                EventBus.getDefault().post(new GiftSentEvent());
                // Unless the sender's sex code is 2, the receiver is written into MemberCache when
                // it is missing there or has an empty nickname. An existing entry that has a
                // nickname is left as it is.
                if (!isSendGiftFemale) {
                    MemberData memberData = MemberCache.getInstance().getMembers().get(item.getUser().getUserId());
                    if (memberData == null || TextUtils.isEmpty(memberData.getNickname())) {
                        MemberData newMember = new MemberData(item.getUser().getUserId(),
                                item.getUser().getNickname(), item.getUser().getAvatar(),
                                2, 0, 0);
                        MemberCache.getInstance().saveMember(newMember);
                    }
                }
            }
        });
        giftDialogFragment.show(getSupportFragmentManager(), "GiftDialogFragment");
    }

    /**
     * Fills the personal panel from the full ranking list and the user's own value string. The
     * user's place is found by matching user ids, which gives a 1-based rank, or -1 when the user
     * is absent; a null list counts as empty. Gaps come from AppUtils.subtract on the value
     * strings, parsed as double, and a negative gap hides the text.
     */
    public void updateMyRank(List<RankItemBean> todayRankList, String todayUserValue) {
        if (MyApplication.getInstance().getUserInfo().getSex() == 1) {
            return;
        }

        if (null == todayRankList) {
            todayRankList = new ArrayList<>();
        }

        int myRank = -1;
        for (int i = 0; i < todayRankList.size(); i++) {
            RankItemBean rank = todayRankList.get(i);
            if (MyApplication.getInstance().getUserInfo().getUserId().equals(rank.getUser().getUserId())) {
                myRank = i + 1;
                break;
            }
        }
        giftNumTv.setText("已点亮礼物：" + todayUserValue);
        if (myRank != -1) {
            if (myRank > 3) {
                rankNumImg.setVisibility(View.GONE);
                rankNumTv.setVisibility(View.VISIBLE);
                // Pads to at least two digits: rank 5 shows as 05, rank 12 as 12, rank 123 as 123.
                DecimalFormat df = new DecimalFormat("00");
                String rankStr = df.format(myRank);
                rankNumTv.setText(rankStr);
                // Gap to the entry ranked directly above the current user
                String needRankNumAll = AppUtils.subtract(todayRankList.get(myRank - 2).getValue(),
                        todayUserValue);
                // Because myRank is 1-based, index myRank - 2 is the entry one place higher. For
                // myRank 5 that is index 3, the fourth entry; if its value is 120 and the user's
                // is 100, the text asks for 20 more.
                if (Double.parseDouble(needRankNumAll) >= 0) {
                    myContentTv.setText("离前1名还需点亮" + needRankNumAll + "个礼物");
                } else {
                    myContentTv.setVisibility(View.INVISIBLE);
                }
            } else {
                rankNumImg.setVisibility(View.VISIBLE);
                rankNumTv.setVisibility(View.GONE);
                // Ranks 1 to 3 show a medal image in place of a number, and only rank 1 gets a
                // congratulation text here.
                if (myRank == 1) {
                    ImageLoader.loadResource(rankNumImg, R.drawable.gift_first_rank_icon);
                    myContentTv.setText("恭喜你当前是第一名");
                } else if (myRank == 2) {
                    ImageLoader.loadResource(rankNumImg, R.drawable.gift_second_rank_icon);
                } else if (myRank == 3) {
                    ImageLoader.loadResource(rankNumImg, R.drawable.gift_third_rank_icon);
                }

                // Ranks 2 and 3 compare with the entry directly above, as lower ranks do; for rank
                // 2 that is index 0.
                if (myRank != 1) {
                    String needRankNumAll = AppUtils.subtract(todayRankList.get(myRank - 2).getValue(),
                            todayUserValue);
                    if (Double.parseDouble(needRankNumAll) >= 0) {
                        myContentTv.setText("离前1名还需点亮" + needRankNumAll + "个礼物");
                    } else {
                        myContentTv.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            rankNumImg.setVisibility(View.GONE);
            rankNumTv.setVisibility(View.VISIBLE);
            // When the user is not in the list, the gap is measured to the last entry. A value of
            // 30 against a last entry of 50 asks for 20 more, while a negative gap shows only the
            // not-ranked text.
            if (todayRankList.size() != 0) {
                String needRankNumAll = AppUtils.subtract(todayRankList.get(todayRankList.size() - 1).getValue(),
                        todayUserValue);
                if (Double.parseDouble(needRankNumAll) < 0) {
                    rankNumTv.setText("--");
                    myContentTv.setText("未上榜");
                } else {
                    rankNumTv.setText("--");
                    myContentTv.setText("离上榜还需点亮" + needRankNumAll + "个礼物");
                }
            } else {
                // An empty list leaves no entry to compare with, so only the not-ranked text is
                // shown.
                rankNumTv.setText("--");
                myContentTv.setText("未上榜");
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showRankResult(RankResultBean result) {
        // A null or empty result leaves the whole screen as it was, including the personal panel.
        if (result == null || result.getTodayRankList().size() == 0) {
            return;
        }
        updateMyRank(result.getTodayRankList(), result.getTodayUserValue());

        // The podium is filled in order and stops at the first missing place. The list below is
        // set only when a third entry exists, and then it holds the entries from index 3 to the
        // end, so list row 0 is rank 4.
        firstRankItem = result.getTodayRankList().get(0);
        if (null != firstRankItem) {
            nameFirstTV.setText(firstRankItem.getUser().getNickname());
            ImageLoader.loadUrl(avatarFirstImg, firstRankItem.getUser().getAvatar());

            secondRankItem = result.getTodayRankList().size() > 1 ? result.getTodayRankList().get(1) : null;
            if (null != secondRankItem) {
                nameSecondTV.setText(secondRankItem.getUser().getNickname());
                ImageLoader.loadUrl(avatarSecondImg, secondRankItem.getUser().getAvatar());

                thirdRankItem = result.getTodayRankList().size() > 2 ? result.getTodayRankList().get(2) : null;
                if (null != thirdRankItem) {
                    nameThirdTV.setText(thirdRankItem.getUser().getNickname());
                    ImageLoader.loadUrl(avatarThirdImg, thirdRankItem.getUser().getAvatar());

                    // subList returns a view over the result's list. loadMoreEnd tells the adapter
                    // that no further pages will come.
                    rankAdapter.setNewData(result.getTodayRankList().subList(3, result.getTodayRankList().size()));
                    rankAdapter.loadMoreEnd();
                }
            }
        }
    }
}
