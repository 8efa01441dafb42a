package com.norviza.clubprogram.view.my.activity;

import app.mvp.club.OrderPresenter;
import app.mvp.club.OrderView;
import app.dialog.ConfirmDialog;
import app.util.AppUtils;
import app.util.TitleBar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.RedPointBean;
import com.norviza.clubprogram.entiy.my.OrderAddressBean;
import com.norviza.clubprogram.entiy.my.OrderBean;
import com.norviza.clubprogram.entiy.my.ReceivedOrderBean;
import com.norviza.clubprogram.view.my.adapter.CommodityOrderAdapter;

import java.util.ArrayList;
import java.util.List;

import widget.LoadMoreFooterView;

/**
 * Paged list of the user's shop orders. Page 1 replaces the list and later pages extend it. Child
 * screens opened through resultLauncher can ask for a reload.
 */
public class CommodityOrderListActivity extends BaseMvpActivity<OrderPresenter> implements OrderView, View.OnClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fl_message_count)
    View flMessageCount;
    @BindView(R.id.tv_message_count)
    TextView tvMessageCount;
    @BindView(R.id.swipe_layout_commodity)
    SwipeRefreshLayout swipeLayoutCommodity;
    private CommodityOrderAdapter adapter;
    private int clickedPosition = -1;
    private int pageNum = 1;
    private List<OrderBean> orderList;

    private final ActivityResultLauncher<Intent> resultLauncher;

    public CommodityOrderListActivity() {
        // registerForActivityResult must be called before the activity is started, and registering
        // at construction satisfies that.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                // 当接收到返回结果后，调用这里
                result -> handleRefreshResult(result));
    }

    private void handleRefreshResult(ActivityResult result) {
        // 先检查返回结果是否为 RESULT_OK
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            // 再检查子页面有没有真的传来那个 "refresh" 标记
            if (data != null && data.getIntExtra("refresh", 0) == 1) {
                // 重置分页参数
                pageNum = 1;
                // Setting page 1 and clearing orderList makes showOrders replace the data instead
                // of appending.
                orderList = null;
                presenter.getOrderList(0L, pageNum);
            }
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.my_activity_commodity_order_list;
    }

    @Override
    protected void initData() {
        pageNum = 1;
        orderList = null;
        presenter.getOrderList(0L, pageNum);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        TitleBar bar = new TitleBar(this);
        bar.setMessageText("我的订单");
        bar.showRightText().setText("赠送我的");
        bar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The badge is hidden as soon as the received list is opened.
                tvMessageCount.setVisibility(View.GONE);
                flMessageCount.setVisibility(View.GONE);
                Intent intent = new Intent(CommodityOrderListActivity.this, CommodityReceivedListActivity.class);
                resultLauncher.launch(intent);
            }
        });

        flMessageCount.setVisibility(View.GONE);

        // 动态更新未读消息的小红点
        updateMessageBadge();


        //商品列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // orderList can still be null here, and showOrders supplies the data later.
        adapter = new CommodityOrderAdapter(orderList);
        recyclerView.setAdapter(adapter);

        //点击
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                clickedPosition = position;
                if (view.getId() == R.id.tv_confirm) {
                    new ConfirmDialog(CommodityOrderListActivity.this, new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            // position is read when the dialog is confirmed, not when the dialog
                            // was shown.
                            presenter.updateOrderStatus(orderList.get(position).getShopOrderId(), "100");
                        }

                        @Override
                        public void cancel() {

                        }
                    }, "请确认您已收到货").show();
                } else if (view.getId() == R.id.tv_check) {
                    Intent courier = new Intent(CommodityOrderListActivity.this, CommodityCourierActivity.class);

                    courier.putExtra("courierCompanyName", orderList.get(position).getCourierCompanyName());
                    courier.putExtra("courierNumber", orderList.get(position).getCourierNumber());
                    courier.putExtra("receiverMobile", orderList.get(position).getReceiverMobile());
                    resultLauncher.launch(courier);
                } else {//查看订单详情
                    // Any other child view opens the details screen through the launcher, so its
                    // refresh result reloads this list.
                    Intent orderDetails = new Intent(CommodityOrderListActivity.this, CommodityOrderDetailsActivity.class);
                    orderDetails.putExtra("shopOrderId", orderList.get(position).getShopOrderId());
                    resultLauncher.launch(orderDetails);
                }


            }
        });

        //空页面
        adapter.setEmptyView(R.layout.layout_empty_data, recyclerView);

        // 上拉加载
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNum advances before the request, and showOrders uses it to tell a first page
                // from a follow-up page.
                pageNum++;
                presenter.getOrderList(0L, pageNum);
            }
        }, recyclerView);


        swipeLayoutCommodity.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                orderList = null;
                presenter.getOrderList(0L, pageNum);
            }
        });
    }

    //显示订单列表
    @Override
    public void showOrders(List<OrderBean> list) {
        if (list != null && !list.isEmpty()) {
            // Page 1 replaces the adapter data with a copy of the result, while later pages extend
            // it.
            if (pageNum == 1) {
                orderList = new ArrayList<>(list);
                adapter.setNewData(orderList);
            } else {
                orderList.addAll(list);
                adapter.addData(list); // 直接追加，不是重新赋值
            }
            adapter.loadMoreComplete();
        } else {
            // 如果第一次加载就没有数据，也需要设置 empty view
            adapter.loadMoreEnd();
            if (pageNum == 1) {
                adapter.setNewData(new ArrayList<>());
            }
        }
        // The refresh spinner stops after any response, whether or not it has data.
        if (swipeLayoutCommodity.isRefreshing()) {
            swipeLayoutCommodity.setRefreshing(false);
        }
    }

    //订单确认异常
    @Override
    public void showOrderError(String msg) {
        AppUtils.showToast(this, msg == null || msg.isEmpty() ? "确认失败，请稍后再试" : msg);
    }

    @Override
    public void showOrderActionError(String msg) {

    }

    //订单确认成功
    @Override
    public void onOrderActionDone() {
        AppUtils.showToast(this, "确认成功");
        // After a confirm the list reloads from page 1 so the order shows its new status.
        pageNum = 1;
        orderList = null;
        presenter.getOrderList(0L, pageNum);}

    //收货地址
    @Override
    public void showAddress(OrderAddressBean addressBean) {

    }

    //商品接受订单信息
    @Override
    public void showReceivedOrder(ReceivedOrderBean orderBean) {

    }

    @Override
    protected OrderPresenter createPresenter() {
        return new OrderPresenter();
    }

    @Override
    public void onClick(View v) {

    }
    private void updateMessageBadge() {
        // The badge starts hidden, and a null red-point list leaves it hidden.
        tvMessageCount.setVisibility(View.GONE);
        flMessageCount.setVisibility(View.GONE);
        List<RedPointBean> redPoints = MyApplication.getInstance().getRedPoints();
        if (redPoints == null) return;

        for (RedPointBean bean : redPoints) {
            // Only the "giver_shop_order:no_read" entry drives the badge, and if there are several
            // such entries the last one wins. A count of 0 or below hides the badge.
            if ("giver_shop_order:no_read".equals(bean.getType())) {
                if (bean.getCount() > 0) {
                    tvMessageCount.setVisibility(View.VISIBLE);
                    flMessageCount.setVisibility(View.VISIBLE);
                    tvMessageCount.setText(String.valueOf(bean.getCount()));
                } else {
                    flMessageCount.setVisibility(View.GONE);
                    tvMessageCount.setVisibility(View.GONE);
                }
            }
        }
    }


}
