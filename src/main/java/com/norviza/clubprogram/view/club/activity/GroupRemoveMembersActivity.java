/*
 * Lets the user mark club members for removal. start opens the screen for a result and passes the
 * member list and the club id. initData drops the members who cannot be picked, sorts the rest by
 * the first pinyin letter of their nickname, and builds the adapter and the sidebar index. The
 * finish button sends all selected ids in one presenter request, and onRemoveSuccess returns
 * RESULT_OK to the caller and closes the screen.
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
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.club.ClubData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.club.adapter.PickContactAdapter;
import com.norviza.clubprogram.widget.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import mvp.RemoveMembersPresenter;
import mvp.RemoveMembersView;

import util.PinyinHelper;

public class GroupRemoveMembersActivity extends BaseMvpActivity<RemoveMembersPresenter> implements RemoveMembersView , SideBar.OnLetterChangedListener {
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
    private int clubId;
    
    public static void start(Activity context, ClubData clubData) {
        Intent starter = new Intent(context, GroupRemoveMembersActivity.class);
        starter.putExtra("members", (Serializable) clubData.getMemberList());
        starter.putExtra("clubId", clubData.getClubId());
        // Started for a result with request code 4, so the calling activity must check for 4 in
        // its result handling. On success the result is RESULT_OK, and cancelling just finishes
        // the screen.
        context.startActivityForResult(starter, 4);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_remove_members;
    }

    @Override
    protected void initData() {
        clubId = getIntent().getIntExtra("clubId", 0);
        members = (List<MemberData>) getIntent().getSerializableExtra("members");
        // A missing extra becomes an empty list, so the loops below run zero times and the adapter
        // shows no rows.
        if (members == null) {
            members = new ArrayList<>();
        }
        prepareMembers(members);
        
        // 使用HashSet去重获取字母列表
        HashSet<String> letterSet = new HashSet<>();
        for (int i = 0; i < members.size(); i++) {
            letterSet.add(members.get(i).getSortLetters());
        }
        
        {
            // The letters are sorted alphabetically with "#" always last, which matches the group
            // order of the sorted member list.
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
            // Unlike the invite picker, the adapter gets no list of existing members, so every
            // remaining row can be selected.
            adapter = new PickContactAdapter(members);
            recycleView.setLayoutManager(new LinearLayoutManager(this));
            recycleView.setAdapter(adapter);

            // Setup sidebar
            sidebar.setLetterIndexList(letters);
            sidebar.setOnTouchingLetterChangedListener(this);
        }
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initListener() {
        // The adapter is created in initData, so initData must have run before this method or this
        // line throws a NullPointerException.
        adapter.setOnItemClickListener(this::onMemberItemClick);
    }

    private void onMemberItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap always toggles the row. No check is needed because filterMembers already removed
        // everyone who must not be picked.
        this.adapter.toggleChecked(position);
    }

    @Override
    protected RemoveMembersPresenter createPresenter() {
        return new RemoveMembersPresenter();
    }

    @Override
    public void onLetterChanged(String letter) {
        int position = adapter.getPositionForLetter(letter.charAt(0));
        if (position != -1) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }
    /**
     * Removes entries through the iterator, which avoids ConcurrentModificationException while
     * changing the list in place. Members of type 1 are always removed. Members of type 2 are
     * removed only when they are the logged-in user, and all other types stay. For example, [type
     * 1 A, type 2 self, type 2 B, type 3 C] becomes [B, C].
     */
    public void filterMembers(List<MemberData> memberData) {
        Iterator<MemberData> it = memberData.iterator();
        while(it.hasNext()){
            MemberData member = it.next();
            if(1 == member.getType()){
                it.remove();
            }else if(2 == member.getType() && MyApplication.getInstance().getUserInfo().getUserId().equals(member.getUserId())){
                // 去掉自己
                it.remove();
            }
        }
    }
    /**
     * Filters the list first, so sort letters are computed only for members who can be picked. The
     * list is then sorted in place. A null or empty list returns before filtering.
     */
    public void prepareMembers(List<MemberData> memberData) {
        if (memberData == null || memberData.size() < 1) {
            return;
        }
        //过滤不可移除的成员
        filterMembers(memberData);
        for (int i = 0; i < memberData.size(); i++) {
            MemberData pinyinPerson = memberData.get(i);
            String name = pinyinPerson.getNickname();
            String pinyin = PinyinHelper.getInstance().getPinyin(name);
            // An empty pinyin becomes "#" directly, so substring is never called on an empty
            // string.
            String firstLetter = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();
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
                // All selected ids come back from the adapter as one comma-separated string. With
                // nothing selected the user is prompted and no request is sent.
                String selectedUserIds = adapter.getSelectedUserIds();
                if (TextUtils.isEmpty(selectedUserIds)) {
                    showToast("请选择成员");
                    return;
                }

                UserInfo user = MyApplication.getInstance().getUserInfo();
                // Sends one request for the whole selection, together with the current user's id
                // and token.
                presenter.removeMembers(user.getUserId(), user.getToken(), clubId, selectedUserIds);
                break;
        }
    }

    @Override
    public void onRemoveSuccess() {
        // RESULT_OK tells the activity that called start that members were removed.
        setResult(RESULT_OK);
        finish();
    }
}
