/*
 * Shows one list of users for a given list type, loads it through the presenter and lets the user
 * open a profile or send a reply. Each load lands in onAccostsLoaded, which keeps the whole
 * response in accostsListData. updateAdapter then rebuilds accostList from only the entries not
 * yet marked accosted and hands it to the adapter. A successful reply marks that user locally and
 * runs the same filtering, and a response whose every entry is marked triggers a fresh request.
 * Both loads and failures reset the swipe spinner and the isRefreshing flag, which decides whether
 * a success toast appears.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import app.util.AppUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.AccostsListData;
import com.norviza.clubprogram.entiy.AccostsUserData;
import com.norviza.clubprogram.view.microphone.adapter.StartChatAdapter;
import com.norviza.clubprogram.view.microphone.dialog.AccostsReplyDialogFragment;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ConfirmDialog;

import mvp.DynamicFeedView;
import mvp.DynamicDetailView;

public class StartChatSubFragment extends BaseMvpFragment<DynamicDetailView> implements DynamicFeedView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.tv_tip)
    TextView tvTip;

    private StartChatAdapter adapter;
    private AccostsListData accostsListData;
    /**
     * Set by the constructor and read again from the arguments in onCreate, so it survives the
     * system rebuilding the page.
     */
    private int type = TYPE_NEW;//默认为普通
    private List<AccostsUserData> accostList = new ArrayList<>();//搭讪用户列表
    private boolean isRefreshing = false;  //是否在刷新中：默认不刷新
    /**
     * The list type passed to the presenter; the parent uses these three values to build its
     * pages.
     */
    public static int TYPE_NEW = 1;  //普通
    public static int TYPE_OLD = 2;  //老人
    public static int TYPE_NEW_NEW = 3; //新新人

    /** For the system, which makes the page again from its arguments. */
    public StartChatSubFragment() {
    }

    /**
     * The type goes into the arguments bundle as well as the field, because onCreate takes it from
     * the bundle.
     */
    public StartChatSubFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when no arguments exist. If arguments exist but have no "type"
        // key, getInt returns 0, which matches none of the three types.
        type = requireArguments().getInt("type");
    }

//标记为搭讪
    private void markAccosted(String userId) {
        // Marks every entry with a matching id, so duplicates are all marked. It needs
        // accostsListData to be non-null, which the reply path checks before its dialog can open.
        for (AccostsUserData userData : accostsListData.getList()) {
            if (userData.getUserId().equals(userId)) {
                userData.setHasAccost(1);
            }
        }
    }

    //更新适配器
    private void updateAdapter() {
        filterUnaccosted();
        adapter.setNewData(accostList);
        adapter.notifyDataSetChanged();
        // Jumps back to the top after each rebuild, since the filtered list can be shorter than
        // before.
        recyclerView.scrollToPosition(0);
        adapter.loadMoreComplete();
    }

    //过滤未搭讪
    private void filterUnaccosted() {
        // accostList is rebuilt from scratch on each call and keeps the server's order.
        accostList.clear();
        for (AccostsUserData userData : accostsListData.getList()) {
            if (userData.getHasAccost() == 0) {
                accostList.add(userData);
            }
        }

        // If the server returned entries but all are marked (e.g. 3 entries, each with hasAccost
        // 1), the list would be empty, so another load is requested. An empty response requests
        // nothing, which avoids a request loop and leaves the empty view showing.
        if (accostsListData.getList().size() != 0 && accostList.size() == 0) {
            requestData();
        }
    }

    public void requestData() {
        presenter.getAccostsList(type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_start_chat_sub;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onAccostsLoaded(AccostsListData accostsListData) {
        // The empty view is attached once, on the first load.
        if (adapter.getEmptyView() == null) {
            adapter.setEmptyView(R.layout.layout_empty_notify, recyclerView);
        }
        swipeLayout.setRefreshing(false);
        dismissProgress();
        // Only refreshes started by refreshData or a swipe show the success toast; the first load
        // from initView does not.
        if(isRefreshing){
            isRefreshing = false;
            showToast("刷新成功");
        }
        // The whole response is kept so that later filtering and expiry checks can use it.
        this.accostsListData = accostsListData;
        updateAdapter();
    }

    public void refreshData() {
        // Unlike requestData, this marks the load as a refresh, so a successful load shows a
        // toast.
        isRefreshing = true;
        presenter.getAccostsList(type);
    }

    @Override
    public void onLoadFailed(String msg) {
        // A load refused by the server takes the same path as other errors.
        showError(msg);
    }

    /** Network failures land here: like a refused load, they end the refresh. */
    @Override
    public void showError(String msg) {
        swipeLayout.setRefreshing(false);
        isRefreshing = false;
        super.showError(msg);
    }

    @Override
    protected DynamicDetailView createPresenter() {
        return new DynamicDetailView();
    }

    @Override
    protected void initView() {
        super.initView();
        adapter = new StartChatAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // The tip text shows only on the TYPE_NEW_NEW page.
        if(type == TYPE_NEW_NEW){
            tvTip.setVisibility(View.VISIBLE);
        }else{
            tvTip.setVisibility(View.GONE);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AccostsUserData userData = (AccostsUserData) adapter.getItem(position);
                if (userData == null) {
                    return;
                }
                // Profiles open only while the loaded list is unexpired. If no list is loaded, or
                // its expiry timestamp is earlier than the current time in milliseconds, the tap
                // reloads the list instead.
                if (accostsListData == null || accostsListData.getResultExpireClientTimestamp() < System.currentTimeMillis()) {
                    requestData();
                } else {
                    UserHomepageActivity.launchAccost(context, userData.getUserId(), true);
                }
            }
        });

        // The layout_refresh view is added as a footer below the list items, not as the empty
        // view.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_refresh, recyclerView, false);
        adapter.addFooterView(emptyView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final AccostsUserData userData = (AccostsUserData) adapter.getItem(position);
                if (userData == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.iv_user_gift:
                        ConfirmDialog confirmDialog = new ConfirmDialog(context, userData.getNickname());
                        confirmDialog.show();
                        break;

                    case R.id.iv_chat_call:  //回复
                        // When getSex() is 2 and getIsCommunityCertification() is 0, the reply is
                        // blocked with a toast before any expiry check.
                        if (MyApplication.getInstance().getUserInfo().getSex() == 2 && MyApplication.getInstance().getUserInfo().getIsCommunityCertification() == 0) {
                            showToast("请先完成认证");
                            return;
                        }
                        // Uses the same expiry rule as an item tap: a stale or missing list is
                        // reloaded instead of opening the reply dialog.
                        if (accostsListData == null || accostsListData.getResultExpireClientTimestamp() < System.currentTimeMillis()) {
                            requestData();
                        } else {
                            AccostsReplyDialogFragment replyDialogFragment = AccostsReplyDialogFragment.newInstance(userData.getUserId(), userData.getAvatar(), userData.getNickname(), AppUtils.formatLocation(userData.getIpLocationName()), userData.getVip());
                            replyDialogFragment.show(getChildFragmentManager(), "SummonReplyDialogFragment");
                            replyDialogFragment.setCancelable(false);
                            replyDialogFragment.setCallback(new AccostsReplyDialogFragment.Callback() {
                                @Override
                                public void onSuccess2() {
                                    // Marking and refiltering removes the replied-to user from the
                                    // list. If that user was the last unmarked one,
                                    // filterUnaccosted requests a new list.
                                    markAccosted(userData.getUserId());
                                    updateAdapter();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                        break;
                }
            }
        });


        //刷新
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // onAccostsLoaded, or showError on a failure, hides both the swipe spinner and the
                // progress indicator.
                showLoading();
                // Set before requesting so the response is treated as a refresh.
                isRefreshing = true;
                requestData();
            }
        });

        // Initial load of this page's list when its view is built.
        requestData();
    }
}
