/*
 * Shows the tracking history for one order's shipment. initData sets up the list and its empty
 * view, shows the carrier and tracking number passed in the intent, then asks the presenter to
 * load the tracking record using that number and the receiver's mobile. showCourierOrder replaces
 * the header with the server's values and either fills the list with wrapped entries or clears it
 * so the empty view appears. showError reports failures as a toast, and the copy button puts the
 * tracking number on the clipboard.
 */
package com.norviza.clubprogram.view.my.activity;

import app.util.TitleBar;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.my.LogisticsListBean;
import com.norviza.clubprogram.entiy.my.LogisticsListData;
import com.norviza.clubprogram.entiy.my.OrderCourierBean;
import com.norviza.clubprogram.view.my.adapter.CommodityCourierAdapter;

import java.util.ArrayList;
import java.util.List;

import mvp.CommodityCourierView;
import app.mvp.club.CourierOrderPresenter;

public class CommodityCourierActivity extends BaseMvpActivity<CourierOrderPresenter> implements CommodityCourierView
        , View.OnClickListener {
    @BindView(R.id.tv_courier_channel)
    TextView tvCourierChannel;
    @BindView(R.id.tv_courier_number)
    TextView tvCourierNumber;
    @BindView(R.id.recyclerView_courier)
    RecyclerView recyclerViewCourier;

    /**
     * Starts empty and is handed to the adapter when the adapter is created. buildLogisticsList
     * later replaces this field with a new list.
     */
    List<LogisticsListData> logisticsList = new ArrayList<>();
    CommodityCourierAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_commodity_courier;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected CourierOrderPresenter createPresenter() {
        return new CourierOrderPresenter();
    }

    @Override
    protected void initData() {
        super.initData();

        new TitleBar(this).setMessageText("物流信息");

        recyclerViewCourier.setLayoutManager(new LinearLayoutManager(this));
        // The adapter and its empty view are set up before the presenter call below, because
        // showCourierOrder uses the adapter.
        adapter = new CommodityCourierAdapter(logisticsList);
        recyclerViewCourier.setAdapter(adapter);
        adapter.setEmptyView(R.layout.list_empty_logistics, recyclerViewCourier);

        String courierChannel = getIntent().getStringExtra("courierCompanyName");
        String courierNumber = getIntent().getStringExtra("courierNumber");
        String userMobile = getIntent().getStringExtra("receiverMobile");

        // The intent values are shown at once, so the header is filled before the server responds.
        tvCourierChannel.setText(courierChannel);
        tvCourierNumber.setText(courierNumber);

        // Both the tracking number and the receiver's mobile come from the intent, and either may
        // be null if the caller left it out.
        presenter.loadCourierOrder(courierNumber, userMobile);
    }

    @OnClick(R.id.tv_btnCopy)
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                copyToClipboard(this, tvCourierNumber.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void showCourierOrder(OrderCourierBean orderCourierBean) {
        tvCourierChannel.setText(orderCourierBean.getCourierCompanyName());
        tvCourierNumber.setText(orderCourierBean.getCourierNumber());

        LogisticsListBean[] logistList = orderCourierBean.getLogistList();
        // A null or empty history ends paging and resets the adapter to an empty list, which makes
        // the empty view show.
        if (logistList == null || logistList.length == 0) {
            adapter.loadMoreEnd();
            adapter.setNewData(new ArrayList<LogisticsListData>());
        } else {
            // Must run before addData, since it rebuilds the field that addData reads.
            buildLogisticsList(logistList);

            // addData appends, so the new entries go after whatever the adapter already holds.
            adapter.addData(logisticsList);
            adapter.loadMoreComplete();
        }
    }

    /**
     * Wraps each raw entry and marks only the final index as last. For example, three entries set
     * the flag on index 2 alone. An empty array yields an empty list.
     */
    private void buildLogisticsList(LogisticsListBean[] logistList) {
        logisticsList = new ArrayList<>();
        for (int i = 0; i < logistList.length; i++) {
            LogisticsListData temp = new LogisticsListData();
            temp.setLogisticsList(logistList[i]);
            temp.setLastOne(i == logistList.length - 1);
            logisticsList.add(temp);
        }
    }

    @Override
    public void showError(String errorMsg) {
        // A null or empty message falls back to a default text, so the toast is never blank.
        if (errorMsg == null || errorMsg.isEmpty()) {
            errorMsg = "获取物流信息失败";
        }
        showToast(errorMsg);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Puts the text on the system clipboard as plain text and confirms with a short toast.
     */
    public void copyToClipboard(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("label", text);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(context, "已复制到剪切板", Toast.LENGTH_SHORT).show();
    }
}
