/*
 * Lists withdrawal records in pages; swipe-to-refresh and load-more both call the presenter's
 * loadWithdrawList. The presenter keeps the page number: refresh resets it to 1, and
 * showWithdrawList reads it to choose between replacing and appending rows.
 */
package com.norviza.clubprogram.view.my.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mvp.club.WithdrawPresenter;
import app.mvp.club.WithdrawView;
import widget.LoadMoreFooterView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.my.WithdrawData;
import com.norviza.clubprogram.view.my.adapter.WithdrawAdapter;

import java.util.List;

public class WithdrawFragment extends BaseMvpFragment<WithdrawPresenter> implements WithdrawView {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    private WithdrawAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_withdraw;
    }

    @Override
    protected void loadData() {
        presenter.loadWithdrawList();
    }

    @Override
    protected WithdrawPresenter createPresenter() {
        return new WithdrawPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new WithdrawAdapter();
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        recycleView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.layout_withdraw_empty, recycleView);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // No page argument is passed, so which page loads is left to the presenter's
                // counter.
                presenter.loadWithdrawList();
            }
        }, recycleView);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The page is reset to 1 before loading, so showWithdrawList replaces the rows
                // rather than appending.
                presenter.setPage(1);
                presenter.loadWithdrawList();
            }
        });
    }

    @Override
    public void showWithdrawList(List<WithdrawData> items) {
        // Stops the refresh spinner for any result, empty or not.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // An empty page ends load-more and leaves the rows already shown in place, even after a
        // refresh.
        if (items.isEmpty()) {
            adapter.loadMoreEnd();
        } else {
            // Page 1 replaces the list and later pages append, so page 2 adds its items below
            // those of page 1.
            if (presenter.getPage() == 1) {
                adapter.setNewData(items);
            } else {
                adapter.addData(items);
            }
            adapter.loadMoreComplete();
        }
    }
}
