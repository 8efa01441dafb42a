/*
 * Shows the user's account records as a list that loads more on scroll. initData requests the
 * first batch through onLoadMoreRequested, and the adapter calls the same method when the list is
 * scrolled to its end. The presenter answers through onDiamondDetailListSuccess or
 * onDiamondDetailListFail, which append rows or end paging. accountAdapter is created in initView,
 * and those callbacks depend on it.
 */
package com.norviza.clubprogram.view.club.activity;

import app.util.TitleBar;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.my.DiamondDetailListData;
import com.norviza.clubprogram.view.club.adapter.MyAccountAdapter;
import com.norviza.clubprogram.view.my.activity.CashOutActivity;

import java.util.List;

import app.mvp.club.DiamondDetailPresenter;
import app.mvp.club.DiamondDetailView;

import widget.LoadMoreFooterView;

public class MyAccountActivity extends BaseMvpActivity<DiamondDetailPresenter> implements DiamondDetailView, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_my_account)
    RecyclerView rvMyAccount;
    private MyAccountAdapter accountAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_account;
    }

    @Override
    protected void initData() {
        onLoadMoreRequested();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected DiamondDetailPresenter createPresenter() {
        return new DiamondDetailPresenter();
    }

    @Override
    public void onLoadMoreRequested() {
        if (presenter != null){
            presenter.getDiamondDetailList();
        }
    }

    @Override
    public void onDiamondDetailListSuccess(List<DiamondDetailListData> diamondDetailListData) {
        // An empty batch marks the end, so the adapter stops asking for more; a non-empty batch is
        // appended after the earlier rows, not swapped in.
        if (diamondDetailListData.isEmpty()) {
            accountAdapter.loadMoreEnd();
        } else {
            accountAdapter.addData(diamondDetailListData);
            accountAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onDiamondDetailListFail(String message) {
        showToast(message);
        // Puts the load-more footer into its failed state instead of leaving it loading.
        accountAdapter.loadMoreFail();
    }
    @Override
    protected void initView() {
        super.initView();
        TitleBar titleBar = new TitleBar(this);
        titleBar.setMessageText("我的账户");
        // The withdrawal entry is shown only when the user's sex value is 2. getUserInfo() must
        // not return null here.
        if(MyApplication.getInstance().getUserInfo().getSex()==2){
            titleBar.showRightText().setText("提现");
            titleBar.setRightLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MyAccountActivity.this, CashOutActivity.class));
                }
            });
        }
        accountAdapter = new MyAccountAdapter(R.layout.item_my_account);
        rvMyAccount.setLayoutManager(new LinearLayoutManager(this));
        rvMyAccount.setAdapter(accountAdapter);
        // The empty layout appears while the adapter holds no rows, including after a first batch
        // comes back empty.
        accountAdapter.setEmptyView(R.layout.layout_rank_empty, rvMyAccount);
        accountAdapter.setLoadMoreView(new LoadMoreFooterView());
        // Registering here makes scrolling to the footer call onLoadMoreRequested again.
        accountAdapter.setOnLoadMoreListener(this, rvMyAccount);
        accountAdapter.notifyDataSetChanged();

    }
}
