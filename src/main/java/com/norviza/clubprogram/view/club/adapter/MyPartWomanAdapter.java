/*
 * Binds each party application of the current user into one list row. The row shows bar info,
 * date, per-person reward, the avatar, nickname and V level of the row's user, a time-based phase
 * badge, and a status line with optional action views. convert first re-shows statusContainer and
 * hides its TextView children, then picks the status from verifyArrive. The pending case goes to
 * bindApplyStatus, which branches on applyStatus, the cancel flag, party status, finish flag and
 * phase. The phase comes from getPartyState using the same 29-hour window as the host adapter, and
 * all clicks are forwarded to the PartyWomanListener set with setListener.
 */
package com.norviza.clubprogram.view.club.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easecallkit.R;
import com.norviza.clubprogram.entiy.club.PartyApplyData;
import com.norviza.clubprogram.entiy.club.PartyReportReqData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.util.ImageLoader;

public class MyPartWomanAdapter extends BaseQuickAdapter<PartyApplyData, MyPartWomanAdapter.PartyApplyViewHolder> {

    public interface PartyWomanListener {
        void cancelApply(PartyApplyData apply);
        void confirmAttend(PartyApplyData apply);
        void viewProfile(int userId);
        void submitReport(PartyReportReqData reportReqData);
    }

    private PartyWomanListener listener;

    /**
     * Formats epoch-millisecond times for the status line using the device's default locale and
     * time zone; the pattern has two spaces where the host adapter's has three.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("MM/dd  HH:mm");
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

    public MyPartWomanAdapter() {
        super(R.layout.item_my_party_woman);
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void convert(PartyApplyViewHolder helper, PartyApplyData item) {
        String logoUrl = item.getBarLogo();
        ImageLoader.loadImageWithPlaceholderAndError(helper.logo, logoUrl, R.drawable.ease_default_image, R.drawable.ease_default_image);
        try {
            // The int day is parsed as digits; if parsing fails, the date text keeps whatever the
            // recycled row last showed.
            Date date = dayFormat.parse(String.valueOf(item.getDay()));
            String dateStr = dateFormat.format(date);
            helper.dateText.setText(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        helper.barNameText.setText(item.getBarName());
        // Integer division by 12: a diamond of 120 shows "x10/人", and 131 shows the same.
        helper.rewardText.setText(String.format("x%d/人", item.getDiamond()/12));
        ImageLoader.loadImage(helper.avatar, item.getAvatar());
        helper.avatar.setOnClickListener(v -> onAvatarClick(item, v));
        helper.nicknameText.setText(item.getNickname());
        helper.vipText.setText(String.format("V%d", item.getVip()));

        boolean isFinished = item.getIsFinish() == 1;
        helper.finishedBadge.setVisibility(isFinished ? View.VISIBLE : View.GONE);

        // The phase is computed even for finished rows because bindApplyStatus still branches on
        // it.
        int partyState = getPartyState(item.getDay());
        if (isFinished) {
            helper.statusBadge.setVisibility(View.GONE);
        } else {
            helper.statusBadge.setVisibility(View.VISIBLE);
            bindStatusBadge(partyState, helper);
        }

        // The container is reset to VISIBLE because bindApplyStatus may have made it INVISIBLE on
        // an earlier bind of this recycled row.
        helper.statusContainer.setVisibility(View.VISIBLE);
        // Only TextView children are hidden; children of any other view type keep the visibility
        // they already had.
        for (int i = 0; i < helper.statusContainer.getChildCount(); i++) {
            View child = helper.statusContainer.getChildAt(i);
            if (child instanceof TextView) {
                child.setVisibility(View.GONE);
            }
        }
        // verifyArrive values other than 1, 2 or 3 leave every status TextView hidden and
        // statusText unchanged.
        switch (item.getVerifyArrive()) {
            case 1: // 实时到场经过
                bindApplyStatus(helper, item, isFinished, partyState, item.getStatus());
                break;
            case 2: // 双方确认见面
                String timeStr = timeFormat.format(new Date(item.getVerifyTime()));
                String text = "  双方确认见面，红包已发送";
                helper.statusText.setText(timeStr + text);
                helper.confirmedBadge.setVisibility(View.VISIBLE);
                break;
            case 3: // 对方取消聚会，红包已退回
                // timeStr and text were declared in case 2 but share the switch block's scope, so
                // here they are assigned again rather than redeclared.
                timeStr = timeFormat.format(new Date(item.getVerifyTime()));
                text = "  对方取消聚会，红包已退回";
                helper.statusText.setText(timeStr + text);
                bindReport(helper, item);
                break;
        }
    }

    /**
     * 绑定报名状态
     */
    private void bindApplyStatus(PartyApplyViewHolder helper, PartyApplyData item, boolean isFinished, int partyState, int partyStatus) {
        String text;
        int applyStatus = item.getApplyStatus();
        // For applyStatus 1 the checks run in a fixed order: the user's own cancellation first,
        // then party status 2, then the finish flag, and only otherwise the waiting state with the
        // cancel button.
        if (applyStatus == 1) {
            boolean hasCancelled = item.getIsCancel() == 1;
            if (hasCancelled) {
                // INVISIBLE hides the container but keeps its space, so the row height does not
                // jump between states.
                helper.statusContainer.setVisibility(View.INVISIBLE);
                String timeStr = timeFormat.format(new Date(item.getApplyCancelTime()));
                text = "  您已取消报名";
                helper.statusText.setText(timeStr + text);
            } else if (partyStatus == 2) {
                String timeStr = timeFormat.format(new Date(item.getCancelTime()));
                text = "  您未成功参与本次聚会";
                helper.statusText.setText(timeStr + text);
            } else if (isFinished) {
                String timeStr = timeFormat.format(new Date(item.getFinishTime()));
                text = "  您未成功参与本次聚会";
                helper.statusText.setText(timeStr + text);
            } else {
                helper.statusContainer.setVisibility(View.VISIBLE);
                helper.confirmButton.setVisibility(View.VISIBLE);
                // confirmButton is the cancel-application view, so its click goes to onCancelClick
                // and not to confirmAttend.
                helper.confirmButton.setOnClickListener(v -> onCancelClick(item, v));
                String status = "  已报名，等待对方确认";
                // gmtCreate is concatenated as it is, without passing through timeFormat like the
                // other times.
                text = item.getGmtCreate() + status;
                helper.statusText.setText(text);
            }
        } else if (applyStatus == 2) {  // 报名成功
            // For applyStatus 2, phase 1 shows the joined badge. From the start of the day onward,
            // an arrived user sees the arrival time and the report control, while a user who has
            // not arrived gets the arrive button.
            String timeStr = timeFormat.format(new Date(item.getCheckTime()));
            text = "  您已成功加入聚会";
            helper.statusText.setText(timeStr + text);
            if (partyState == 1) {
                helper.joinedBadge.setVisibility(View.VISIBLE);
            } else {
                boolean hasArrived = item.getIsArrive() == 1;
                if (hasArrived) {
                    timeStr = timeFormat.format(new Date(item.getArriveTime()));
                    text = "  您已到场";
                    helper.statusText.setText(timeStr + text);
                    bindReport(helper, item);
                } else {
                    helper.arriveButton.setVisibility(View.VISIBLE);
                    helper.arriveButton.setOnClickListener(v -> onConfirmClick(item, v));
                }
            }
        }else if(partyState == 3 || isFinished){
            // Any other applyStatus shows the missed-party text once the phase is 3 or the party
            // is finished, and otherwise clears statusText.
            String timeStr = timeFormat.format(new Date(item.getCheckTime()));
            text = "  您未成功参与本次聚会";
            helper.statusText.setText(timeStr + text);
        } else {
            helper.statusText.setText("");
        }

    }

    /**
     * Returns 1 before local midnight of the day, 2 for the next 104,400,000 ms (29 hours), and 3
     * after that; a parse failure also returns 1. For example, 5 hours after midnight gives 2.
     */
    private int getPartyState(int day) {
        int partyState = 1;
        try {
            long now = System.currentTimeMillis();
            long startTime = dayFormat.parse(String.valueOf(day)).getTime();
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
     * 点击取消报名按钮
     */
    private void onCancelClick(PartyApplyData applyData, View v) {
        listener.cancelApply(applyData);
    }

    /**
     * 点击到场按钮
     */
    private void onConfirmClick(PartyApplyData applyData, View v) {
        listener.confirmAttend(applyData);
    }

    /**
     * 点击头像
     */
    private void onAvatarClick(PartyApplyData applyData, View v) {
        // Passes the userId stored on the row's application item.
        listener.viewProfile(applyData.getUserId());
    }

    /**
     * 点击举报按钮
     */
    private void onReportClick(PartyReportReqData reportReqData, View v) {
        listener.submitReport(reportReqData);
    }

    /**
     * 绑定投诉按钮状态
     */
    private void bindReport(PartyApplyViewHolder holder, PartyApplyData applyData) {
        // girlIsReport 1 shows the reported badge. Otherwise the report button appears with a
        // payload built now and captured by its click lambda; the payload targets the item's
        // userId and carries the full diamond value.
        boolean hasReported = applyData.getGirlIsReport() == 1;
        if (hasReported) {
            holder.reportedBadge.setVisibility(View.VISIBLE);
        } else {
            holder.reportButton.setVisibility(View.VISIBLE);
            PartyReportReqData reportReqData = new PartyReportReqData();
            reportReqData.setPartyId(applyData.getPartyId());
            reportReqData.setBarLogo(applyData.getBarLogo());
            reportReqData.setBarName(applyData.getBarName());
            reportReqData.setDay(applyData.getDay());
            reportReqData.setTargetUserId(applyData.getUserId());
            reportReqData.setPartyApplyId(applyData.getPartyApplyId());
            reportReqData.setRewardDiamond(applyData.getDiamond());
            holder.reportButton.setOnClickListener(v -> onReportClick(reportReqData, v));
        }
    }

    /**
     * 绑定聚会状态文本
     * @param partyState 聚会状态
     */
    private void bindStatusBadge(int partyState, PartyApplyViewHolder helper) {
        String text;
        int textColor;
        int bgRes;
        // Unknown phases fall through to the pending style together with 3.
        switch (partyState) {
            case 1:
                text = "报名中";
                textColor = Color.parseColor("#FFDD99");
                bgRes = R.drawable.bg_party_status_applying;
                break;
            case 2:
                text = "进行中";
                textColor = Color.parseColor("#FF99FF");
                bgRes = R.drawable.bg_party_status_ongoing;
                break;
            case 3:
            default:
                text = "待处理";
                textColor = Color.parseColor("#FF9999");
                bgRes = R.drawable.bg_party_status_pending;
                break;
        }
        helper.statusBadge.setTextColor(textColor);
        helper.statusBadge.setText(text);
        helper.statusBadge.setBackgroundResource(bgRes);
    }

    /**
     * confirmButton is bound to the cancel-apply view and statusContainer holds the badge and
     * button TextViews that convert hides on each bind.
     */
    static class PartyApplyViewHolder extends BaseViewHolder {
        ImageView logo;
        TextView barNameText;
        TextView dateText;
        TextView rewardText;
        ImageView finishedBadge;
        ViewGroup statusContainer;  // 状态容器，包含confirmedBadge等
        ImageView avatar;   // 头像
        TextView nicknameText;  // 昵称
        TextView vipText;
        TextView statusBadge;   // 聚会状态角标: 报名中、进行中、待处理
        TextView statusText;    // 左侧状态描述
        TextView confirmButton; // 取消报名
        TextView confirmedBadge;// 双方确认见面
        TextView arriveButton;
        TextView joinedBadge;
        TextView reportButton;
        TextView reportedBadge;

        protected PartyApplyViewHolder(View view) {
            super(view);
            logo = view.findViewById(R.id.iv_bar_logo);
            barNameText = view.findViewById(R.id.tv_bar_name);
            dateText = view.findViewById(R.id.tv_party_date);
            rewardText = view.findViewById(R.id.tv_party_reward);
            finishedBadge = view.findViewById(R.id.iv_party_finished);
            statusContainer = view.findViewById(R.id.ll_status_container);
            avatar = view.findViewById(R.id.iv_host_avatar);
            nicknameText = view.findViewById(R.id.tv_host_nickname);
            vipText = view.findViewById(R.id.tv_host_vip);
            statusBadge = view.findViewById(R.id.tv_party_status);
            statusText = view.findViewById(R.id.tv_apply_status);
            confirmButton = view.findViewById(R.id.tv_cancel_apply);
            confirmedBadge = view.findViewById(R.id.tv_confirmed_badge);
            arriveButton = view.findViewById(R.id.tv_arrive);
            joinedBadge = view.findViewById(R.id.tv_joined_badge);
            reportButton = view.findViewById(R.id.tv_report_party);
            reportedBadge = view.findViewById(R.id.tv_reported_badge);
        }
    }

    /**
     * Replaces any previous listener; the handlers read the field when clicked, so it must be set
     * before rows can be tapped.
     */
    public void setListener(PartyWomanListener listener) {
        this.listener = listener;
    }
}
