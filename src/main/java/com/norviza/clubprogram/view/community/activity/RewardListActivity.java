/*
 * Shows a list of users who liked or tipped something, with the list type, count and users passed
 * in through the launch intent. startRewardList packs those three values into the intent. initData
 * reads them back, titles the bar by type and fills the RecyclerView. initListener opens a user's
 * homepage when a child view inside a row is clicked.
 */
package com.norviza.clubprogram.view.community.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.community.adapter.RewardListAdapter;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;

import java.io.Serializable;
import java.util.List;

import app.util.TitleBar;

public class RewardListActivity extends BaseActivity {
    @BindView(2131297260)
    RecyclerView recycleView;
    TitleBar titleBar;
    RewardListAdapter rewardAdapter;
    List<UserInfo> userList;

    /**
     * The list is cast to Serializable for the extra, so its runtime type must be serializable.
     * listType 0 means the like list, and any other value means the tip list.
     */
    public static void startRewardList(Context context, int listType, int count, List<UserInfo> userList) {
        Intent intent = new Intent(context, RewardListActivity.class);
        intent.putExtra("listType", listType);
        intent.putExtra("count", count);
        intent.putExtra("userList", (Serializable) userList);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_reward_list_activity_53;
    }

    @Override
    protected void initData() {
        final int listType = getIntent().getIntExtra("listType", 0);
        final int count = getIntent().getIntExtra("count", 0);
        // This is an unchecked cast of the extra set by startRewardList, and the list may be null
        // if the activity was started another way.
        userList = (List<UserInfo>) getIntent().getSerializableExtra("userList");
        if (listType == 0) {
            titleBar.setTitle("点赞(" + count + ")");
        } else {
            titleBar.setTitle("打赏(" + count + ")");
        }
        rewardAdapter = new RewardListAdapter(listType, userList);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(rewardAdapter);
    }

    @Override
    protected void initListener() {
        // Needs rewardAdapter from initData. It reacts to clicks on child views within a row, not
        // on the row itself.
        rewardAdapter.setOnItemChildClickListener((adapter, view, position) -> openUserHomepage(adapter, view, position));
    }

    @Override
    protected void initView() {
        // The title bar is built in code rather than bound from the layout, and initData sets its
        // title.
        titleBar = new TitleBar(this);
    }

    private void openUserHomepage(BaseQuickAdapter adapter, View view, int position) {
        // The item at the clicked position is a UserInfo, the element type given to the adapter.
        UserInfo userData = (UserInfo) adapter.getItem(position);
        UserHomepageActivity.start(RewardListActivity.this,userData.getUserId());
    }
}
