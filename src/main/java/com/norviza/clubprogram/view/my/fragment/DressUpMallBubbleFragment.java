/*
 * Shows the user's chat-bubble decorations in a two-column grid, lets the user select one, and
 * drives a bottom bar for buying, sending or going to get the selected bubble. The presenter's
 * my-decorations result lands in showMyDecorations, which stores the list and resets the
 * selection. Taps go through selectItem, which flips item flags and then calls updateBottomBar.
 * The bar's button handlers later read decorations.get(selectedIndex). Those two fields are the
 * shared state that every step depends on. Buy results come back through onBuySuccess or
 * showBuyError.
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
import com.norviza.clubprogram.entiy.my.CommodityBean;
import com.norviza.clubprogram.entiy.my.DecorationBean;
import com.norviza.clubprogram.view.community.activity.IncomeRankActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.my.activity.SendAvatarContactSearchActivity;
import com.norviza.clubprogram.view.my.adapter.DressUpBubbleAdapter;
import com.norviza.clubprogram.widget.GridSpaceItemDecoration;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import event.BuyAvatarEvent;

public class DressUpMallBubbleFragment extends BaseMvpFragment<DecorationPresenter> implements DecorationView {

    /**
     * Sentinel stored in selectedIndex when no bubble is selected; updateBottomBar hides the whole
     * bar for it.
     */
    private final static int NO_SELECTION = -1;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_go_and_get)
    TextView tvGoAndGet;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.bubble_img)
    ImageView bubbleImg;
    @BindView(R.id.tv_avatar_detail)
    TextView avatarDetailTv;

    /**
     * List from the last non-null showMyDecorations call, handed by reference to the adapter with
     * setNewData; null until the first successful load.
     */
    private List<DecorationBean> decorations;
    private DressUpBubbleAdapter bubbleAdapter;

    /**
     * Position into decorations of the selected bubble, or NO_SELECTION; the button handlers use
     * it as the list index.
     */
    private int selectedIndex = NO_SELECTION;

    // 更新底部栏信息
    private void updateBottomBar() {
        // No selection hides the bar; otherwise the bar is rebuilt from the selected bean,
        // choosing price or activity text by its type.
        if (selectedIndex == NO_SELECTION) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            DecorationBean bean = decorations.get(selectedIndex);
            ImageLoader.display(bubbleImg, bean.getImage());

            // Type 1 is priced: for example diamond 30 and expireDays 7 show "30钻石/7天", with both
            // the send and buy buttons visible.
            if (bean.getType() == 1) {
                // 类型1：显示价格信息，发送气泡按钮，购买按钮
                tvDesc.setVisibility(View.GONE);
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(bean.getDiamond() + "钻石/" + bean.getExpireDays() + "天");
                tvSend.setVisibility(View.VISIBLE);
                tvGoAndGet.setVisibility(View.VISIBLE);
                tvGoAndGet.setText("购买");
            } else {
                // 其他类型：显示活动说明，类型2没有活动链接时隐藏获取按钮
                if (bean.getType() == 2 && StringUtils.isEmptyOrNull(bean.getActivityUrl())) {
                    // Only a type 2 bean without an activity URL hides the button; any other non-1
                    // type keeps it, and its click opens IncomeRankActivity.
                    tvGoAndGet.setVisibility(View.GONE);
                } else {
                    tvGoAndGet.setVisibility(View.VISIBLE);
                }
                tvPrice.setVisibility(View.GONE);
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(bean.getActivityDesc());
                tvSend.setVisibility(View.GONE);
                // The label is set even when the button is hidden, so it is already correct if a
                // later selection shows it again.
                tvGoAndGet.setText("前往获取");
            }

            // The detail note is shown for any type whenever it is non-empty.
            if (StringUtils.isEmptyOrNull(bean.getDescNote())) {
                avatarDetailTv.setVisibility(View.GONE);
            } else {
                avatarDetailTv.setVisibility(View.VISIBLE);
                avatarDetailTv.setText(bean.getDescNote());
            }
        }
    }

    /**
     * Toggles the selection. Tapping the selected item clears it, and tapping another item moves
     * the selection there. Every path that changes state ends in updateBottomBar. While the list
     * is empty or not yet loaded, the call only clears the selection and hides the bar.
     */
    private void selectItem(int position) {
        if (decorations == null || decorations.size() == 0) {
            selectedIndex = NO_SELECTION;
            updateBottomBar();
            return;
        }
        // 当前没有选项
        if (selectedIndex == -1) {
            // Reached with position NO_SELECTION from showMyDecorations; the index then stays -1
            // and no row is touched.
            selectedIndex = position;
            if (position != NO_SELECTION) {
                decorations.get(position).setSelected(true);
                bubbleAdapter.notifyItemChanged(selectedIndex);
            }
        } else { // 当前有选项
            // 选中的是当前项，则表示取消选中
            if (selectedIndex == position) {
                // Tapping the selected row clears its flag and redraws it before the index is
                // reset, because the redraw needs the old index.
                decorations.get(selectedIndex).setSelected(false);
                bubbleAdapter.notifyItemChanged(selectedIndex);
                selectedIndex = NO_SELECTION;
            } else { // 选中的不是当前项，则切换选项
                // Switching: with row 0 selected, tapping row 3 clears and redraws row 0, then
                // sets and redraws row 3.
                decorations.get(selectedIndex).setSelected(false);
                bubbleAdapter.notifyItemChanged(selectedIndex);
                selectedIndex = position;
                decorations.get(position).setSelected(true);
                bubbleAdapter.notifyItemChanged(position);
            }
        }
        updateBottomBar();
    }

    /**
     * The shop, commodity and use callbacks of DecorationView are not used by this fragment and do
     * nothing.
     */
    @Override
    public void showDecorationShop(List<DecorationBean> list) {
    }

    @Override
    public void showCommodities(List<CommodityBean> list) {
    }

    @Override
    public void onUseSuccess(long messageDecorationId) {
    }

    @Override
    public void onBuySuccess() {
        // The fragment does not reload its own list here; it only posts BuyAvatarEvent on the
        // default EventBus for any subscriber.
        showToast("购买成功");
        EventBus.getDefault().post(new BuyAvatarEvent());
    }

    @Override
    public void showMyDecorations(List<DecorationBean> list) {
        // A null list is treated as a failed load: the old list and selection are kept and only
        // the refresh spinner is stopped.
        if (list == null) {
            showToast("加载失败");
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            return;
        }
        // The old index may not exist in the new list, so it is cleared before selectItem. Any
        // previous selection is dropped and the bar is hidden after each load.
        decorations = list;
        bubbleAdapter.setNewData(decorations);
        // The whole list arrives in one call, so load-more is ended at once.
        bubbleAdapter.loadMoreEnd();

        selectedIndex = NO_SELECTION;
        selectItem(selectedIndex);
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dress_up_mall_bubble;
    }

    @Override
    protected void loadData() {
        // The first load makes the same presenter request as pull-to-refresh.
        presenter.loadMyDecorations();
    }

    @Override
    public void showUseError(String message) {
    }

    @Override
    public void showBuyError(String message) {
        // Only when the user's sex value is 1 and the message contains "余额不足" does a recharge
        // dialog open instead of a toast.
        if (MyApplication.getInstance().getUserInfo().getSex() == 1 && message.contains("余额不足")) {
            RechargeDialogFragment fragment = RechargeDialogFragment.newInstance("0");
            fragment.show(getChildFragmentManager(), "RechargeDialogFragment");
        } else {
            showToast(message);
        }
    }

    @Override
    protected DecorationPresenter createPresenter() {
        return new DecorationPresenter();
    }

    @Override
    public void showAvatarFrameShop(List<AvatarFrameBean> list) {
    }

    @Override
    public void showAvatarFrames(List<AvatarFrameBean> list) {
    }

    @Override
    protected void initView() {
        super.initView();
        bubbleAdapter = new DressUpBubbleAdapter();
        // Two-column grid, matching the layout of the commodity fragment.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, 0, 0));
        recyclerView.setAdapter(bubbleAdapter);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The result goes through showMyDecorations, so a refresh always clears the
                // selection.
                presenter.loadMyDecorations();
            }
        });

        bubbleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every tap goes through selectItem, so tapping the selected bubble deselects it.
                selectItem(position);
            }
        });

        tvGoAndGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is only visible while a bubble is selected. The selected bean's type
                // picks the action: 1 buys after confirmation, 2 opens its activity link, and any
                // other type opens the rank page.
                if (decorations == null || decorations.size() == 0) {
                    return;
                }

                if (decorations.get(selectedIndex).getType() == 1) {
                    // The prompt text is built now from name, expire days and diamonds. onConfirm
                    // reads selectedIndex again when pressed and buys the messageDecorationId of
                    // whatever is selected at that moment.
                    ConfirmDialog buyDialog = new ConfirmDialog(getActivity(), new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            presenter.buyDecoration(decorations.get(selectedIndex).getMessageDecorationId());
                        }

                        @Override
                        public void cancel() {

                        }
                    }, "购买【" + decorations.get(selectedIndex).getName() + "】聊天气泡，有效期" + decorations.get(selectedIndex).getExpireDays() + "天，需支付" + decorations.get(selectedIndex).getDiamond() + "钻石，是否确认购买？");
                    // Cancelling only closes the dialog; cancel() is empty.
                    buyDialog.setCancelText("考虑下");
                    buyDialog.setConfirmText("确定");
                    buyDialog.show();
                } else if (decorations.get(selectedIndex).getType() == 2) {
                    // 类型2：有活动链接时跳转到活动页
                    if (!StringUtils.isEmptyOrNull(decorations.get(selectedIndex).getActivityUrl())) {
                        if (StringUtils.isEmptyOrNull(decorations.get(selectedIndex).getActivityUrl())) {
                            return;
                        }

                        // The in-app router gets the link first; when it returns false, the URL is
                        // encoded and opened in WebviewActivity.
                        boolean routeResult = DeepLinkRouter.route(getActivity(),
                                DressUpMallBubbleFragment.this.getChildFragmentManager(), decorations.get(selectedIndex).getActivityUrl());
                        if (!routeResult) {
                            WebviewActivity.launch(getActivity(), AppUtils.encodeUrl(decorations.get(selectedIndex).getActivityUrl()));
                        }
                    }
                } else {
                    // Any type other than 1 or 2 leads to IncomeRankActivity, with no extras.
                    Intent intent = new Intent(getActivity(), IncomeRankActivity.class);
                    startActivity(intent);
                }
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send button is only visible for type 1, and it passes the selected bean to
                // the contact search screen.
                SendAvatarContactSearchActivity.startBubble(getActivity(), decorations.get(selectedIndex));
            }
        });
    }

}
