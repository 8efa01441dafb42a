/*
 * Lists the user's bag cards in a single column. initView builds the adapter with an empty-view
 * layout, initData asks the presenter for the list, and onBagListSuccess puts the result into the
 * adapter in one step. A failure changes nothing on screen.
 */
package com.norviza.clubprogram.view.club.activity;

import app.util.TitleBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.my.BagCardBean;
import com.norviza.clubprogram.view.club.adapter.MyBagAdapter;

import java.util.List;

import community.MyBagView;
import community.MyBagPresenter;

public class MyBagActivity extends BaseMvpActivity<MyBagPresenter> implements MyBagView {
    @BindView(R.id.rv_my_bag)
    RecyclerView recyclerView;
    private MyBagAdapter bagAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_bag;
    }

    @Override
    protected void initData() {
        // Depends on presenter and bagAdapter both being set before this runs.
        presenter.getBagList();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected MyBagPresenter createPresenter() {
        return new MyBagPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        new TitleBar(this).setMessageText("我的背包");
        bagAdapter = new MyBagAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(bagAdapter);
        bagAdapter.setEmptyView(R.layout.layout_rank_empty, recyclerView);
        bagAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBagListSuccess(List<BagCardBean> list) {
        // Replaces any earlier rows instead of appending; an empty list brings up the empty view
        // set in initView.
        bagAdapter.setNewData(list);
    }

    @Override
    public void onBagListFail(String message) {

    }
}
