/*
 * Shows the current user's incoming applications as a paged list and lets the user accept one.
 * initData requests page 1 from ApplyPresenter, which answers through showApplies; the adapter
 * then pulls further pages through onLoadMoreRequested. Row taps open the applicant's profile,
 * open the apply's photo value in VideoActivity, or send agreeApply. Before that call the tapped
 * row and its index are stored in fields, because onApplyAccepted takes no arguments and uses them
 * to redraw that row and react to the apply type.
 */
package com.norviza.clubprogram.view.club.activity;

import org.greenrobot.eventbus.EventBus;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import chat.ChatMessageSender;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.club.ApplyData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.club.adapter.ApplyAdapter;
import com.norviza.clubprogram.view.main.activity.VideoActivity;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;

import event.ClubJoinedEvent;
import event.FriendAddedEvent;

import java.util.ArrayList;
import java.util.List;

import mvp.ApplyPresenter;
import mvp.ApplyView;

import app.util.TitleBar;

public class ApplyActivity extends BaseMvpActivity<ApplyPresenter> implements ApplyView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    /**
     * Empty list handed to the adapter at construction; later pages are appended through the
     * adapter's addData.
     */
    private List<ApplyData> applies = new ArrayList<>();
    private ApplyAdapter applyAdapter;
    /**
     * Next page number to request; it starts at 1 and advances in showApplies after each response.
     */
    private int page = 1;
    private UserInfo userInfo;
    /**
     * Set together with position when the accept button is tapped, and read later by
     * onApplyAccepted.
     */
    private ApplyData selectedApply;
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply;
    }

    @Override
    protected void initData() {
        userInfo = MyApplication.getInstance().getUserInfo();
        // Loads page 1; onLoadMoreRequested repeats the same call with whatever page has advanced
        // to.
        presenter.getApplyList(userInfo.getUserId(), userInfo.getToken(), page);

        applyAdapter = new ApplyAdapter(applies);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(applyAdapter);

        applyAdapter.setEmptyView(R.layout.adapter_empty_view, recycleView);
        // Makes the adapter call onLoadMoreRequested when the list is scrolled to its end.
        applyAdapter.setOnLoadMoreListener(this, recycleView);
    }

    @Override
    protected void initListener() {
        applyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches on which child view of the row was tapped; any other id does nothing.
                switch (view.getId()) {
                    case R.id.avatar_image:
                        ApplyData apply = (ApplyData) adapter.getData().get(position);
                        UserHomepageActivity.launch(ApplyActivity.this, apply.getUserId());
                        break;
                    case R.id.status_text:
                        ApplyData clubApply = (ApplyData) adapter.getData().get(position);
                        VideoActivity.launchWithVideoUrl(ApplyActivity.this, clubApply.getPhoto());
                        break;
                    case R.id.pass_text:
                        // The click parameter shadows the field, so the qualified name is needed
                        // to store the index on the activity.
                        ApplyActivity.this.position = position;
                        selectedApply = (ApplyData) adapter.getData().get(position);
                        presenter.agreeApply(selectedApply.getApplyId());
                        break;
                }
            }
        });
    }

    @Override
    public void showApplies(List<ApplyData> applies) {
        // Advances even when the page is empty: after page 1 returns rows, page is 2; an empty
        // page 2 moves it to 3 and loadMoreEnd stops further requests.
        page++;
        if (applies.isEmpty()) {
            applyAdapter.loadMoreEnd();
        } else {
            applyAdapter.addData(applies);
            applyAdapter.loadMoreComplete();
        }
    }

    @Override
    protected ApplyPresenter createPresenter() {
        return new ApplyPresenter();
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.getApplyList(userInfo.getUserId(), userInfo.getToken(), page);
    }

    @Override
    protected void initView() {
        super.initView();
        TitleBar titleBar = new TitleBar(this);
        titleBar.setMessageText("申请通知");
    }

    @Override
    public void onApplyAccepted() {
        // Status 2 is written into the stored row, and setData at the saved index redraws that
        // row.
        selectedApply.setStatus(2);
        applyAdapter.setData(position, selectedApply);
        // Type 1 posts FriendAddedEvent and sends a chat text to "co.user." plus the applicant's
        // id; type 3 posts ClubJoinedEvent; type 2 only shows a toast; any other type only updates
        // the row.
        if (selectedApply.getType() == 1) {
            showToast("添加好友成功");
            EventBus.getDefault().post(new FriendAddedEvent());
            ChatMessageSender.sendTextMessage("我们已经是好友了", "co.user." + selectedApply.getUserId());
        } else if (selectedApply.getType() == 2) {
            showToast("同意加入俱乐部");
        } else if (selectedApply.getType() == 3) {
            showToast("加入俱乐部成功");
            EventBus.getDefault().post(new ClubJoinedEvent());
        }
    }
}
