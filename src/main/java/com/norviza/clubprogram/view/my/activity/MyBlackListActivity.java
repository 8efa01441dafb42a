/*
 * Shows the user's blacklist as a paged list with pull-to-refresh and load-more, and lets each row
 * remove its user by id. MyBlackListPresenter holds the page number. This screen resets it to 1
 * for a refresh or reload, and reads it in showBlacklist to decide whether a result replaces the
 * list or is appended. reloadList fetches the first page again, so the list is rebuilt rather than
 * extended.
 */
package com.norviza.clubprogram.view.my.activity;

import app.util.TitleBar;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.BlackListUserInfoBean;
import com.norviza.clubprogram.view.club.adapter.MyBlacklistAdapter;

import java.util.ArrayList;
import java.util.List;

import widget.LoadMoreFooterView;

import app.mvp.club.MyBlackListPresenter;
import app.mvp.club.MyBlackListView;

public class MyBlackListActivity extends BaseMvpActivity<MyBlackListPresenter> implements MyBlackListView {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    private MyBlacklistAdapter adapter;

    @Override
    protected MyBlackListPresenter createPresenter() {
        return new MyBlackListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_black_list;
    }

    @Override
    protected void initData() {
        // The progress indicator shown here and on refresh is dismissed in both showBlacklist and
        // showLoadError.
        showProgress("");
        presenter.loadBlacklist();
    }

    @Override
    public void showLoadError(String errorMessage) {
        dismissProgress();
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        showToast(errorMessage);
        // Marks the load-more footer as failed, so a failed later page does not leave the footer
        // stuck in its loading state.
        adapter.loadMoreFail();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void showBlacklist(List<BlackListUserInfoBean> blackListBeans) {
        dismissProgress();
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // An empty page ends load-more. On page 1 it also clears the list so the empty view shows;
        // on later pages the rows already loaded stay.
        if (blackListBeans.isEmpty()) {
            adapter.loadMoreEnd();
            if (presenter.getPage() == 1) {
                adapter.setNewData(new ArrayList<>());
            }
        } else {
            // Page 1 replaces the data and other pages append. For example, after a refresh
            // getPage returns 1, so the old rows are dropped instead of duplicated.
            if (presenter.getPage() == 1) {
                adapter.setNewData(blackListBeans);
            } else {
                adapter.addData(blackListBeans);
            }
            adapter.loadMoreComplete();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        new TitleBar(this).setMessageText("我的黑名单");

        adapter = new MyBlacklistAdapter(R.layout.layout_blacklist_item);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.layout_empty_view, recycleView);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Load-more calls loadBlacklist without touching the page number, leaving paging to the
        // presenter.
        adapter.setOnLoadMoreListener(() -> {
            presenter.loadBlacklist();
        }, recycleView);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showProgress("");
                // Resetting the page before loading is what makes showBlacklist replace the rows
                // instead of appending to them.
                presenter.setPage(1);
                presenter.loadBlacklist();

            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BlackListUserInfoBean info = (BlackListUserInfoBean) adapter.getItem(position);
                if (info == null) {
                    return;
                }
                if (view.getId() == R.id.tv_move_black_list) {
                    presenter.removeFromBlacklist(info.getUserId());
                }
            }
        });

    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void reloadList() {
        presenter.setPage(1);
        presenter.loadBlacklist();
    }
}
