/*
 * Lets the user choose contacts to invite into a club. start passes the club's current members and
 * id; initData reads them and asks the presenter to load contacts, and the presenter hands the
 * result back through showMembers. showMembers sorts the contacts by the first pinyin letter of
 * their nickname and builds the list adapter and the sidebar letter index. Tapping a row toggles
 * it unless the contact is already a member. The finish button sends one invite per selected id,
 * and the activity closes once the success and failure callbacks together have counted a reply for
 * every id.
 */
package com.norviza.clubprogram.view.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.club.ClubData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.view.club.adapter.PickContactAdapter;
import com.norviza.clubprogram.widget.SideBar;

import chat.ChatMessageSender;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import mvp.PickContactsPresenter;
import mvp.PickContactsView;

import util.PinyinHelper;

public class GroupPickContactsActivity extends BaseMvpActivity<PickContactsPresenter> implements  PickContactsView, SideBar.OnLetterChangedListener {
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.sidebar)
    SideBar sidebar;
    @BindView(R.id.tv_title_cancel)
    TextView tvTitleCancel;
    @BindView(R.id.tv_title_finish)
    TextView tvTitleFinish;

    private PickContactAdapter adapter;
    private List<MemberData> members = new ArrayList<>();
    private List<MemberData> existingMembers = new ArrayList<>();  // 俱乐部已有成员
    private int clubId;

    /**
     * Stays null until the first successful finish tap. After that it blocks any further
     * submission, and its length is the number of replies to wait for.
     */
    private String[] selectedIds;
    /**
     * Incremented by both the success and the failure callback, so it counts replies and not only
     * successful invites.
     */
    private int invitedCount = 0;

    public static void start(Activity context, ClubData clubData) {

        Intent starter = new Intent(context, GroupPickContactsActivity.class);
        // The member list goes through the Intent as a Serializable extra, so the list object
        // handed in must be serializable at runtime.
        starter.putExtra("members", (Serializable) clubData.getMemberList());
        starter.putExtra("clubId", clubData.getClubId());
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_pick_contacts;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Replaces the empty default list with the list that start passed in.
        existingMembers = (List<MemberData>) intent.getSerializableExtra("members");
        clubId = intent.getIntExtra("clubId", 0);
        
        // 加载联系人列表，结果回调到 showMembers
        presenter.loadContacts();
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void showMembers(List<MemberData> members) {
        // The incoming list is kept and sorted in place. It is the same list object the adapter is
        // given below.
        this.members = members;
        sortMembers(this.members);

        // 使用HashSet去重获取字母列表
        HashSet<String> letterSet = new HashSet<>();
        for (MemberData member : this.members) {
            letterSet.add(member.getSortLetters());
        }
        
        {
            // The distinct sort letters are ordered alphabetically with "#" forced to the end. For
            // example {"B", "#", "A"} becomes A, B, #.
            String[] letters = letterSet.toArray(new String[0]);
            Arrays.sort(letters, (o1, o2) -> {
                if ("#".equals(o1)) {
                    return 1;
                } else if ("#".equals(o2)) {
                    return -1;
                } else {
                    return o1.compareTo(o2);
                }
            });
            // The adapter also receives the club's existing members next to the contacts to show.
            adapter = new PickContactAdapter(this.members, existingMembers);
            recycleView.setLayoutManager(new LinearLayoutManager(this));
            recycleView.setAdapter(adapter);

            // Setup sidebar
            sidebar.setLetterIndexList(letters);
            // This activity becomes the sidebar's listener, so touching a letter calls
            // onLetterChanged.
            sidebar.setOnTouchingLetterChangedListener(this);

            // Setup item click
            adapter.setOnItemClickListener(this::onMemberItemClick);
        }
    }

    /**
     * Finds the tapped contact and compares its user id with each existing member's id using
     * equals(). Only a contact with no match has its checked state toggled; an existing member's
     * row ignores the tap.
     */
    private void onMemberItemClick(BaseQuickAdapter adapter, View view, int position) {
        MemberData member = (MemberData) adapter.getItem(position);
        
        // 检查是否已经是群成员（禁止选择）
        boolean isExistingMember = false;
        for (int i = 0; i < existingMembers.size(); i++) {
            if (member.getUserId().equals(existingMembers.get(i).getUserId())) {
                isExistingMember = true;
                break;
            }
        }
        
        if (!isExistingMember) {
            // 只有非群成员才能选中
            this.adapter.toggleChecked(position);
        }
    }


    @Override
    protected PickContactsPresenter createPresenter() {
        return new PickContactsPresenter();
    }

    @Override
    public void onLetterChanged(String letter) {
        // Only the first character of the touched letter is used. The adapter returns -1 when no
        // row starts with it, and in that case the list does not move.
        int position = adapter.getPositionForLetter(letter.charAt(0));
        if (position != -1) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
            if (layoutManager != null) {
                // An offset of 0 puts the first row of that letter at the top of the visible list.
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    /**
     * Gives each member a sort letter, which is the first character of the nickname's pinyin in
     * upper case if it is A to Z, and "#" otherwise. The list is then sorted in place by
     * MemberData's own ordering. For example, a pinyin of "li" gives "L" and one starting with "9"
     * gives "#". A null or empty list is left as it is.
     */
    public void sortMembers(List<MemberData> memberData) {
        if (memberData == null || memberData.size() < 1) {
            return;
        }

        for (int i = 0; i < memberData.size(); i++) {
            MemberData pinyinPerson = memberData.get(i);
            String name = pinyinPerson.getNickname();
            String pinyin = PinyinHelper.getInstance().getPinyin(name);
            String firstLetter = pinyin.substring(0, 1).toUpperCase();
            if (firstLetter.matches("[A-Z]")) {
                memberData.get(i).setSortLetters(firstLetter.toUpperCase());
            } else {
                memberData.get(i).setSortLetters("#");
            }
        }
        Collections.sort(memberData);
    }

    @OnClick({R.id.tv_title_cancel, R.id.tv_title_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_cancel:
                finish();
                break;
            case R.id.tv_title_finish:
                // The adapter is null until contacts have loaded, and selectedIds is non-null once
                // invites were sent. In either case the tap does nothing, which keeps invites from
                // being sent twice.
                if (adapter == null || selectedIds != null) {
                    return;
                }
                // The adapter returns the selected user ids as one comma-separated string. For
                // "12,34" the split gives two ids, so two inviteMember requests are made and the
                // activity waits for two replies.
                String selectedUserIds = adapter.getSelectedUserIds();
                if (TextUtils.isEmpty(selectedUserIds)) {
                    showToast("请选择成员");
                    return;
                }

                selectedIds = selectedUserIds.split(",");
                for (String selectedId : selectedIds) {
                    presenter.inviteMember(clubId, selectedId);
                }
                break;
        }
    }

    @Override
    public void onInviteFailed(String msg) {
        // A failure still counts as a reply, so a mix of failed and successful invites still
        // reaches the total and closes the screen.
        invitedCount++;
        showToast(msg);
        if (invitedCount == selectedIds.length) {
            finish();
        }
    }

    @Override
    public void sendInvites(String userId) {
        // The message goes to the user whose invite this reply answers, whatever order the
        // replies come back in. The receiver id is the user id with "co.user." in front of it.
        ChatMessageSender.sendText("邀请你加入俱乐部", "co.user." + userId);

        // The "邀请成功" toast appears only when the last reply to arrive is a success. If a failure
        // comes last, the activity closes through onInviteFailed and that toast is not shown.
        invitedCount++;
        if (invitedCount == selectedIds.length) {
            showToast("邀请成功");
            finish();
        }
    }
}
