/*
 * Shows a paged list of the user's guard relationships, loaded through GuardActionPresenter, where
 * each row can open a profile, toggle anonymity or release the guard. initView sets up the adapter
 * and listeners, initData asks the presenter for page pageIndex, and results come back through the
 * GuardMeView callbacks below. pageIndex is shared by the first load and every load-more request,
 * and only onGuardsLoaded advances it. Row actions pass the adapter position to the presenter, and
 * onAnonymousChanged and onGuardRemoved use a position to index the adapter's current data.
 */
package com.norviza.clubprogram.view.my.activity;

import app.mvp.club.GuardActionPresenter;
import app.mvp.club.GuardMeView;
import app.dialog.ConfirmDialog;
import app.util.TitleBar;
import widget.LoadMoreFooterView;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.GuardInfoData;
import com.norviza.clubprogram.view.club.adapter.GuardWhoAdapter;

import java.util.List;

public class GuardWhoActivity extends BaseMvpActivity<GuardActionPresenter> implements GuardMeView {

    @BindView(R.id.guards_who_guard_me_rv)
    RecyclerView recycleView;

    private GuardWhoAdapter guardAdapter;

    /**
     * Next page to request. While it is 1, a delivered page replaces the list; once it is 2 or
     * more, pages are appended. It advances only when a non-empty page arrives, so an empty or
     * failed load asks for the same page again next time.
     */
    private int pageIndex = 1;



    @Override
    protected int getLayoutId() {
        return R.layout.interest_recycle_view;
    }

    @Override
    protected void initData() {
        presenter.loadGuardHistory(pageIndex);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
        super.initView();
        new TitleBar(this).setMessageText("我守护的");
        guardAdapter = new GuardWhoAdapter();
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(guardAdapter);
        guardAdapter.setEmptyView(R.layout.view_empty, recycleView);
        guardAdapter.setLoadMoreView(new LoadMoreFooterView());
        // Resets paging so the next page that arrives replaces the list instead of being appended
        // to it.
        pageIndex = 1;
        guardAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Does nothing when there is no presenter, rather than failing on a null.
                if (presenter == null) {
                    return;
                }
                // Requests the current page without incrementing it; onGuardsLoaded decides
                // whether pageIndex moves on.
                presenter.loadGuardHistory(pageIndex);
            }
        }, recycleView);
        guardAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // getItem can return null for a position with no item, so such clicks are ignored.
                GuardInfoData item = (GuardInfoData) adapter.getItem(i);
                if (item == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.guard_who_root_ll:
                        UserHomepageActivity.launchFromSource(GuardWhoActivity.this, item.getUserId(), 0);
                        break;
                    // Both views toggle anonymity. Only 1 counts as anonymous: 1 sends 0, while 0
                    // or any other value sends 1. The row changes only when onAnonymousChanged
                    // reports the new status.
                    case R.id.tv_distribution:
                    case R.id.guard_who_whisper_tv:
                        // 切换匿名状态
                        presenter.updateSetting(i, item.getUserId(), item.getIsAnonymous() != 1 ? 1 : 0);
                        break;
                    case R.id.guard_who_release_tv:
                        // The release request is sent only when the dialog is confirmed;
                        // cancelling does nothing. The row position and user id are captured at
                        // the time of the click.
                        ConfirmDialog dialog = new ConfirmDialog(GuardWhoActivity.this, new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                presenter.releaseGuard(i, item.getUserId());
                            }

                            @Override
                            public void cancel() {

                            }
                        }, "解除心动守护后" + "," + "守护值清0" + "," + "守护特权失效" + "," + "守护显示消失");
                        dialog.setConfirmText("确定");
                        dialog.show();
                        break;
                }
            }
        });
    }


    @Override
    protected GuardActionPresenter createPresenter() {
        return new GuardActionPresenter();
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    @Override
    public void onGuardsLoaded(List<GuardInfoData> infos) {
        // An empty page ends load-more and leaves pageIndex unchanged. If the first page is empty,
        // the list stays empty and the empty view set in initView applies.
        if (infos.size() == 0) {
            guardAdapter.loadMoreEnd();
            return;
        }
        // Trace: the first response arrives with pageIndex 1, so it replaces the data and
        // pageIndex becomes 2; the next response is appended and pageIndex becomes 3.
        if (pageIndex == 1) {
            pageIndex++;
            guardAdapter.setNewData(infos);
        } else {
            pageIndex++;
            guardAdapter.addData(infos);
        }
        guardAdapter.loadMoreComplete();
    }

    @Override
    public void onLoadMoreError(String msg) {
        showToast(msg);
        // Resets the footer after a failure. Because pageIndex did not change, the next load-more
        // request asks for the same page again.
        guardAdapter.loadMoreComplete();
    }

    @Override
    public void onAnonymousChanged(int position, int status) {
        // Updates the item in place and redraws only that row.
        GuardInfoData data = guardAdapter.getData().get(position);
        data.setIsAnonymous(status);
        guardAdapter.notifyItemChanged(position);
    }

    @Override
    public void onActionError(String msg) {
        showToast(msg);
    }

    @Override
    public void onGuardRemoved(int position) {
        // Removes the row from the backing list and then redraws the whole list.
        guardAdapter.getData().remove(position);
        guardAdapter.notifyDataSetChanged();
    }
}
