/*
 * Hosts a ViewPager with one ClubGameDetailFragment page per template, shows the current page's
 * price hint, and submits the chosen punishment through ClubGamePresenter. initView builds the
 * pages, the adapter, a depth transformer and a page listener. That listener keeps currentPosition
 * up to date and refreshes the hint and the confirm label. The confirm click reads the current
 * page's content, mode and play type. It then either sends club type 4 users into checkJoinClub,
 * opens ReleaseTaskDialog for custom mode, or sends the template punishment directly. The
 * presenter callbacks onTemplateSubmit and onApplyResult then finish the activity or send
 * notifications.
 */
package com.norviza.clubprogram.view.club.fragment;

import org.greenrobot.eventbus.EventBus;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.club.ApplyData;
import com.norviza.clubprogram.entiy.club.ClubData;
import com.norviza.clubprogram.entiy.club.ClubGame;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.club.activity.ClubGameActivity;
import com.norviza.clubprogram.view.community.adapter.CommunityViewPager;
import com.norviza.clubprogram.view.club.dialog.ApplyClubDialog;
import com.norviza.clubprogram.view.club.dialog.JoinClubMessageDialogFragment;
import com.norviza.clubprogram.view.club.dialog.ReleaseTaskDialog;

import chat.ChatMessageSender;

import event.PayResultEvent;
import event.ClubRefreshEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mvp.ClubGameView;
import mvp.ClubGamePresenter;

import app.util.TimeUtils;

public class ClubGameFragment extends BaseMvpFragment<ClubGamePresenter> implements ClubGameView {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_need_diamond)
    TextView tv_need_diamond;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Holds only ClubGameDetailFragment instances. Every cast in the page listener and the click
     * handlers relies on this.
     */
    private List<Fragment> pages;
    /**
     * Starts at 0, which matches the first page before any selection event. Only onPageSelected
     * changes it.
     */
    private int currentPosition;
    /**
     * The type argument. It is passed to every page and into sendPunishment and finishWithResult.
     * Together with a page play type of 1, a value of 3 leads type 4 users to the join flow.
     */
    private int gameType;
    private ClubData clubData;

    public static ClubGameFragment newInstance(List<ClubGame.TemplateListBean> games, int type, ClubData clubData) {
        Bundle bundle = new Bundle();
        ClubGameFragment clubGameFragment = new ClubGameFragment();
        bundle.putSerializable("templateList", (Serializable) games);
        bundle.putSerializable("clubData", clubData);
        bundle.putInt("type", type);
        clubGameFragment.setArguments(bundle);
        return clubGameFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_club_game;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected ClubGamePresenter createPresenter() {
        return new ClubGamePresenter();
    }

    @Override
    public void onApplyResult(ApplyData applyData) {
        // Status 2 sends a chat text to "co.user." followed by the club data's user id. Any other
        // status posts a club refresh event and a pay success event, then closes the host
        // activity.
        if (applyData.getStatus() == 2) {
            ChatMessageSender.sendTextMessage("申请加入你的俱乐部", "co.user." + clubData
                    .getUserId());
        } else {
            EventBus.getDefault().post(new ClubRefreshEvent());
            EventBus.getDefault().post(new PayResultEvent("ACTION_PAY_RESULT_BROADCAST_SUCCESS"));
            mActivity.finish();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        if (getArguments() != null) {
            List<ClubGame.TemplateListBean> templateList = (List<ClubGame.TemplateListBean>) getArguments()
                    .getSerializable("templateList");
            gameType = getArguments().getInt("type", 0);
            clubData = (ClubData) getArguments().getSerializable("clubData");
            pages = new ArrayList<>();
            // Pages are built in template order, so a page index equals its template index. An
            // empty list gives an empty pager and no hint.
            for (int i = 0; i < templateList.size(); i++) {
                pages.add(ClubGameDetailFragment.newInstance(gameType, templateList.get(i),
                        clubData));
            }
            CommunityViewPager adapter = new CommunityViewPager(getChildFragmentManager(), 1, pages);
            viewpager.setAdapter(adapter);
            viewpager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.space_50px));
            // Keeps up to three pages on each side alive. Their text fields and modes therefore
            // survive swipes between nearby pages.
            viewpager.setOffscreenPageLimit(3);
            viewpager.setPageTransformer(false, new DepthPageTransformer());
            viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentPosition = position;
                    // Reads the price and play type from the page object, so the page getters'
                    // fallbacks apply if that page has not run initView yet.
                    if (pages != null && pages.size() > 0) {
                        String diamond = ((ClubGameDetailFragment) pages.get(currentPosition)).getDiamond();
                        int playType = ((ClubGameDetailFragment) pages.get(currentPosition)).getPlayType();

                        updateDiamondHint(diamond,playType);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // onPageSelected is not fired for the page shown at start, so the first hint is set
            // here straight from the first template.
            if (templateList.size() != 0) {
                updateDiamondHint(templateList.get(0).getDiamond(),templateList.get(0).getPlayType());
            }
        }
    }

    @Override
    public void onTemplateSubmit(String punishmentId) {
        if(((ClubGameDetailFragment)pages.get(currentPosition)).getMode()==1){
            showToast("等待群主审核");
            ChatMessageSender.sendGroupNotice(clubData.getEasemobGroupId());
            mActivity.finish();
        }else {
            ((ClubGameActivity) mActivity).finishWithResult(gameType, punishmentId,((ClubGameDetailFragment)pages.get(currentPosition)).getGameName());
        }
    }

    /**
     * Builds "<n>钻/次" and styles it. For "55" the text is "55钻/次": a colour span covers [0,2) and
     * an image span covers [2,3), so the diamond icon is drawn in place of the "钻" character. The
     * gameType parameter shadows the field; this.gameType reads the fragment's own type.
     */
    public void updateDiamondHint(String needDiamond,int gameType) {
        // 创建一个 SpannableString对象
        String text = needDiamond+"钻/次";
        SpannableString sb = new SpannableString(text);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_diamond_small);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());//设置显示图片的大小
        ImageSpan sp = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        // The text begins with needDiamond, so start is 0 here.
        int start = text.indexOf(needDiamond);
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#99FFFFFF")), start, start + needDiamond.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(sp, start + needDiamond.length(), start + needDiamond.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_need_diamond.setText(sb);
        if(clubData!=null){
            // Users whose club type is not 4 always see the send label. Type 4 users see the join
            // label only when the page's play type is 1 and the fragment's type is 3.
            if (clubData.getClubUser().getType() != 4) {
                tvConfirm.setText("发送惩罚");
            } else {
                if (gameType == 1 && this.gameType==3) {
                    tvConfirm.setText("加入俱乐部，解锁全部游戏");
                } else {
                    tvConfirm.setText("发送惩罚");
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public class DepthPageTransformer implements ViewPager.PageTransformer {

        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void transformPage(View view, float position) {

            if (position < -1) { // [-Infinity,-1)  左边部分
                view.setScaleY(0.8f);
                view.setAlpha(0.8f);
            } else if (position == 0) { //[0] 中间部分
                view.setScaleY(1f);
                view.setAlpha(1f);
            } else if (position <= 1) {// [-1,0) 和 (0,1] 两侧部分
                float alphaX = 0.8f + (1 - Math.abs(position)) * 0.19999999f;
                float alphaY = 0.8f + (1 - Math.abs(position)) * 0.19999999f;
                view.setScaleY(alphaX);
                view.setAlpha(alphaY);
            } else {  // (1,+Infinity]
                view.setScaleY(0.8f);
                view.setAlpha(0.8f);
            }
        }
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        String gameContent = ((ClubGameDetailFragment)pages.get(currentPosition)).getGameContent();
        // In custom mode this triggers when nothing has been typed.
        if (TextUtils.isEmpty(gameContent)) {
            showToast("请输入自定义内容");
            return;
        }
        // The grouping is: club type 4 AND ((play type 1 AND fragment type 3) OR custom mode).
        // Either branch sends the user to checkJoinClub instead of submitting.
        if (clubData != null && clubData.getClubUser().getType() == 4&&(((ClubGameDetailFragment)pages.get(currentPosition)).getPlayType() == 1 && gameType == 3||((ClubGameDetailFragment)pages.get(currentPosition)).getMode()==1)) {
            checkJoinClub();
            return;
        }
        // Custom mode sends flag 1, the chosen task and the typed text, with null last. Template
        // mode sends flag 0, the diamond price, null, and then the template id string. Both end in
        // onTemplateSubmit.
        if (((ClubGameDetailFragment)pages.get(currentPosition)).getMode()==1){
            ReleaseTaskDialog dialog=ReleaseTaskDialog.newInstance();
            dialog.setOnTaskSelectListener(new ReleaseTaskDialog.OnTaskSelectListener() {
                @Override
                public void onTaskSelected(String task) {
                    taskContent=task;
                    mPresenter.sendPunishment(clubData.getClubId(), gameType, 1, task, gameContent,null);
                }
            });
            dialog.show(getChildFragmentManager(),"ReleaseTaskDialog");
        }else {
            String diamond = ((ClubGameDetailFragment) pages.get(currentPosition)).getDiamond();
            mPresenter.sendPunishment(clubData.getClubId(), gameType, 0, diamond, null, gameContent);
        }
    }

    private String taskContent;
    /**
     * Decision tree: a club type other than 4 opens the group chat. Otherwise only users with sex
     * 1 go on. Among them, those with vip 2 or more apply directly on their first join. After
     * that, a status 1 apply that has not expired only shows a waiting toast, and an expired one,
     * any other status or no apply opens the message dialog. Users below vip 2 get
     * ApplyClubDialog, and other sex values do nothing.
     */
    private void checkJoinClub() {
        if (clubData == null) {
            return;
        }
        UserInfo user = MyApplication.getInstance().getUserInfo();
        if (clubData.getClubUser() != null && clubData.getClubUser().getType() != 4) {//已加入俱乐部
            String groupId = clubData.getEasemobGroupId();
            ChatActivity.startChat(mActivity,groupId,  clubData);
        } else {
            if (user.getSex() == 1) {
                if (user.getVip() >= 2) {
                    if (clubData.getIsFirstJoinClub() == 1) {//第一次申请加群,申请加群
                        mPresenter.applyJoinClub(clubData.getClubId(), "申请加入");
                    } else {
                        //不是第一次，检查状态
                        if (clubData.getApply() != null) {
                            if (clubData.getApply().getStatus() == 1) {//已经申请过
                                if (TimeUtils.isExpired(clubData.getApply().getExpireTime())) {
                                    showJoinMessageDialog();
                                } else {
                                    showToast("已申请，请等待通过");
                                }
                            } else {//未在申请中，弹框申请
                                showJoinMessageDialog();
                            }
                        } else {
                            showJoinMessageDialog();
                        }
                    }
                } else {
                    ApplyClubDialog.newInstance(null).show(getChildFragmentManager(), "ApplyClubDialog");
                }
            }
        }
    }

    /**
     * The submitted text becomes the join message, and the dialog closes once the request starts.
     * The result comes back through onApplyResult.
     */
    private void showJoinMessageDialog() {
    JoinClubMessageDialogFragment dialog = JoinClubMessageDialogFragment.newInstance();
    dialog.setListener(new JoinClubMessageDialogFragment.MessageSubmitListener() {
        @Override
        public void onMessageSubmitted(String content) {
            mPresenter.applyJoinClub(clubData.getClubId(), content);
            dialog.dismiss();
        }
    });
        dialog.show(getChildFragmentManager(), "JoinClubMessageDialogFragment");
    }
}
