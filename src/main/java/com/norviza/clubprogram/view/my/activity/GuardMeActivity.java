/*
 * Shows a paged list of guard entries. pageIndex starts at 1 and is sent to the presenter from
 * initData and from the adapter's load-more callback. showGuardList replaces the data on page 1,
 * appends later pages, and advances pageIndex only when a page has entries. An empty page ends
 * loading, while a failed load shows a toast and lets loading run again for the same page. Tapping
 * an avatar opens that user's homepage.
 */
package com.norviza.clubprogram.view.my.activity;

import app.util.TitleBar;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.GuardInfoData;
import com.norviza.clubprogram.view.club.adapter.GuardMeAdapter;

import java.util.List;

import app.mvp.club.GuardMeView;
import app.mvp.club.GuardActionPresenter;

import widget.LoadMoreFooterView;

public class GuardMeActivity extends BaseMvpActivity<GuardActionPresenter> implements GuardMeView {
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    private GuardMeAdapter adapter;
    /**
     * The next page to request, counted from 1. It moves forward only after a non-empty page
     * arrives.
     */
    private int pageIndex = 1;

    @Override
    protected GuardActionPresenter createPresenter() {
        return new GuardActionPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guard_me;
    }

    @Override
    protected void initData() {
        presenter.loadGuards(pageIndex);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void showGuardList(List<GuardInfoData> list) {
        // An empty page, including an empty first page, stops further load-more requests.
        if (list.size() == 0) {
            adapter.loadMoreEnd();
        } else {
            if (pageIndex == 1) {
                pageIndex++;
                adapter.setNewData(list);
            } else {
                pageIndex++;
                adapter.addData(list);
            }
            adapter.loadMoreComplete();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        TitleBar titleBar = new TitleBar(this);
        titleBar.setMessageText("守护我的");

        adapter = new GuardMeAdapter();
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_data_layout, recycleView);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // The first load-more request after setup asks for page 1 again unless a non-empty page
        // has arrived by then.
        pageIndex = 1;
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Skips the request while no presenter is available.
                if (presenter == null) return;
                GuardMeActivity.this.presenter.loadGuards(pageIndex);
            }
        }, recycleView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows whose item lookup returns null are ignored. Only the avatar child opens the
                // homepage, with source 0.
                GuardInfoData itemData = (GuardInfoData) adapter.getItem(position);
                if (null == itemData) return;
                if (view.getId() == R.id.iv_avatar) {
                    UserHomepageActivity.launchFromSource(GuardMeActivity.this,
                            itemData.getUserId(), 0);
                }
            }
        });
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onProgressUpdated(int downloadSize, int totalSize) {

    }

    @Override
    public void onLoadMoreFailed(String msg) {
        showToast(msg);
        // Resets the footer so that scrolling can request the same pageIndex again.
        adapter.loadMoreComplete();
    }

    @Override
    public void onRefreshFailed(String msg) {

    }
}
