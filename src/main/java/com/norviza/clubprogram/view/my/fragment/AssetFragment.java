/*
 * Shows a paged list of diamond detail records with pull-to-refresh and a load-more footer.
 * initViews wires the adapter and both listeners, and loadData starts the first request. The
 * DiamondDetailPresenter answers through showDiamondDetails or showError. The presenter owns the
 * page counter: refresh resets it to 1, and showDiamondDetails reads it to decide between
 * replacing and appending rows.
 */
package com.norviza.clubprogram.view.my.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.my.DiamondDetailListData;
import com.norviza.clubprogram.view.club.adapter.MyAccountAdapter;

import java.util.List;

import app.mvp.club.DiamondDetailPresenter;
import app.mvp.club.DiamondDetailView;

import widget.LoadMoreFooterView;

/**
 * 资产-钻石明细列表，支持下拉刷新和分页加载
 */
public class AssetFragment extends BaseMvpFragment<DiamondDetailPresenter> implements DiamondDetailView {
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    private MyAccountAdapter accountAdapter;

    @Override
    protected void initViews() {
        super.initViews();
        accountAdapter = new MyAccountAdapter(R.layout.item_my_account);
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        recycleView.setAdapter(accountAdapter);
        accountAdapter.setEmptyView(R.layout.empty_view_common, recycleView);
        accountAdapter.setLoadMoreView(new LoadMoreFooterView());
        // Load-more calls the same method as refresh but leaves the page alone, so which page is
        // fetched depends on the presenter's own counter.
        accountAdapter.setOnLoadMoreListener(() -> presenter.loadDiamondDetails(), recycleView);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The page must be reset before loading, because showDiamondDetails checks getPage()
            // == 1 to replace the rows instead of appending to them.
            presenter.setPage(1);
            presenter.loadDiamondDetails();
        });
    }

    @Override
    protected void loadData() {
        presenter.loadDiamondDetails();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_asset;
    }

    @Override
    protected DiamondDetailPresenter createPresenter() {
        return new DiamondDetailPresenter();
    }

    @Override
    public void showDiamondDetails(List<DiamondDetailListData> list) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        // An empty result ends paging and replaces nothing, even when the page is 1, so a refresh
        // that returns no rows leaves the old rows on screen.
        if (list.isEmpty()) {
            accountAdapter.loadMoreEnd();
        } else {
            // Example: a page 1 result replaces all rows, while a page 3 result is added after the
            // rows from pages 1 and 2.
            if (presenter.getPage() == 1) {
                accountAdapter.setNewData(list);
            } else {
                accountAdapter.addData(list);
            }
            accountAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // This also runs when a refresh fails, so the footer is put in its failed state whichever
        // request raised the error.
        accountAdapter.loadMoreFail();
    }
}
