/*
 * Shows and edits the settings of one club whose chat runs as a group in the IM adapter. initData
 * reads the club id and group id from the Intent and asks the presenter for the club; onClubLoaded
 * stores it in club and refreshClubView fills the screen by the current user's member type. Edits
 * go out through dialogs (name, description, confirm) and child activities whose results come back
 * in onActivityResult. Presenter callbacks, EventBus events and command messages (heard only while
 * resumed) then update club, members and the views, or close the screen. Most handlers use club,
 * so they assume the first load has finished.
 */
package com.norviza.clubprogram.view.club.activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import adapter.GroupMemberAdapter;

import com.imadapter.AdapterMessageListener;
import com.imadapter.chat.AdapterClient;
import com.imadapter.chat.AdapterConversation;
import com.imadapter.chat.AdapterGroup;
import com.imadapter.chat.AdapterMessage;
import com.imadapter.easeui.widget.EaseExpandGridView;
import com.imadapter.exceptions.AdapterException;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.club.ClubData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.club.dialog.ClubCommonDialogFragment;
import com.norviza.clubprogram.view.club.dialog.EditClubNameDialogFragment;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.widget.SwitchButton;
import com.umeng.cconfig.R;

import chat.ChatMessageSender;

import event.SecretaryCanceledEvent;
import event.ClubJoinedEvent;
import event.MemberWhiteEvent;

import java.util.ArrayList;
import java.util.List;

import mvp.GroupDetailsView;
import mvp.GroupDetailsPresenter;

import util.SpCache;
import app.util.TitleBar;

/**
 * Acts as the presenter's view and as the listener for both dialogs and for IM messages, so the
 * callbacks below come from those four sources.
 */
public class GroupDetailsActivity extends BaseMvpActivity<GroupDetailsPresenter> implements GroupDetailsView,
        ClubCommonDialogFragment.ClubCommonDialogListener, EditClubNameDialogFragment.NameSubmitListener, AdapterMessageListener {

    @BindView(R.id.layout_user_name)
    FrameLayout layoutUserName;
    @BindView(R.id.layout_club_desc)
    FrameLayout layoutClubDesc;
    @BindView(R.id.layout_club_task)
    FrameLayout layoutClubTask;
    @BindView(R.id.layout_daliy_redpacket)
    FrameLayout layoutDaliyRedpacket;
    @BindView(R.id.layout_club_admin)
    FrameLayout layoutClubAdmin;
    @BindView(R.id.layout_club_message)
    FrameLayout layoutClubMessage;
    @BindView(R.id.img_cancel_record)
    LinearLayout layoutAdminButton;
    @BindView(R.id.im_delete_member)
    ImageView imDeleteMember;
    @BindView(2131297281)
    LinearLayout rlBtnBack;
    @BindView(2131297906)
    TextView tvTitle;
    @BindView(2131297850)
    TextView tvRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.im_add_member)
    ImageView imAddMember;
    @BindView(R.id.member_gridView)
    EaseExpandGridView memberGridView;
    @BindView(R.id.tv_unread_msg_number)
    TextView tvUnreadMsgNumber;
    @BindView(R.id.tv_club_name)
    TextView tvClubName;
    @BindView(R.id.tv_club_desc)
    TextView tvClubDesc;
    TextView tvClubTask;

    @BindView(R.id.sw_club_message)
    SwitchButton swClubMessage;
    @BindView(R.id.sw_club_need_photo)
    SwitchButton swClubNeedPhoto;
    @BindView(R.id.sw_club_hide_member)
    SwitchButton swClubHideMember;
    @BindView(R.id.tv_club_redpacket_diamond)
    TextView tvClubRedpacketDiamond;
    @BindView(R.id.tv_club_redpacket_time)
    TextView tvClubRedpacketTime;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_exit_club)
    TextView tvExitClub;
    @BindView(R.id.iv_more_members)
    ImageView iv_more_members;
    @BindView(R.id.tv_club_admin)
    TextView tvClubAdmin;
    @BindView(R.id.layout_club_open_day)
    FrameLayout layoutClubOpenDay;
    @BindView(R.id.sw_club_open_day)
    SwitchButton swClubOpenDay;
    @BindView(R.id.tv_owner_clear_message)
    TextView tvOwnerClearMessage;
    @BindView(R.id.tv_admin_clear_message)
    TextView tvAdminClearMessage;
    @BindView(R.id.tv_cancel_admin)
    TextView tvCancelAdmin;
    @BindView(R.id.layout_club_need_photo)
    FrameLayout layoutClubNeedPhoto;
    @BindView(R.id.layout_club_member_hidden)
    FrameLayout layoutClubMemberHidden;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    /**
     * Full member list from the loaded club; assignSecretaryRole and the member-white event change
     * entries in place.
     */
    private List<MemberData> members = new ArrayList<MemberData>();
    /**
     * At most the first five members, the only ones the grid shows; it is cleared and refilled on
     * each refresh.
     */
    private List<MemberData> shownMembers = new ArrayList<MemberData>();
    private GroupMemberAdapter memberAdapter; //一个适配器
    private ClubData club;
    private int clubId;
    private AdapterGroup group;
    private int pendingAction;  //1：清空聊天记录；2：退出俱乐部
    private EditClubNameDialogFragment editClubNameDialog;
    /**
     * Text from onNameSubmitted, kept until onEditConfirmed applies it to club and the view.
     */
    private String editedText;
    /**
     * Chat group id from the Intent, used for the group lookup and the push-off list check.
     */
    private String easemobGroupId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_details;
    }


    @Override
    protected void initData() {
        // A missing extra gives club id 0, which is still sent to the presenter.
        clubId = getIntent().getIntExtra("clubId", 0);
        easemobGroupId = getIntent().getStringExtra("easemobId");
        group = AdapterClient.getInstance().groupManager().getGroup(easemobGroupId);
        // With no local group the screen closes before any load, so club stays null.
        if (group == null) {
            finish();
            return;
        }
        // The result comes back in onClubLoaded; until then club is null and clicks are ignored.
        presenter.getClubDetail(clubId);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onDialogConfirm() {
        // pendingAction is set just before each confirm dialog is shown, so it tells which dialog
        // was confirmed.
        if (pendingAction == 1) {
            clearChatHistory();
        } else if (pendingAction == 2) {
            UserInfo userInfo = MyApplication.getInstance().getUserInfo();
            // The exit notice goes to the group before the exit request; onLeaveSuccess closes the
            // screen after the presenter reports success.
            ChatMessageSender.sendGroupNotice(userInfo.getNickname(), "退出了俱乐部" , club.getEasemobGroupId(), "club_exit");
            presenter.exitClub(userInfo.getUserId(), userInfo.getToken(), clubId);
        }
    }

    @Override
    public void onClubLoaded(ClubData clubData) {
        // The scroll view becomes visible only here, once the first club data has arrived.
        scrollView.setVisibility(View.VISIBLE);
        club = clubData;
        refreshClubView();
    }

    private void clearChatHistory() {
        // Only the local conversation is cleared; with no conversation the success toast still
        // shows.
        AdapterConversation conversation = AdapterClient.getInstance().chatManager().getConversation(club.getEasemobGroupId(), AdapterConversation.AdapterConversationType.GroupChat);
        if (null != conversation) {
            conversation.clearAllMessages();
        }
        showToast("聊天记录清空成功");

    }


    public String getAdminNickname() {
        // Returns the nickname of the first member with type 2, or null when there is none.
        for (int i = 0; i < club.getMemberList().size(); i++) {
            if (club.getMemberList().get(i).getType() == 2) {
                return club.getMemberList().get(i).getNickname();
            }
        }
        return null;
    }

    /**
     * 初始化标题栏
     */
    @Override
    protected void initView() {
        super.initView();
        // 设置标题栏
        TitleBar titleBar = new TitleBar(this);
        titleBar.setMessageText("俱乐部详情");
        titleBar.setHeaderBackgroundColor(Color.parseColor("#1B1D21"));
        // Registered here and unregistered in onDestroy, so MemberWhiteEvent reaches the screen
        // for its whole life.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.layout_user_name, R.id.layout_club_desc, R.id.im_add_member, R.id.im_delete_member, R.id.layout_club_admin, R.id.layout_daliy_redpacket, R.id.layout_club_task, R.id.tv_exit_club, R.id.tv_owner_clear_message, R.id.tv_admin_clear_message, R.id.iv_more_members})
    public void onViewClicked(View view) {

        // Guards every click, since each case reads club and it is null until the first load
        // returns.
        if (club == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.im_add_member: //邀请成员入群
                GroupPickContactsActivity.start(GroupDetailsActivity.this, club);
                break;
            case R.id.im_delete_member: //删除成员
                GroupRemoveMembersActivity.start(GroupDetailsActivity.this, club);
                break;
            case R.id.iv_more_members: //查看更多成员
                PickAtUserActivity.start(GroupDetailsActivity.this, club);
                break;
            case R.id.layout_user_name: //修改俱乐部名称
                // The first argument tells the dialog what is edited: 0 for the name, 1 for the
                // introduction; the same number returns in onNameSubmitted and onEditConfirmed.
                editClubNameDialog = EditClubNameDialogFragment.newInstance(0, club.getName());
                editClubNameDialog.show(getSupportFragmentManager(), "EditClubNameDialogFragment");
                break;
            case R.id.layout_club_desc: //修改俱乐部介绍
                editClubNameDialog = EditClubNameDialogFragment.newInstance(1, club.getIntroduce());
                editClubNameDialog.show(getSupportFragmentManager(), "EditClubNameDialogFragment");
                break;
            case R.id.layout_club_admin:
                // Type 1 opens the admin picker; type 2 sends a cancel request that ends in
                // onAssistantCanceled; any other type does nothing.
                if (club.getClubUser().getType() == 1) {               //设置或查看他人为管理员
                    SelectAdminActivity.start(GroupDetailsActivity.this, club);
                } else if (club.getClubUser().getType() == 2) {        //取消管理员
                    UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                    presenter.cancelSecretary(userInfo.getUserId(), userInfo.getToken(), club.getClubId());
                }
                break;
            case R.id.layout_daliy_redpacket:
                // Counts members whose sex is 2; the count is passed to the red packet screen, and
                // with zero that screen is not opened.
                int count = 0;
                for (int i = 0; i < club.getMemberList().size(); i++) {
                    if (club.getMemberList().get(i).getSex() == 2) {
                        count++;
                    }
                }
                if (count == 0) {
                    showToast("请先邀请女生加入你的俱乐部");
                } else {
                    DailyRedpacketActivity.start(GroupDetailsActivity.this, club, count);
                }
                break;
            case R.id.layout_club_task:
                ClubTaskActivity.start(GroupDetailsActivity.this, club);
                break;
            case R.id.tv_exit_club:
                // Value 2 makes onDialogConfirm send the exit notice and the exit request.
                pendingAction = 2;
                ClubCommonDialogFragment.newInstance("是否退出此俱乐部？", "确定", R.drawable.bg_order_taking_activity_250).show(getSupportFragmentManager(), "ClubCommonDialogFragment");
                break;
            case R.id.tv_owner_clear_message:
            case R.id.tv_admin_clear_message:
                // Both clear buttons share value 1, which makes onDialogConfirm clear the local
                // history.
                pendingAction = 1;
                ClubCommonDialogFragment.newInstance("确认清空聊天记录？", "确定", R.drawable.bg_order_taking_activity_250).show(getSupportFragmentManager(), "ClubCommonDialogFragment");
                break;
        }
    }

    @Override
    protected GroupDetailsPresenter createPresenter() {
        return new GroupDetailsPresenter();
    }

    public String parseSendHour(String time) {
        // Keeps the hour before the first colon and drops leading zeros, e.g. "08:00" gives "8"; a
        // string without a number before the colon throws NumberFormatException.
        return String.valueOf(Integer.valueOf(time.split(":")[0]));
    }

    public void refreshClubView() {
        members = club.getMemberList();
        // Refilled from the start on each refresh, so a reload does not add members twice.
        shownMembers.clear();
        for (int i = 0; i < members.size() && i < 5; i++) {
            shownMembers.add(members.get(i));
        }
        memberAdapter = new GroupMemberAdapter(this, shownMembers);        //绑定适配器
        memberGridView.setAdapter(memberAdapter);
        // The position indexes members, which matches the grid because the grid holds the first
        // five of members in order.
        memberGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                UserHomepageActivity.launch(GroupDetailsActivity.this, members.get(i).getUserId());
            }
        });
        // The switch is disabled, so it changes only by code; a tap on the row goes through the
        // listener below.
        swClubMessage.setEnabled(false);
        List<String> groupIds = AdapterClient.getInstance().pushManager().getNoPushGroups();
        // Checked means the group is on the adapter's no-push list.
        if (groupIds != null && groupIds.contains(easemobGroupId)) {
            swClubMessage.setChecked(true);
        } else {
            swClubMessage.setChecked(false);
        }
        layoutClubMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The push call takes a list, so this single group id is wrapped in one.
                final List<String> groupIds = new ArrayList<>();
                groupIds.add(easemobGroupId);
                showLoading("");
                // A checked switch turns push back on for the group, an unchecked one turns it
                // off; the switch changes only after the call succeeds.
                if (swClubMessage.isChecked()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The local cache is written before the push call, and both run on
                                // a worker thread, so the UI thread never waits on the call.
                                SpCache.setGroupNoPush(club.getEasemobGroupId(), false);
                                AdapterClient.getInstance().pushManager().updatePushServiceForGroup(groupIds, false);
                                // Loading and the switch are views, so they are updated back on
                                // the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                        swClubMessage.setChecked(false);
                                    }
                                });
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                        showToast("操作失败，请重试");
                                    }
                                });
                            }
                        }
                    }).start();
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                SpCache.setGroupNoPush(club.getEasemobGroupId(), true);
                                AdapterClient.getInstance().pushManager().updatePushServiceForGroup(groupIds, true);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                        swClubMessage.setChecked(true);
                                    }
                                });
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                        showToast("操作失败，请重试");
                                    }
                                });
                            }
                        }
                    }).start();
                }

            }
        });

        // Types 3 and 4 get only message settings and the lower button row; type 1 gets every
        // setting and the owner clear button; type 2 gets most settings but a cancel-admin text
        // and no open-day row. Other types change no visibility.
        if (club.getClubUser().getType() == 3 || club.getClubUser().getType() == 4) {
            layoutClubAdmin.setVisibility(View.GONE);
            layoutClubOpenDay.setVisibility(View.GONE);
            layoutUserName.setVisibility(View.GONE);
            layoutClubDesc.setVisibility(View.GONE);
            layoutClubMessage.setVisibility(View.VISIBLE);
            tvOwnerClearMessage.setVisibility(View.GONE);
            layoutAdminButton.setVisibility(View.VISIBLE);
            imDeleteMember.setVisibility(View.GONE);
        } else if (club.getClubUser().getType() == 1) {
            layoutClubAdmin.setVisibility(View.VISIBLE);
            tvClubAdmin.setVisibility(View.VISIBLE);
            tvCancelAdmin.setVisibility(View.GONE);
            layoutClubOpenDay.setVisibility(View.VISIBLE);
            layoutUserName.setVisibility(View.VISIBLE);
            layoutClubDesc.setVisibility(View.VISIBLE);
            layoutClubMessage.setVisibility(View.VISIBLE);
            tvOwnerClearMessage.setVisibility(View.VISIBLE);
            layoutAdminButton.setVisibility(View.GONE);
            imDeleteMember.setVisibility(View.VISIBLE);
        } else if (club.getClubUser().getType() == 2) {
            layoutClubAdmin.setVisibility(View.VISIBLE);
            tvClubAdmin.setVisibility(View.GONE);
            tvCancelAdmin.setVisibility(View.VISIBLE);
            layoutClubOpenDay.setVisibility(View.GONE);
            layoutUserName.setVisibility(View.VISIBLE);
            layoutClubDesc.setVisibility(View.VISIBLE);
            layoutClubMessage.setVisibility(View.VISIBLE);
            tvOwnerClearMessage.setVisibility(View.GONE);
            layoutAdminButton.setVisibility(View.VISIBLE);
            imDeleteMember.setVisibility(View.VISIBLE);
        }

        // Name, admin, description, red packet and switch values are filled only for types other
        // than 3 and 4.
        if (club.getClubUser().getType() != 3 && club.getClubUser().getType() != 4) {
            tvClubName.setText(club.getName());
            if (getAdminNickname() != null) {
                setTextWithColor(false, tvClubAdmin, getAdminNickname());
            } else {
                setTextWithColor(true, tvClubAdmin, "未设置");
            }
            // An introduction that contains the text "null" anywhere is shown as not filled in.
            if (club.getIntroduce().contains("null")) {
                setTextWithColor(true, tvClubDesc, "未填写");
            } else {
                setTextWithColor(false, tvClubDesc, club.getIntroduce());
            }

            // Integer division drops the remainder, e.g. a stored 125 shows "X 10/人".
            tvClubRedpacketDiamond.setText(String.format("X %s/人", String.valueOf(club.getDayDiamond() / 12))); //服务器存储的数值是显示值的12倍
            // Hours below 10 get a leading zero, e.g. 8 shows "每日08:00" and 15 shows "每日15:00".
            tvClubRedpacketTime.setText(String.format("每日%s:00", String.valueOf(club.getDiamondSendHour() < 10 ? "0" + club.getDiamondSendHour() : club.getDiamondSendHour())));
            swClubHideMember.setEnabled(false);
            // Any value other than 1 leaves the switch unchecked.
            swClubHideMember.setChecked(club.getIsHide() == 1 ? true : false);
            // The row listener is set only when vip is above 37, so at lower values a tap on the
            // row does nothing.
            if (club.getVip() > 37) {
                layoutClubMemberHidden.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                        // Sends the opposite of the current flag; the switch changes only in
                        // onClubSettingChanged after the presenter reports success.
                        presenter.setHideMember(userInfo.getUserId(), userInfo.getToken(), clubId, club.getIsHide() == 1 ? 0 : 1);
                    }
                });
            }
            swClubNeedPhoto.setEnabled(false);
            swClubNeedPhoto.setChecked(club.getIsRealphoto() == 1 ? true : false);
            // Same pattern as the hidden-member row, with a vip limit of 34.
            if (club.getVip() > 34) {
                layoutClubNeedPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                        presenter.setNeedRealPhoto(userInfo.getUserId(), userInfo.getToken(), clubId, club.getIsRealphoto() == 1 ? 0 : 1);
                    }
                });
            }
            swClubOpenDay.setEnabled(false);
            // The switch is checked when there is an open record with a non-zero club id and the
            // current time lies between its ready and end times, both inclusive.
            if (club.getOpen() != null && club.getOpen().getClubId() != 0) {
                long startTime = club.getOpen().getReadyTime();
                long endTime = club.getOpen().getEndTime();
                long currentTime = System.currentTimeMillis();
                if (currentTime >= startTime && currentTime <= endTime) {
                    swClubOpenDay.setChecked(true);
                }
            } else {
                swClubOpenDay.setChecked(false);
            }
            layoutClubOpenDay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A checked switch means the day is already open, so a tap does nothing;
                    // otherwise the result comes back in onOpenDaySuccess.
                    if (swClubOpenDay.isChecked())
                        return;
                    presenter.openClubDay(clubId);
                }
            });
        }
    }

    public void setTextWithColor(boolean empty, TextView textView, String string) {
        // True paints the text in the dim placeholder colour, false in the normal colour.
        if (empty) {
            textView.setTextColor(Color.parseColor("#33FFFFFF"));
        } else
            textView.setTextColor(Color.parseColor("#C7FFFFFF"));
        textView.setText(string);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With data, the chosen user becomes secretary and is named in a group notice; without
        // data the roles are reset with the id "-1", which matches no member.
        if (requestCode == 0 && resultCode == RESULT_OK) {   //设置或者重置管理员
            ChatMessageSender.notifySecretaryChanged(club.getEasemobGroupId());
            if (data != null) {
                ChatMessageSender.sendGroupNotice(data.getStringExtra("targetUserName"), "设为了秘书", club.getEasemobGroupId(), "set_secret");
                setTextWithColor(false, tvClubAdmin, assignSecretaryRole(data.getStringExtra("targetUserId")));
            } else {
                setTextWithColor(true, tvClubAdmin, assignSecretaryRole("-1"));
            }
        }
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {   //俱乐部任务
            // A notice is sent only when the current user is type 2; the club is reloaded in any
            // case.
            if (club.getClubUser().getType() == 2)
                ChatMessageSender.sendGroupNotice("秘书", "修改了俱乐部任务", club.getEasemobGroupId(), "change_club_task");
            presenter.getClubDetail(clubId);
        }
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {  //每日红包
            if (club.getClubUser().getType() == 2)
                ChatMessageSender.sendGroupNotice(data.getStringExtra("dayDiamond"), "修改了俱乐部红包金额", club.getEasemobGroupId(), "change_redpacket");
            // Undoes the display scaling, e.g. "10" from the result is stored as 120.
            club.setDayDiamond(Integer.valueOf(data.getStringExtra("dayDiamond")) * 12);
            // "09:00" is stored as hour 9.
            club.setDiamondSendHour(Integer.valueOf(parseSendHour(data.getStringExtra("diamondSendHour"))));
            tvClubRedpacketDiamond.setText(String.format("X %s/人", data.getStringExtra("dayDiamond")));
            // Shows the result string as it came, without the "每日" prefix that refreshClubView
            // adds.
            tvClubRedpacketTime.setText(data.getStringExtra("diamondSendHour"));
        }
        // This result carries no data; the club is reloaded from the presenter.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            presenter.getClubDetail(clubId);
        }
    }

    private String assignSecretaryRole(String userId) {
        // Returned when no member's id matches userId.
        String secretaryNickname = "未设置";
        for (int i = 0; i < members.size(); i++) {
            // Members of type 1 keep their type and cannot be chosen.
            if (members.get(i).getType() == 1) {
                continue;
            }
            if (members.get(i).getUserId().equals(userId)) {
                secretaryNickname = members.get(i).getNickname();
            }
            // The matching member becomes type 2 and every other member not of type 1 becomes type
            // 3, so at most one secretary remains.
            members.get(i).setType(members.get(i).getUserId().equals(userId) ? 2 : 3);
        }
        return secretaryNickname;
    }

    @Override
    public void onOpenDaySuccess() {
        showToast("开启成功");
        swClubOpenDay.setChecked(true);
    }

    @Override
    public void onAssistantCanceled() {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        ChatMessageSender.sendGroupNotice(userInfo.getNickname() ,"取消了秘书", club.getEasemobGroupId(), "cancel_secret");
        EventBus.getDefault().post(new SecretaryCanceledEvent());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, since only then is there anything to remove.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe
    public void onEvent(MemberWhiteEvent event) {
        // The event position is shifted by one before indexing members, so position 0 updates
        // members.get(1).
        int index = event.getPosition() + 1;
        int whiteNum = event.getIsWhite();
        members.get(index).setIsWhite(whiteNum);
    }


    @Override
    public void onMessageReceived(List<AdapterMessage> messages) {
    }

    @Override
    public void onCmdMessageReceived(List<AdapterMessage> messages) {
        for (AdapterMessage message : messages) {
            try {
                // A missing attribute throws AdapterException; it is logged and the loop moves on
                // to the next message.
                String cmdAction = message.getStringAttribute("message_type");
                if ("remove_secret".equals(cmdAction)) {
                    // A "remove_secret" command closes the screen with RESULT_OK for the caller.
                    setResult(RESULT_OK);
                    finish();
                }
            } catch (AdapterException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onMessageRead(List<AdapterMessage> messages) {

    }

    @Override
    public void onMessageDelivered(List<AdapterMessage> messages) {

    }

    @Override
    public void onMessageRecalled(List<AdapterMessage> messageList) {
    }

    @Override
    public void onMessageChanged(AdapterMessage message, Object change) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, so command messages are handled only while the screen is in front.
        AdapterClient.getInstance().chatManager().removeMessageListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        AdapterClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    public void onLeaveSuccess() {
        // Posted so other screens can react once the club is left.
        EventBus.getDefault().post(new ClubJoinedEvent());
        finish();
    }

    @Override
    public void onEditConfirmed(int type) {
        // Empty text only dismisses the dialog; type 0 updates the name, any other type the
        // introduction.
        if (!TextUtils.isEmpty(editedText)) {
            if (type == 0) {
                club.setName(editedText);
                setTextWithColor(false, tvClubName, editedText);
            } else {
                club.setIntroduce(editedText);
                setTextWithColor(false, tvClubDesc, editedText);
            }
        }
        if (editClubNameDialog != null) {
            editClubNameDialog.dismiss();
        }
    }

    @Override
    public void onNameSubmitted(int type, String editText) {
        // Blank input shows a toast and sends nothing, so editedText keeps its old value.
        if (TextUtils.isEmpty(editText)) {
            if (type == 0) {
                showToast("请输入俱乐部名称");
            } else {
                showToast("请输入俱乐部介绍");
            }
            return;
        }
        // Stored before the request so onEditConfirmed can apply the same text when the update
        // succeeds.
        editedText = editText;
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        if (type == 0) {
            presenter.updateClubName(userInfo.getUserId(), userInfo.getToken(), clubId, editText);
        } else {
            presenter.updateClubIntroduce(userInfo.getUserId(), userInfo.getToken(), clubId, editText);
        }
    }

    @Override
    public void onClubSettingChanged(int type, int value) {
        // Type 1 is the real-photo flag, any other type the hidden-member flag; a value of 1
        // checks the switch.
        if (type == 1) {
            club.setIsRealphoto(value);
            swClubNeedPhoto.setChecked(value == 1 ? true : false);
        } else {
            club.setIsHide(value);
            swClubHideMember.setChecked(value == 1 ? true : false);
        }
        showToast("设置成功");
    }

    /**
     * Hides the loading view, then checks the message switch for what 1 and unchecks it for any
     * other value.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideLoading();
            swClubMessage.setChecked(msg.what == 1 ? true : false);
        }
    };
}
