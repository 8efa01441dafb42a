/*
 * Shows a two-column grid of chat bubble decorations loaded through DecorationPresenter. The user
 * can pick one, and a bottom panel then shows its image and either its price or how to get it.
 * loadData and pull-to-refresh both call loadDecorationShop. The result arrives in
 * showDecorationShop, which puts a "none" placeholder at index 0 and clears the selection.
 * decorations, the adapter and selectedIndex are shared state: selectItem changes the flags and
 * index, refreshBottomPanel redraws from them, and the panel button reads the same index.
 */
package com.norviza.clubprogram.view.my.fragment;

import app.mvp.club.DecorationPresenter;
import app.mvp.club.DecorationView;
import app.dialog.ConfirmDialog;
import app.util.AppUtils;
import app.util.DeepLinkRouter;
import app.util.ImageLoader;
import app.util.StringUtils;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.AvatarFrameBean;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.CommodityBean;
import com.norviza.clubprogram.entiy.my.DecorationBean;
import com.norviza.clubprogram.view.community.activity.IncomeRankActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.my.adapter.MyDressUpBubbleAdapter;
import com.norviza.clubprogram.widget.GridSpaceItemDecoration;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import event.AvatarChangeEvent;
import event.BuyAvatarEvent;

public class MyDressUpBubbleFragment extends BaseMvpFragment<DecorationPresenter> implements DecorationView {
    /**
     * These fields are filled by MyDressUpBubbleFragment_ViewBinding from the layout given by
     * getLayoutId, and unbind sets them back to null.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_go_and_get)
    TextView tvGoAndGet;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.bubble_img)
    ImageView bubbleImg;

    @BindView(R.id.avatar_detail_tv)
    TextView avatarDetailTv;

    /**
     * The current shop list with the placeholder at index 0. It is null until the first successful
     * load, and while it is null selectItem does nothing.
     */
    private List<DecorationBean> decorations;
    /**
     * Sentinel value of selectedIndex meaning no cell is chosen; every real position is 0 or more.
     */
    private static int NO_SELECTION = -1;
    private MyDressUpBubbleAdapter adapter;
    /**
     * Position in decorations of the chosen cell, or NO_SELECTION. Index 0 is the placeholder: it
     * can be chosen but never opens the panel.
     */
    private int selectedIndex = NO_SELECTION;


    /**
     * Redraws the bottom panel from selectedIndex and hides it when nothing or the placeholder is
     * chosen. Type 1 shows a price and a renew button. Type 2 shows the activity text, with the
     * button only if an activity URL exists. Any other type shows the text and always shows the
     * button.
     */
    private void refreshBottomPanel() {
        if (selectedIndex == NO_SELECTION || selectedIndex == 0) {
            bottomLayout.setVisibility(View.GONE);
            return;
        }
        bottomLayout.setVisibility(View.VISIBLE);
        final DecorationBean avatarFrameBean = decorations.get(selectedIndex);
        ImageLoader.load(bubbleImg, avatarFrameBean.getImage());
        if (avatarFrameBean.getType() == 1) {
            tvDesc.setVisibility(View.GONE);
            tvPrice.setVisibility(View.VISIBLE);
            tvGoAndGet.setVisibility(View.VISIBLE);
            // Example: diamond 30 and expireDays 7 give the label "30钻石/7天".
            tvPrice.setText(avatarFrameBean.getDiamond() + "钻石/" + avatarFrameBean.getExpireDays() + "天");
            tvGoAndGet.setText("续费");
        } else {
            if (avatarFrameBean.getType() == 2 && StringUtils.isEmptyOrNull(avatarFrameBean.getActivityUrl())) {
                tvGoAndGet.setVisibility(View.GONE);
            } else {
                tvGoAndGet.setVisibility(View.VISIBLE);
            }
            tvPrice.setVisibility(View.GONE);
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(avatarFrameBean.getActivityDesc());
            tvGoAndGet.setText("前往获取");
        }
        // Visibility is set on every call, so an earlier item's note never stays on screen.
        if (StringUtils.isEmptyOrNull(avatarFrameBean.getDescNote())) {
            avatarDetailTv.setVisibility(View.GONE);
        } else {
            avatarDetailTv.setVisibility(View.VISIBLE);
            avatarDetailTv.setText(avatarFrameBean.getDescNote());
        }
    }

    /**
     * Toggles the choice at position and keeps each item's selected flag and adapter row in step
     * with selectedIndex. Example: with item 2 chosen, tapping 2 clears it and leaves
     * NO_SELECTION; tapping 3 clears 2, marks 3 and refreshes both rows. Passing NO_SELECTION with
     * nothing chosen marks nothing and only hides the panel. On a null or empty list it returns
     * before the panel is touched.
     */
    private void selectItem(int position) {
        if (decorations == null || decorations.size() == 0) {
            return;
        }
        if (selectedIndex == NO_SELECTION) {
            selectedIndex = position;
            if (position != NO_SELECTION) {
                decorations.get(position).setSelected(true);
                adapter.notifyItemChanged(position);
            }
        } else {
            if (selectedIndex == position) {
                decorations.get(selectedIndex).setSelected(false);
                adapter.notifyItemChanged(selectedIndex);
                selectedIndex = NO_SELECTION;
            } else {
                decorations.get(selectedIndex).setSelected(false);
                adapter.notifyItemChanged(selectedIndex);

                selectedIndex = position;
                decorations.get(selectedIndex).setSelected(true);
                adapter.notifyItemChanged(selectedIndex);
            }
        }
        // Runs after every change, a deselect included, so the panel always matches the new index.
        refreshBottomPanel();
    }

    @Override
    protected void initViews() {
        super.initViews();
        adapter = new MyDressUpBubbleAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, 0, 0));
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh reloads the whole shop. showDecorationShop stops the spinner, whether
        // the load succeeded or failed.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadDecorationShop();
            }
        });

        // Every cell tap goes through selectItem, including a tap on the placeholder at position
        // 0.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectItem(position);
            }
        });

        // This button sits in the bottom panel, which refreshBottomPanel shows only while a real
        // item past the placeholder is chosen, so selectedIndex points at that item here.
        tvGoAndGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (decorations.get(selectedIndex).getType() == 1) {
                    ConfirmDialog dialog = new ConfirmDialog(getContext(), new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            // selectedIndex is read when the user confirms, not when the dialog
                            // opened.
                            presenter.buyDecoration(decorations.get(selectedIndex).getMessageDecorationId());
                        }

                        @Override
                        public void cancel() {
                        }
                    }, "购买【" + decorations.get(selectedIndex).getName() + "】聊天气泡，有效期" + decorations.get(selectedIndex).getExpireDays() + "天，需支付" + decorations.get(selectedIndex).getDiamond() + "钻石，是否确认购买？");
                    dialog.setCancelText("考虑下");
                    dialog.setConfirmText("确定");
                    dialog.show();
                } else if (decorations.get(selectedIndex).getType() == 2) {
                    if (StringUtils.isEmptyOrNull(decorations.get(selectedIndex).getActivityUrl())) {
                        return;
                    }
                    if (StringUtils.isEmptyOrNull(decorations.get(selectedIndex).getActivityUrl())) {
                        return;
                    }
                    // The URL is offered to DeepLinkRouter first. Only when route returns false is
                    // it opened as a web page built by AppUtils.buildUrl.
                    if (!DeepLinkRouter.route(getActivity(), getChildFragmentManager(), decorations.get(selectedIndex).getActivityUrl())) {
                        WebviewActivity.launch(getActivity(), AppUtils.buildUrl(decorations.get(selectedIndex).getActivityUrl()));
                    }
                } else {
                    // Types other than 1 and 2 lead to IncomeRankActivity instead.
                    Intent intent = new Intent(getActivity(), IncomeRankActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Buttons inside a cell act on that cell's own bean, so no selection is needed. buy shows
        // the same confirm text as the panel button.
        adapter.setUseListener(new MyDressUpBubbleAdapter.ClickListener() {
            @Override
            public void buy(DecorationBean decoration) {
                ConfirmDialog dialog = new ConfirmDialog(getActivity(), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        presenter.buyDecoration(decoration.getMessageDecorationId());
                    }

                    @Override
                    public void cancel() {

                    }
                }, "购买【" + decoration.getName() + "】聊天气泡，有效期" + decoration.getExpireDays() + "天，需支付" + decoration.getDiamond() + "钻石，是否确认购买？");
                dialog.setCancelText("考虑下");
                dialog.setConfirmText("确定");
                dialog.show();
            }

            @Override
            public void use(long decorationId) {
                // The presenter answers through onUseSuccess or showUseError.
                presenter.useDecoration(decorationId);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_dress_up_bubble;
    }

    @Override
    protected void loadData() {
        // First load; the list comes back through showDecorationShop.
        presenter.loadDecorationShop();
    }

    @Override
    protected DecorationPresenter createPresenter() {
        return new DecorationPresenter();
    }

    /**
     * This and the other empty callbacks draw nothing, because this screen only asks the presenter
     * for the decoration shop and for buying and using decorations.
     */
    @Override
    public void showAvatarFrameShop(List<AvatarFrameBean> list) {

    }

    @Override
    public void showDecorationShop(List<DecorationBean> list) {
        // A null list means the load failed. The previous data stays, and the refresh spinner is
        // stopped.
        if (list == null) {
            showToast("加载失败");
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            return;
        }
        // The list object from the presenter is kept and changed below, and no copy is made.
        this.decorations = list;
        // Leading placeholder entry stands for "none"; it is in use only when no real item is.
        DecorationBean accountBean = new DecorationBean();
        accountBean.setUsing(1);
        // Example: using flags [0, 1, 0] set the placeholder to 0, and all zeros leave it at 1.
        for (DecorationBean item : this.decorations) {
            if (item.getUsing() == 1) {
                accountBean.setUsing(0);
                break;
            }
        }
        this.decorations.add(0, accountBean);
        adapter.setNewData(this.decorations);
        // Marks the list as complete, so the adapter offers no further load-more.
        adapter.loadMoreEnd();
        // The old index may not fit the new list, so the selection is dropped first. This only
        // hides the panel, so a reload always ends with nothing selected.
        selectedIndex = NO_SELECTION;
        selectItem(NO_SELECTION);
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void showAvatarFrames(List<AvatarFrameBean> list) {

    }

    @Override
    public void showMyDecorations(List<DecorationBean> list) {

    }

    @Override
    public void showBuyError(String msg) {
        // A message containing "余额不足" (insufficient balance) for a user whose sex is 1 opens the
        // recharge dialog. Every other error is shown only as a toast.
        UserInfo loginInfo = MyApplication.getInstance().getUserInfo();
        if (loginInfo.getSex() == 1 && msg.contains("余额不足")) {
            RechargeDialogFragment rechargeDialogFragment = RechargeDialogFragment.newInstance("0");
            rechargeDialogFragment.show(getChildFragmentManager(), "RechargeDialogFragment");
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onBuySuccess() {
        // Posts BuyAvatarEvent for other subscribers; the list on this screen is not reloaded
        // here.
        showToast("续费成功");
        EventBus.getDefault().post(new BuyAvatarEvent());
    }

    @Override
    public void showUseError(String msg) {
        showToast(msg);
    }

    @Override
    public void onUseSuccess(long id) {
        showToast("使用成功");
        // Sets the using flag on each item whose id matches and clears it on all others, the
        // placeholder included. Each match posts one AvatarChangeEvent.
        for (DecorationBean item : decorations) {
            if (item.getMessageDecorationId() == id) {
                item.setUsing(1);
                EventBus.getDefault().post(new AvatarChangeEvent());
            } else {
                item.setUsing(0);
            }
        }
        // The whole grid is redrawn, because any row's flag may have changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showCommodities(List<CommodityBean> list) {

    }
}
