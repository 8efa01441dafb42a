/*
 * Lists the user's invite records for one type, with summary totals above the list. The type comes
 * from the fragment arguments and decides which header views show. The first load and every
 * load-more make the same presenter call with only the type. showInviteSummary fills the header
 * and appends rows, and onInviteUpdated marks a load as failed.
 */
package com.norviza.clubprogram.view.my.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mvp.club.InviteRecordPresenter;
import app.mvp.club.InviteView;
import widget.LoadMoreFooterView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.my.InviteSummaryData;
import com.norviza.clubprogram.entiy.my.InviteSummaryItemBean;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.view.my.adapter.InviteRecordListAdapter;

public class InviteRecordFragment extends BaseMvpFragment<InviteRecordPresenter> implements InviteView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_invite_record_list)
    RecyclerView rvInviteRecordList;
    @BindView(R.id.tv_all_person_num_title)
    TextView tvAllPersonNumTitle;
    @BindView(R.id.tv_all_person_num)
    TextView tvAllPersonNum;
    @BindView(R.id.tv_all_income_title)
    TextView tvAllIncomeTitle;
    @BindView(R.id.tv_all_income)
    TextView tvAllIncome;

    private InviteRecordListAdapter adapter;
    /**
     * Read from the arguments in initView and defaults to 1; type 1 hides the person-count views.
     */
    private int type;

    /**
     * The type is stored in the arguments under "type", so initView can read it back.
     */
    public static InviteRecordFragment newInstance(int type) {

        Bundle args = new Bundle();
        args.putInt("type", type);
        InviteRecordFragment fragment = new InviteRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite_record;
    }

    @Override
    protected void loadData() {
        // The first load goes through the load-more path, so both use the same request.
        onLoadMoreRequested();
    }

    @Override
    protected InviteRecordPresenter createPresenter() {
        return new InviteRecordPresenter();
    }

    @Override
    public void showInviteSummary(InviteSummaryData data) {
        // Only type 2 fills the person count, for example 15 becomes "15人"; the income total is
        // set for every type.
        if (type == 2)//累计邀请
        {
            tvAllPersonNum.setText(String.valueOf(data.getInviteUserCount()) + "人");
        }
        tvAllIncome.setText(data.getInviteTotalIncome());
        // An empty list ends load-more; otherwise the rows are appended and the adapter may ask
        // for more.
        if (data.getList().isEmpty()) {
            adapter.loadMoreEnd();
        } else {
            adapter.addData(data.getList());
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void onInviteUpdated() {
        // The adapter's footer is switched to its failed-load state.
        adapter.loadMoreFail();
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.loadInviteRecords(type);
    }

    @Override
    protected void initView() {
        super.initView();
        // getArguments() must be set, which newInstance does.
        type = getArguments().getInt("type", 1);
        if (type == 1)//昨日邀请
        {
            tvAllPersonNumTitle.setVisibility(View.GONE);
            tvAllPersonNum.setVisibility(View.GONE);
            tvAllIncomeTitle.setText("昨日邀请收入：");
        } else {
            tvAllPersonNumTitle.setVisibility(View.VISIBLE);
            tvAllPersonNum.setVisibility(View.VISIBLE);
            tvAllPersonNumTitle.setText("累计邀请：");
            tvAllIncomeTitle.setText("累计邀请收入：");
        }

        adapter = new InviteRecordListAdapter();
        adapter.setLoadMoreView(new LoadMoreFooterView());
        rvInviteRecordList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvInviteRecordList.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty, rvInviteRecordList);
        // The fragment itself is the load-more listener, so scrolling to the end calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, rvInviteRecordList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is cast to InviteSummaryItemBean, and its numeric user id is passed to
                // the homepage as a string.
                InviteSummaryItemBean item = (InviteSummaryItemBean) adapter.getItem(position);
                int userId = item.getUserId();
                //点击跳转到个人主页
                UserHomepageActivity.launch(getActivity(), String.valueOf(userId));
            }
        });
    }
}
