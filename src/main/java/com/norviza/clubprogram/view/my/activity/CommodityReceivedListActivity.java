/*
 * Lists the gift orders the user has received, loading them page by page with getOrderList(2L,
 * page) through the adapter's load-more callback. A row's confirm or delay view opens the details
 * screen for that order. Its refuse view asks for confirmation and then sets the order status to
 * "11". A returned refresh flag or a finished refusal reloads page 1 and sets refreshFlag, which
 * is passed back to the caller when the title bar's left button closes the screen. Once the first
 * page has data, RefreshHandler redraws the list every second until an empty first page or
 * onDestroy stops it.
 */
package com.norviza.clubprogram.view.my.activity;

import app.util.AppUtils;
import app.util.TitleBar;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.my.OrderAddressBean;
import com.norviza.clubprogram.entiy.my.OrderBean;
import com.norviza.clubprogram.entiy.my.ReceivedOrderBean;
import com.norviza.clubprogram.view.my.adapter.CommodityReceivedAdapter;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ConfirmDialog;

import app.mvp.club.OrderPresenter;
import app.mvp.club.OrderView;

import widget.LoadMoreFooterView;

public class CommodityReceivedListActivity extends BaseMvpActivity<OrderPresenter> implements OrderView, View.OnClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_my_received_order_unread)
    TextView tvMyReceivedOrderUnread;

    private CommodityReceivedAdapter adapter;
    /**
     * Mirrors the adapter's data so a click position can be mapped to an order; it is null until a
     * non-empty first page arrives, and row clicks are ignored while it is null.
     */
    private List<OrderBean> orderList;
    /**
     * 0 until an order changes on this screen, then 1; it is sent back as the "refresh" extra.
     */
    private int refreshFlag = 0;
    /**
     * 1-based page number, shared by initial load, load-more and reloads.
     */
    private int page = 1;

    private RefreshHandler refreshHandler;

    private final ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK
                        && result.getData() != null
                        && result.getData().getIntExtra("refresh", 0) == 1) {
                    // Resetting page and orderList makes the next showOrders treat the response as
                    // a fresh first page.
                    refreshFlag = 1;
                    page = 1;
                    orderList = null;
                    presenter.getOrderList(2L, page);
                }
            }
    );

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity_received_list;
    }

    @Override
    protected void initData() {
        page = 1;
        orderList = null;
        presenter.getOrderList(2L, page);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected OrderPresenter createPresenter() {
        return new OrderPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so the handler does not keep redrawing after the activity is
        // gone.
        refreshHandler.stopRefreshing();
    }

    @Override
    protected void initView() {
        super.initView();
        TitleBar titleBar = new TitleBar(this);
        titleBar.setMessageText("赠送我的");
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("refresh", refreshFlag));
                finish();
            }
        });

        tvMyReceivedOrderUnread.setVisibility(View.GONE);

        refreshHandler = new RefreshHandler();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // orderList is still null here, so the adapter starts with no rows.
        adapter = new CommodityReceivedAdapter(orderList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (orderList == null) {
                    return;
                }
                if (view.getId() == R.id.tv_confirm) {
                    Intent intent = new Intent(CommodityReceivedListActivity.this, CommodityReceivedDetailsActivity.class);
                    // The position indexes orderList, which stays aligned with the adapter because
                    // showOrders updates both together.
                    intent.putExtra("shopOrderId", orderList.get(position).getShopOrderId());
                    launcher.launch(intent);
                } else if (view.getId() == R.id.tv_refuse) {
                    new ConfirmDialog(CommodityReceivedListActivity.this, new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            if (orderList != null) {
                                // Status "11" is sent for a refusal; onOrderActionDone then shows
                                // a toast and reloads page 1.
                                presenter.updateOrderStatus(orderList.get(position).getShopOrderId(), "11");
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    }, "确定拒绝对方赠送的心意商品吗？").show();
                } else if (view.getId() == R.id.tv_delay) {
                    // Delay opens the same details screen as confirm, and its result goes through
                    // the same launcher.
                    Intent intent = new Intent(CommodityReceivedListActivity.this, CommodityReceivedDetailsActivity.class);
                    intent.putExtra("shopOrderId", orderList.get(position).getShopOrderId());
                    launcher.launch(intent);
                }
            }
        });
        adapter.setEmptyView(R.layout.layout_empty, recyclerView);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is incremented before the request; for example, after page 1 has
                // loaded, the next request asks for page 2.
                page++;
                presenter.getOrderList(2L, page);
            }
        }, recyclerView);
    }

    @Override
    public void showOrders(List<OrderBean> data) {
        if (data != null && !data.isEmpty()) {
            // Page 1 replaces the list with a copy of the data; later pages append to both
            // orderList and the adapter, so two pages of 10 orders leave 20 in each.
            if (page == 1) {
                // Starts the one-second redraw loop.
                refreshHandler.startRefreshing();
                orderList = new ArrayList<>(data);
                adapter.setNewData(orderList);
            } else {
                orderList.addAll(data);
                adapter.addData(data);
            }
            adapter.loadMoreComplete();
        } else {
            // A null or empty page ends load-more; on page 1 it also clears the rows and stops the
            // redraw loop.
            adapter.loadMoreEnd();
            if (page == 1) {
                adapter.setNewData(new ArrayList<>());
                refreshHandler.stopRefreshing();
            }
        }
    }

    @Override
    public void showReceivedOrder(ReceivedOrderBean data) {

    }

    @Override
    public void showAddress(OrderAddressBean data) {

    }

    @Override
    public void showOrderError(String error) {
        AppUtils.showToast(CommodityReceivedListActivity.this, (error == null || error.isEmpty())
                ? "操作失败，请稍后再试"
                : error);
    }

    @Override
    public void showOrderActionError(String error) {

    }

    @Override
    public void onOrderActionDone() {
        AppUtils.showToast(CommodityReceivedListActivity.this, "拒绝成功");
        refreshFlag = 1;
        // orderList is not reset here, but the page-1 response replaces it in showOrders anyway.
        page = 1;
        presenter.getOrderList(2L, page);
    }

    @Override
    public void onClick(View v) {

    }

    // Redraws the list once a second while it is running
    private class RefreshHandler extends Handler {

        /**
         * Message code shared by the scheduling, removal and handling of ticks.
         */
        private final int refreshWhat;

        public RefreshHandler() {
            refreshWhat = 1;
        }

        public void startRefreshing() {
            // Schedules the first tick one second from now.
            sendEmptyMessageDelayed(refreshWhat, 1000);
        }

        public void stopRefreshing() {
            // Removes every pending message with this code, which ends the loop.
            removeMessages(refreshWhat);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == refreshWhat) {
                adapter.notifyDataSetChanged();
                // Each tick posts the next one, so redraws repeat until stopRefreshing runs.
                sendEmptyMessageDelayed(refreshWhat, 1000);
            } else {
                super.handleMessage(msg);
            }
        }

    }

}
