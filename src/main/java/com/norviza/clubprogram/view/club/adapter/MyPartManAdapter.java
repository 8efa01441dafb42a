/*
 * Binds each party the current user hosts into one list row. The row shows bar info, date,
 * per-person reward and a time-based phase badge, plus a footer tip and buttons whose visibility
 * follows the cancel, finish, full and picked-applicant flags. Applicants whose applyStatus is 2
 * each get a freshly inflated sub-view in the row's container, and the container is emptied first
 * on every bind. Each sub-view shows the state chosen from verifyArrive and from the phase that
 * getPartyState derives from the party day and the clock. Every click is forwarded to the
 * PartyManListener given to setListener.
 */
package com.norviza.clubprogram.view.club.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easecallkit.R;
import com.norviza.clubprogram.entiy.club.PartyListData;
import com.norviza.clubprogram.entiy.club.PartyReportReqData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Stack;

import app.util.ImageLoader;

/**
 * Rows are PartyListData items bound into ItemViewHolder; nested applicant views use the separate
 * ApplicantViewHolder, which is not a RecyclerView holder.
 */
public class MyPartManAdapter extends BaseQuickAdapter<PartyListData, MyPartManAdapter.ItemViewHolder> {

    /**
     * Each private click handler below forwards to exactly one of these methods; the adapter
     * itself performs no actions.
     */
    public interface PartyManListener {
        void pickApplicant(PartyListData.PartyApplyListBean bean);
        void addApplicants();
        /**
         * num is the number of free slots (userCount minus picked applicants), and applicants is
         * the whole apply list, including applicants already picked.
         */
        void inviteApplicants(int num, List<PartyListData.PartyApplyListBean> applicants);
        void cancelParty(PartyListData partyListData);
        void chatWithApplicant(PartyListData.PartyApplyListBean bean);
        void viewProfile(int userId);
        void submitReport(PartyReportReqData reportReqData);
    }

    /**
     * Stays null until setListener is called; every click handler dereferences it directly, so it
     * must be set before any row can be clicked.
     */
    private PartyManListener listener;

    private Stack<View> viewPool = new Stack<>();
    /**
     * Formats epoch-millisecond timestamps for the tip and status lines; built with the
     * one-argument constructor, so it uses the device's default locale and time zone.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("MM/dd   HH:mm");
    /**
     * Turns the integer day field into a Date at local midnight; used both for the displayed date
     * and for the phase computation in getPartyState.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

    public MyPartManAdapter() {
        super(R.layout.item_my_party_man);
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void convert(ItemViewHolder helper, PartyListData item) {
        helper.barNameText.setText(item.getBarName());
        try {
            // The int day is turned into digits before parsing; on a ParseException the date text
            // is left as it was, which on a recycled row is the previous item's date.
            Date date = dayFormat.parse(String.valueOf(item.getDay()));
            String dateStr = dateFormat.format(date);
            helper.dateText.setText(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Integer division by 12, so a diamond of 120 shows "x 10/人" and 125 also shows 10.
        helper.rewardText.setText(String.format("x %d/人", item.getDiamond() / 12));

        ImageLoader.loadImageWithPlaceholderAndError(helper.logo, item.getBarLogo(), R.drawable.ease_default_image, R.drawable.ease_default_image);

        // Status 2 is treated as cancelled and isFinish 1 as finished; these two flags gate most
        // of the visibility below.
        boolean isCancelled = item.getStatus() == 2;
        boolean isFinished = item.getIsFinish() == 1;
        helper.finishedBadge.setVisibility(isFinished ? View.VISIBLE : View.GONE);

        List<PartyListData.PartyApplyListBean> applyList = item.getPartyApplyList();
        int maxNum = item.getUserCount();
        int applicantNum = applyList.size();
        boolean isFull = item.getIsFull() == 1;
        int pickedApplicantNum = 0;
        // Counts applicants with applyStatus 2; only these later get applicant sub-views, and the
        // count also bounds choiceCount.
        for (int i = 0; i < applicantNum; i++) {
            if (applyList.get(i).getApplyStatus() == 2) {
                pickedApplicantNum++;
            }
        }
        boolean hasPickedApplicant = pickedApplicantNum > 0;
        boolean noApplicants = applicantNum <= 0;

        // 取消聚会按钮
        helper.actionBar.setVisibility(isFinished || pickedApplicantNum > 0 || isCancelled ? View.GONE : View.VISIBLE);
        // The click listener is attached even when the bar is hidden; the bar shows only for a
        // party that is not finished, not cancelled and has nobody picked yet.
        helper.actionBar.setOnClickListener(v -> onPartyClick(item, v));

        // 底部提示信息UI
        if (isCancelled) {
            // Cancellation wins over every other tip: a cancelled party shows the cancel time and
            // refund note even if it has applicants or is finished.
            helper.cancelText.setVisibility(View.VISIBLE);
            String time = timeFormat.format(new Date(item.getCancelTime()));
            String tip = String.format("%s  您已取消聚会，红包已退回", time);
            helper.cancelText.setText(tip);

            helper.footerView.setVisibility(View.VISIBLE);
        } else if (noApplicants) {
            helper.cancelText.setVisibility(View.VISIBLE);
            helper.cancelText.setText("暂无报名者");

            helper.footerView.setVisibility(View.VISIBLE);
        } else {
            // With applicants present, the footer disappears once anyone is picked, and the
            // finished tip appears only for a finished party where nobody was picked; otherwise
            // the tip is hidden so a recycled row does not keep old text.
            helper.footerView.setVisibility(hasPickedApplicant ? View.GONE : View.VISIBLE);
            if (isFinished && !hasPickedApplicant) {
                helper.cancelText.setVisibility(View.VISIBLE);
                String time = timeFormat.format(new Date(item.getFinishTime()));
                String tip = String.format("%s  聚会已结束", time);
                helper.cancelText.setText(tip);
            } else {
                helper.cancelText.setVisibility(View.GONE);
            }
        }

        // 挑选报名者中的？个加入聚会按钮
        int choiceCount = maxNum - pickedApplicantNum;
        // Example: userCount 4 with 1 picked gives choiceCount 3 and the text "从报名者中选择3个加入聚会";
        // when picked applicants reach or exceed userCount, choiceCount is 0 or less and the
        // button hides.
        boolean showInvite = !isFinished && !noApplicants && !isFull && !isCancelled && choiceCount > 0;
        if (showInvite) {
            helper.inviteButton.setVisibility(View.VISIBLE);
            // The lambda captures choiceCount and applyList as they were at bind time, so a later
            // click reports those values until the row is rebound.
            helper.inviteButton.setOnClickListener(v -> onInviteClick(choiceCount, applyList, v));
            String inviteStr = String.format("从报名者中选择%d个加入聚会", choiceCount);
            helper.inviteButton.setText(inviteStr);
        } else {
            helper.inviteButton.setVisibility(View.GONE);
        }

        // 报名者列表
        helper.applicantContainer.setVisibility(hasPickedApplicant ? View.VISIBLE : View.GONE);

        // 完成添加报名者按钮
        helper.addButton.setVisibility(hasPickedApplicant ? View.VISIBLE : View.GONE);
        // The add button and the applicant container share one condition, so the finish action
        // appears only when there are applicant views to show.
        helper.addButton.setOnClickListener(v -> onFinishClick(v));

        // 状态标识
        if (isFinished) {
            // Unfinished rows recompute the badge from the current clock on every bind, so the
            // badge can change when rebound even if the data did not.
            helper.statusBadge.setVisibility(View.GONE);
        } else {
            helper.statusBadge.setVisibility(View.VISIBLE);
            bindStatusBadge(item, helper);
        }


        // 报名者视图
        clearApplicantViews(helper);
        // Clearing must come before adding because the holder is recycled; without it the
        // container would keep the previous item's applicant views and show duplicates.
        if (hasPickedApplicant) {
            addApplicantViews(item, applyList, helper);
        }
    }



    /**
     * Overridden with an empty body, so the base adapter's detach handling does not run for these
     * holders.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull ItemViewHolder holder) {
    }

    /**
     * 点击报名者头像
     */
    private void onAvatarClick(PartyListData.PartyApplyListBean applicant, View view) {
        // Opens the profile by the applicant's user id, not by the party host's id.
        listener.viewProfile(applicant.getUserId());
    }

    /**
     * 提交举报
     */
    private void onReportClick(PartyReportReqData report, View view) {
        listener.submitReport(report);
    }

    /**
     * 设置聚会状态角标
     */
    private void bindStatusBadge(PartyListData party, ItemViewHolder helper) {
        // Any phase other than 1 or 2, including 3, falls through to the pending text, color and
        // background.
        int partyState = getPartyState(party);
        String badgeText;   // 状态文本
        int badgeColor;     // 状态字体颜色
        int badgeBg;        // 状态背景
        switch (partyState) {
            case 1:
                badgeText = "报名中";
                badgeColor = Color.parseColor("#FFDD99");
                badgeBg = R.drawable.bg_party_status_applying;
                break;
            case 2:
                badgeText = "进行中";
                badgeColor = Color.parseColor("#FF99FF");
                badgeBg = R.drawable.bg_party_status_ongoing;
                break;
            case 3:
            default:
                badgeText = "待处理";
                badgeColor = Color.parseColor("#FF9999");
                badgeBg = R.drawable.bg_party_status_pending;
                break;
        }
        helper.statusBadge.setText(badgeText);
        helper.statusBadge.setTextColor(badgeColor);
        helper.statusBadge.setBackgroundResource(badgeBg);
    }

    /**
     * 报名者实时到场状态
     * @param applicant 报名者数据
     * @param holder 视图
     * @param partyState 聚会进行状态
     */
    private void bindArrivalStatus(ApplicantViewHolder holder, PartyListData.PartyApplyListBean applicant, int partyState) {
        // Phase 1 means the party day has not started yet: the row shows the join time from
        // checkTime and reveals actionBar. From the start of the day onward it shows the arrival
        // time if isArrive is 1, otherwise the join time, and reveals arrivedLayout.
        if (partyState == 1) {
            String time = timeFormat.format(new Date(applicant.getCheckTime()));
            holder.statusText.setText(String.format("%s  对方已加入", time));
            holder.actionBar.setVisibility(View.VISIBLE);
        } else {
            boolean hasArrived = applicant.getIsArrive() == 1;
            if (hasArrived) {
                String time = timeFormat.format(new Date(applicant.getArriveTime()));
                holder.statusText.setText(String.format("%s  对方已到场", time));
            } else {
                String time = timeFormat.format(new Date(applicant.getCheckTime()));
                holder.statusText.setText(String.format("%s  对方已加入", time));
            }
            holder.arrivedLayout.setVisibility(View.VISIBLE);
            // One listener serves both buttons; onApplicantClick tells them apart by view id.
            View.OnClickListener clickListener = v -> onApplicantClick(applicant, v);
            TextView addButton = holder.arrivedLayout.findViewById(R.id.tv_add_applicant);
            addButton.setOnClickListener(clickListener);
            TextView chatButton = holder.arrivedLayout.findViewById(R.id.tv_view_message);
            chatButton.setOnClickListener(clickListener);
        }
    }

    /**
     * 绑定报名者加入聚会状态
     */
    @SuppressLint("DefaultLocale")
    private void bindApplicant(PartyListData party, ApplicantViewHolder holder, PartyListData.PartyApplyListBean applicant) {
        // 头像
        holder.avatar.setOnClickListener(v -> onAvatarClick(applicant, v));
        // The avatar click listener is set before the image load, and the avatar falls back to the
        // default mipmap while loading.
        String avatarUrl = applicant.getAvatar();
        ImageLoader.loadImageWithPlaceholder(holder.avatar, avatarUrl, R.mipmap.ic_match_avatar_default);

        // 昵称
        holder.nicknameText.setText(applicant.getNickname());

        // 魅力等级
        holder.charmBadge.setVisibility(applicant.getCharmValue() > 99 ? View.VISIBLE : View.GONE);
        // The badge shows only for charm above 99, and the level is charm / 100, so 250 shows "M2"
        // and 99 stays hidden.
        holder.charmBadge.setText(String.format("M%d", applicant.getCharmValue() / 100));

        // 报名者相关状态
        for (int i = 0; i < holder.statusContainer.getChildCount(); i++) {
            // Every status child starts hidden so that only the verifyArrive branch below decides
            // which one becomes visible.
            holder.statusContainer.getChildAt(i).setVisibility(View.GONE);
        }
        int partyState = getPartyState(party);
        // verifyArrive values other than 1, 2 or 3 leave every status child hidden and statusText
        // untouched.
        switch (applicant.getVerifyArrive()) {
            case 1: // 实时到场状态
                bindArrivalStatus(holder, applicant, partyState);
                break;
            case 2: // 确认见面
                String time = timeFormat.format(new Date(applicant.getVerifyTime()));
                holder.statusText.setText(String.format("%s  双方确认见面，红包已发送", time));
                holder.confirmedLayout.setVisibility(View.VISIBLE);
                break;
            case 3: // 失约
                String timeStr = timeFormat.format(new Date(applicant.getVerifyTime()));
                String reason;
                // sendbackReason 1 shows the mutual-cancel text and rewardLayout; any other value
                // is treated as a no-show and offers reporting, or shows the reported badge if
                // boyIsReport is 1.
                if (applicant.getSendbackReason() == 1) {
                    reason = "双方协商取消，红包已退回";
                    holder.rewardLayout.setVisibility(View.VISIBLE);
                } else {
                    reason = "对方失约，红包已退回";
                    boolean hasReported = applicant.getBoyIsReport() == 1;
                    if (hasReported) {
                        holder.statusBadgeLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.reportLayout.setVisibility(View.VISIBLE);
                        // The report payload is built once at bind time and captured by the click
                        // lambda. rewardDiamond carries the party's full diamond value, not the
                        // per-person value shown in the row.
                        PartyReportReqData reportReqData = new PartyReportReqData();
                        reportReqData.setPartyId(party.getPartyId());
                        reportReqData.setBarLogo(party.getBarLogo());
                        reportReqData.setBarName(party.getBarName());
                        reportReqData.setDay(party.getDay());
                        reportReqData.setTargetUserId(applicant.getUserId());
                        reportReqData.setPartyApplyId(applicant.getPartyApplyId());
                        reportReqData.setRewardDiamond(party.getDiamond());
                        holder.reportLayout.setOnClickListener(v -> onReportClick(reportReqData, v));
                    }
                }
                holder.statusText.setText(String.format("%s  " + reason, timeStr));
                break;
        }
    }

    /**
     * 获取聚会进行状态
     * @return  1=报名中, 2=进行中, 3=待处理
     */
    private int getPartyState(PartyListData item) {
        // Defaults to phase 1, which is also returned if the day fails to parse. The start is
        // local midnight of the party day and the end is 29 hours later; before the start the
        // phase is 1, up to the end it is 2, and after that it is 3.
        int partyState = 1;
        try {
            long now = System.currentTimeMillis();
            long startTime = dayFormat.parse(String.valueOf(item.getDay())).getTime();
            // 29 * 60 * 60 * 1000 = 104,400,000, which fits in an int before being widened to
            // long. For example, 10 hours after the start gives phase 2 and 30 hours after gives
            // phase 3.
            long endTime = 29 * 60 * 60 * 1000 + startTime;   // 开始时间往后延长29小时
            if (now >= startTime) {
                if (now < endTime) {
                    partyState = 2; // 进行中
                } else {
                    partyState = 3; // 待处理
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return partyState;
    }

    /**
     * 添加子视图
     */
    private void addApplicantViews(PartyListData party, List<PartyListData.PartyApplyListBean> applicantList, ItemViewHolder helper) {
        // Skips applicants whose applyStatus is not 2. Each remaining one gets its own newly
        // inflated view and holder, so no applicant views are reused between binds.
        for (int i = 0; i < applicantList.size(); i++) {
            PartyListData.PartyApplyListBean applicant = applicantList.get(i);
            if (applicant.getApplyStatus() != 2) {
                continue;
            }
            // Inflating with the container as parent but attachToRoot false keeps the container's
            // layout params; the view is then added explicitly on the next lines.
            View applicantView = LayoutInflater.from(helper.itemView.getContext()).inflate(R.layout.item_party_applicant, helper.applicantContainer, false);
            ApplicantViewHolder viewHolder = new ApplicantViewHolder(applicantView);
            helper.applicantContainer.addView(applicantView);
            bindApplicant(party, viewHolder, applicant);
        }
    }

    /**
     * 清空子视图
     */
    private void clearApplicantViews(@NonNull ItemViewHolder helper) {
        for (int i = 0; i < helper.applicantContainer.getChildCount(); i++) {
            View child = helper.applicantContainer.getChildAt(i);
        }
        // removeAllViews drops every applicant view left from the previous bind of this recycled
        // row.
        helper.applicantContainer.removeAllViews();
    }

    /**
     * 点击报名者项
     */
    private void onApplicantClick(PartyListData.PartyApplyListBean applicant, View v) {
        // Only the add and message button ids are dispatched; a click from any other view does
        // nothing.
        switch (v.getId()) {
            case R.id.tv_add_applicant:   // 加入聚会
                listener.pickApplicant(applicant);
                break;
            case R.id.tv_view_message:  // 查看留言
                listener.chatWithApplicant(applicant);
                break;
        }
    }

    /**
     * 点击取消聚会按钮
     */
    private void onPartyClick(PartyListData party, View view) {
        listener.cancelParty(party);
    }

    /**
     * 点击挑选报名者加入聚会按钮
     */
    private void onInviteClick(int choiceCount, List applyList, View v) {
        // The list is passed on unchanged as the listener's applicant list.
        listener.inviteApplicants(choiceCount, applyList);
    }

    /**
     * 点击完成添加报名者按钮
     */
    private void onFinishClick(View v) {
        listener.addApplicants();
    }

    /**
     * Replaces any previous listener; all click paths read this field when the click happens, not
     * when the row is bound.
     */
    public void setListener(PartyManListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up every row view once per holder; actionBar is the cancel-party button and cancelText
     * is the footer tip line.
     */
    static class ItemViewHolder extends BaseViewHolder {
        View footerView;
        ImageView logo;
        TextView barNameText;
        TextView dateText;
        TextView rewardText;
        ImageView finishedBadge;
        TextView actionBar;     // 取消聚会
        TextView inviteButton;  // 邀请报名者加入聚会
        LinearLayout applicantContainer;    // 报名者列表
        TextView addButton;     // 确认添加报名者按钮
        TextView cancelText;
        TextView statusBadge;   // 聚会状态角标: 报名中、进行中、待处理

        protected ItemViewHolder(View view) {
            super(view);
            footerView = view.findViewById(R.id.layout_party_footer);
            logo = view.findViewById(R.id.iv_bar_logo);
            barNameText = view.findViewById(R.id.tv_bar_name);
            dateText = view.findViewById(R.id.tv_party_date);
            rewardText = view.findViewById(R.id.tv_party_reward);
            finishedBadge = view.findViewById(R.id.iv_party_finished);
            actionBar = view.findViewById(R.id.tv_cancel_party);
            inviteButton = view.findViewById(R.id.tv_invite_applicants);
            applicantContainer = view.findViewById(R.id.ll_applicant_container);
            addButton = view.findViewById(R.id.tv_add_applicants);
            cancelText = view.findViewById(R.id.tv_party_tip);
            statusBadge = view.findViewById(R.id.tv_party_status);
        }
    }

    /**
     * Created fresh for every inflated applicant view in addApplicantViews, so its fields always
     * point into a single new view tree.
     */
    static class ApplicantViewHolder {
        View itemView;
        ViewGroup statusContainer;  // 状态容器，包含arrivedLayout等layout
        ImageView avatar;   // 头像
        TextView nicknameText;  // 昵称
        TextView charmBadge;
        ViewGroup confirmedLayout;  // 双方确认见面
        ViewGroup actionBar;
        ViewGroup rewardLayout;
        ViewGroup reportLayout; // 举报
        ViewGroup statusBadgeLayout;    // 举报结果
        ViewGroup barInfoLayout;
        TextView statusText;    // 状态说明
        ViewGroup arrivedLayout;

        ApplicantViewHolder(View itemView) {
            this.itemView = itemView;
            statusContainer = itemView.findViewById(R.id.ll_applicant_status);
            avatar = itemView.findViewById(R.id.iv_applicant_avatar);
            confirmedLayout = itemView.findViewById(R.id.ll_confirmed);
            actionBar = itemView.findViewById(R.id.video_chat_layout);
            reportLayout = itemView.findViewById(2131297113);
            statusBadgeLayout = itemView.findViewById(R.id.layout_lucky_bag_detail_content);
            barInfoLayout = itemView.findViewById(R.id.ll_bar_info);
            rewardLayout = itemView.findViewById(R.id.layoutSendGift);
            arrivedLayout = itemView.findViewById(R.id.ll_arrived);
            nicknameText = itemView.findViewById(R.id.tv_applicant_nickname);
            charmBadge = itemView.findViewById(R.id.tv_applicant_charm);
            statusText = itemView.findViewById(R.id.tv_applicant_time);
        }
    }
}
