/*
 * Pages shop commodities into a two-column grid with pull-to-refresh and load-more, and opens a
 * detail screen when an item is tapped. Refresh, load-more and the first load share the page
 * counter and the commodities list. showCommodities reads the current page to choose between
 * replacing the grid and appending to it. The commodities list mirrors the adapter rows, so tap
 * positions can index it.
 */
package com.norviza.clubprogram.view.my.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.mvp.club.DecorationPresenter;
import app.mvp.club.DecorationView;
import widget.LoadMoreFooterView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.AvatarFrameBean;
import com.norviza.clubprogram.entiy.my.CommodityBean;
import com.norviza.clubprogram.entiy.my.DecorationBean;
import com.norviza.clubprogram.view.my.activity.CommodityDetailsActivity;
import com.norviza.clubprogram.view.my.adapter.DressUpCommodityAdapter;
import com.norviza.clubprogram.widget.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class DressUpMallCommodityFragment extends BaseMvpFragment<DecorationPresenter> implements DecorationView {

    @BindView(R.id.recycler_view_commodity)
    RecyclerView recyclerViewCommodity;

    @BindView(R.id.swipe_layout_commodity)
    SwipeRefreshLayout swipeLayoutCommodity;

    private DressUpCommodityAdapter commodityAdapter;

    /**
     * Number of the page last requested; refresh and initView reset it to 1, and load-more
     * increments it before asking.
     */
    private int page = 1;

    /**
     * Items loaded so far, in adapter order; null before page 1 arrives and again right after a
     * refresh.
     */
    private List<CommodityBean> commodities;

    // 打开一个商品的详情页
    private void openCommodityDetail(int position) {
        // Ignores taps while nothing is loaded; otherwise the position indexes commodities because
        // it is kept in step with the adapter.
        if (commodities == null || commodities.size() == 0) {
            return;
        }
        Intent intent = new Intent(getActivity(), CommodityDetailsActivity.class);
        // The detail screen receives only the product id, under the key "shopProductId".
        intent.putExtra("shopProductId", commodities.get(position).getShopProductId());
        startActivity(intent);
    }

    private void initRecyclerView() {
        commodityAdapter = new DressUpCommodityAdapter();

        recyclerViewCommodity.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerViewCommodity.addItemDecoration(new GridSpaceItemDecoration(2, 0, 0));
        recyclerViewCommodity.setAdapter(commodityAdapter);

        commodityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                openCommodityDetail(position);
            }
        });

        swipeLayoutCommodity.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // With the list dropped, a later page after the first that reaches showCommodities
                // before page 1 is ignored by the null check there.
                commodities = null;
                presenter.loadCommodities(page);
            }
        });

        // The empty layout appears whenever the adapter has no rows, including after an empty
        // first page.
        commodityAdapter.setEmptyView(R.layout.empty, recyclerViewCommodity);
        commodityAdapter.setLoadMoreView(new LoadMoreFooterView());
        commodityAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pre-increment: after page 1 the first load-more asks for page 2.
                presenter.loadCommodities(++page);
            }
        }, recyclerViewCommodity);
    }

    /**
     * The decoration and avatar-frame callbacks of DecorationView are not used by this fragment
     * and do nothing.
     */
    @Override
    public void showMyDecorations(List<DecorationBean> list) {

    }

    @Override
    public void onUseSuccess(long messageDecorationId) {

    }

    @Override
    public void onBuySuccess() {

    }

    @Override
    public void showDecorationShop(List<DecorationBean> list) {

    }

    @Override
    public void showCommodities(List<CommodityBean> list) {
        // The spinner is stopped on every result, empty or not.
        if (swipeLayoutCommodity.isRefreshing()) {
            swipeLayoutCommodity.setRefreshing(false);
        }

        // An empty page ends paging; if it is page 1, the grid is also cleared, so a refresh that
        // returns nothing shows the empty view.
        if (list.isEmpty()) {
            commodityAdapter.loadMoreEnd();
            if (page == 1) {
                commodityAdapter.setNewData(new ArrayList<CommodityBean>());
            }
        } else {
            if (page == 1) {
                // Page 1 replaces everything. The copies keep commodities separate from the list
                // handed in and from the adapter's own list.
                commodities = new ArrayList<>(list);
                commodityAdapter.setNewData(new ArrayList<>(commodities));
            } else {
                // A later page is appended only once page 1 has been stored; otherwise it is
                // dropped, and loadMoreComplete is not called.
                if (commodities == null) {
                    return;
                }
                commodities.addAll(list);
                // The same items are appended to both lists in the same order, so positions keep
                // matching.
                commodityAdapter.addData(list);
            }
            // Marks the load finished so the adapter can ask for the next page.
            commodityAdapter.loadMoreComplete();
        }
    }

    @Override
    protected DecorationPresenter createPresenter() {
        return new DecorationPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dress_up_mall_commodity;
    }

    @Override
    protected void loadData() {
        // Asks for the current page, which is 1 after initView.
        presenter.loadCommodities(page);
    }

    @Override
    protected void initView() {
        super.initView();

        // Paging is reset here, so a rebuilt view starts again from page 1 with no stale list.
        page = 1;
        commodities = null;

        initRecyclerView();
    }

    @Override
    public void showUseError(String message) {

    }

    @Override
    public void showBuyError(String message) {

    }

    @Override
    public void showAvatarFrameShop(List<AvatarFrameBean> list) {

    }

    @Override
    public void showAvatarFrames(List<AvatarFrameBean> list) {

    }
}
