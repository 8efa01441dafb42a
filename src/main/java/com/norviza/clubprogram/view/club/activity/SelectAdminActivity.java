/*
 * Lets the user choose one club member as secretary from the "members" list passed in by start, or
 * clear the secretary. Members of type 1 are dropped before display; tapping a row toggles it
 * between types 2 and 3, and every other type-2 row is set back to 3, so after a tap at most one
 * row is type 2. On confirm, the row at selectedIndex decides the call: type 2 sets that member as
 * secretary, anything else cancels. The presenter's success callbacks finish the activity with
 * RESULT_OK.
 */
package com.norviza.clubprogram.view.club.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.norviza.clubprogram.view.club.adapter.SelectAdminAdapter;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import presenter.SelectAdminPresenter;
import presenter.SelectAdminView;

import app.util.TitleBar;

/**
 * @ClassName :SelectAdminActivity
 * @Description : 选择管理员
 */
public class SelectAdminActivity extends BaseMvpActivity<SelectAdminPresenter> implements SelectAdminView {

    /**
     * Changed in place by the type toggles and read again on confirm and in onSetSecretarySuccess.
     */
    private List<MemberData> members;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private SelectAdminAdapter adapter;
    private int clubId;
    private String targetUserId;
    /**
     * Defaults to 0, so confirming without a tap checks the first member: if it is already type 2
     * it is set as secretary, otherwise the secretary is cancelled.
     */
    private int selectedIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_admin;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // adapter is null when initView found no members, and then no listener is set.
        if (adapter == null) return;
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MemberData memberData = (MemberData) adapter.getItem(position);
                targetUserId = memberData.getUserId();
                selectedIndex = position;
                // Any type other than 2 becomes 2; tapping the current type-2 row turns it into 3
                // and leaves none selected, so confirm then cancels.
                members.get(position).setType(memberData.getType() == 2 ? 3 : 2);
                SelectAdminActivity.this.adapter.setData(position, members.get(position));

                resetOtherAdminTypes();
            }
        });
    }

    @Override
    protected SelectAdminPresenter createPresenter() {
        return new SelectAdminPresenter();
    }

    // 移除 type 为 1 的成员
    public void removeType1Members(List<MemberData> members) {
        // An Iterator is used so removing during the walk does not throw
        // ConcurrentModificationException; the list passed in is changed in place.
        Iterator<MemberData> iterator = members.iterator();
        while (iterator.hasNext()) {
            if (1 == iterator.next().getType()) {
                iterator.remove();
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        TitleBar titleBar = new TitleBar(this);
        titleBar.setMessageText("俱乐部秘书");

        members = (List<MemberData>) getIntent().getSerializableExtra("members");
        // Returning here leaves clubId at 0 and adapter null; type-1 removal runs after this
        // check, so a list of only type-1 members still gives an empty adapter.
        if (members == null || members.size() < 1) return;
        removeType1Members(members);
        clubId = getIntent().getIntExtra("clubId", 0);
        adapter = new SelectAdminAdapter(members, 0);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
    }

    @Override
    public void onCancelSecretarySuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        // Both checks guard the index; with no members, or a row that is not type 2,
        // cancelSecretary is sent instead.
        if (members != null && selectedIndex < members.size() && members.get(selectedIndex).getType() == 2) {
            targetUserId = members.get(selectedIndex).getUserId();
            presenter.setSecretary(userInfo.getUserId(), userInfo.getToken(), clubId, targetUserId);
        } else {
            presenter.cancelSecretary(userInfo.getUserId(), userInfo.getToken(), clubId);
        }
    }

    @Override
    public void onSetSecretarySuccess() {
        Intent intent = new Intent();
        intent.putExtra("targetUserId", targetUserId);
        // The nickname comes from the same row that onViewClicked sent to setSecretary.
        intent.putExtra("targetUserName", members.get(selectedIndex).getNickname());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public static void start(Activity activity, ClubData clubData) {
        Intent intent = new Intent(activity, SelectAdminActivity.class);
        // The cast needs getMemberList to return a Serializable list such as ArrayList; the caller
        // gets the result through onActivityResult with request code 0.
        intent.putExtra("members", (Serializable) clubData.getMemberList());
        intent.putExtra("clubId", clubData.getClubId());
        activity.startActivityForResult(intent, 0);
    }

    private void resetOtherAdminTypes() {
        for (int i = 0; i < members.size(); i++) {
            // Skipping the tapped row keeps the type the click just set.
            if (selectedIndex == i) continue;
            if (members.get(i).getType() == 2) {
                members.get(i).setType(3);
                adapter.setData(i, members.get(i));
            }
        }
    }
}
