/*
 * Searches invite records by keyword. The confirm button sends the typed text to
 * InviteRecordPresenter.search, and results come back through onInviteRecordsLoaded, which
 * replaces the whole list. Each result set is treated as a single page: load-more is ended after
 * every result, and onLoadMoreRequested does nothing. A text watcher keeps the confirm button's
 * opacity and the clear icon's visibility in step with whether the field contains text.
 */
package com.norviza.clubprogram.view.my.activity;

import app.mvp.club.InviteRecordPresenter;
import mvp.InviteRecordView;
import widget.LoadMoreFooterView;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.my.InviteSummaryItemBean;
import com.norviza.clubprogram.view.my.adapter.InviteRecordListAdapter;

import java.util.List;

public class InviteRecordSearchActivity extends BaseMvpActivity<InviteRecordPresenter> implements InviteRecordView, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.tv_back)
    TextView backTv;
    @BindView(R.id.rv_invite_record_list)
    RecyclerView rvInviteRecordList;

    @BindView(R.id.search_bar_confirm_tv)
    TextView confirmTv;

    @BindView(R.id.et_invite_record_search_keyword)
    EditText keywordEd;

    @BindView(R.id.search_bar_clear_iv)
    ImageView clearImg;

    private InviteRecordListAdapter inviteRecordAdapter;

    @Override
    protected InviteRecordPresenter createPresenter() {
        return new InviteRecordPresenter();
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onInviteRecordsLoaded(List<InviteSummaryItemBean> infos) {
        // Sets the empty view only when the first results arrive, so the empty layout does not
        // appear before any search has run.
        if (inviteRecordAdapter.getEmptyView() == null) {
            inviteRecordAdapter.setEmptyView(R.layout.view_data_empty, rvInviteRecordList);
        }
        inviteRecordAdapter.setNewData(infos);
        // Ends load-more right after each result set, so the footer never asks for another page.
        inviteRecordAdapter.loadMoreEnd();
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_record_search;
    }


    @Override
    protected void initView() {
        super.initView();

        inviteRecordAdapter = new InviteRecordListAdapter();
        inviteRecordAdapter.setLoadMoreView(new LoadMoreFooterView());
        rvInviteRecordList.setLayoutManager(new LinearLayoutManager(this));
        rvInviteRecordList.setAdapter(inviteRecordAdapter);
        // Registers this activity as the load-more listener; its onLoadMoreRequested is empty.
        inviteRecordAdapter.setOnLoadMoreListener(this, rvInviteRecordList);

        // Starts dimmed to match the empty field; afterTextChanged restores full opacity once text
        // is entered.
        confirmTv.setAlpha(0.3f);

        clearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text to empty triggers afterTextChanged, which dims the confirm
                // button and hides this clear icon.
                keywordEd.setText("");
            }
        });
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dimmed opacity is only visual and the button stays clickable, so this check
                // is what stops empty searches.
                if (TextUtils.isEmpty(keywordEd.getText())) {
                    return;
                }
                // 搜索
                presenter.search(keywordEd.getText().toString());
            }
        });

        keywordEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing "a" gives length 1, so confirm is fully opaque and the clear
                // icon shows; deleting it gives 0, so confirm dims to 0.3 and the icon is hidden
                // (GONE).
                if (s.toString().length() > 0) {
                    confirmTv.setAlpha(1);
                    clearImg.setVisibility(View.VISIBLE);
                } else {
                    confirmTv.setAlpha(0.3f);
                    clearImg.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
