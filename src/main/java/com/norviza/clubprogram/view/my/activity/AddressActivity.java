/*
 * Shows the saved addresses and lets the caller pick one. initData asks the presenter to load
 * them, and showAddresses builds the list. A tap on an item's edit child opens AddAddressActivity
 * with that address; a tap on any other child returns the address to the caller and finishes. The
 * add button opens the same form empty. When the form finishes with refresh=1, the list is loaded
 * again.
 */
package com.norviza.clubprogram.view.my.activity;

import app.mvp.club.AddressPresenter;
import app.mvp.club.AddressView;
import app.util.TitleBar;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.my.OrderAddressBean;
import com.norviza.clubprogram.view.my.adapter.AddressAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseMvpActivity<AddressPresenter> implements AddressView, View.OnClickListener {

    private int selectedPosition = -1;
    private AddressAdapter adapter;
    @BindView(R.id.recycle_content)
    RecyclerView recycleContent;
    private List<OrderAddressBean> addressList;
    /**
     * The launcher is registered in a field initializer so registration happens before the
     * activity starts, which registerForActivityResult requires.
     */
    private final ActivityResultLauncher<Intent> addressLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onAddressResult
    );

    /**
     * The list reloads only for RESULT_OK with refresh=1, which AddAddressActivity sends after a
     * save, edit or delete; backing out of the form returns no data, so nothing reloads.
     */
    private void onAddressResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            int refresh = result.getData().getIntExtra("refresh", 0);
            if (refresh == 1) {
                presenter.loadAddresses();
            }
        }
    }

    public void openAddAddress() {
        addressLauncher.launch(new Intent(AddressActivity.this, AddAddressActivity.class));
    }

    @Override
    protected AddressPresenter createPresenter() {
        return new AddressPresenter();
    }

    @Override
    protected void initData() {
        presenter.loadAddresses();
    }

    /**
     * The bean goes in under the key AddAddressActivity.initView reads, and its presence there
     * puts the form into edit mode.
     */
    public void openAddressEditor(OrderAddressBean orderAddress) {
        Intent intent = new Intent(AddressActivity.this, AddAddressActivity.class);
        intent.putExtra("orderAddressBean", orderAddress);
        addressLauncher.launch(intent);
    }

    @OnClick({R.id.tv_add_address})
    public void onBtnClick(View view) {

        switch (view.getId()) {
            case R.id.tv_add_address:  //添加地址
                openAddAddress();
                break;
        }

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void showAddresses(List<OrderAddressBean> addressList) {
        this.addressList = addressList;
        if (this.addressList == null) {
            this.addressList = new ArrayList<>();
        }
        // Every call builds a new layout manager and adapter, so each reload replaces the whole
        // list; the empty layout appears when there are no items.
        recycleContent.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressAdapter(addressList);
        recycleContent.setAdapter(adapter);
        recycleContent.setNestedScrollingEnabled(false);
        adapter.setEmptyView(R.layout.layout_empty_address, recycleContent);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // cl_edit opens the editor. Any other child the adapter reports counts as a
                // selection and ends this screen with that address as the result.
                selectedPosition = position;
                if (view.getId() == R.id.cl_edit) {
                    openAddressEditor(addressList.get(position));
                } else {
                    Intent data = new Intent();
                    data.putExtra("orderAddressBean", (Serializable) addressList.get(position));
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void initView() {
        super.initView();
        TitleBar titleBar = new TitleBar(this);
        titleBar.setMessageText("收货地址");
        // The title bar's left button also returns refresh=1, so the caller gets a reload signal
        // even when nothing was picked.
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("refresh", 1));
                finish();
            }
        });
    }

    @Override
    protected void initListener() {

    }
}
