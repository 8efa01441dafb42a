/*
 * Shows a two-column grid of avatar frames loaded through DecorationPresenter. A bottom panel
 * previews the chosen frame around the current user's avatar and shows its price or how to get it.
 * loadData and pull-to-refresh call loadAvatarFrameShop, and showAvatarFrameShop stores the list
 * with a "none" placeholder at index 0 and clears the selection. selectItem updates the flags and
 * selectedIndex, which refreshBottomPanel and the panel button both read. Buying and using go to
 * buyCommodity and useCommodity with the frame id.
 */
package com.norviza.clubprogram.view.my.fragment;

import app.mvp.club.DecorationPresenter;
import app.mvp.club.DecorationView;
import app.dialog.ConfirmDialog;
import app.util.AppUtils;
import app.util.DeepLinkRouter;
import app.util.StringUtils;

import android.content.Intent;
import android.view.View;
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
import com.norviza.clubprogram.view.my.adapter.MyDressUpAvatarAdapter;
import com.norviza.clubprogram.widget.AvatarFrameView;
import com.norviza.clubprogram.widget.GridSpaceItemDecoration;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import event.AvatarChangeEvent;
import event.BuyAvatarEvent;

public class MyDressUpFragment extends BaseMvpFragment<DecorationPresenter> implements DecorationView {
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
    /**
     * Preview widget in the bottom panel. refreshBottomPanel draws the user's avatar inside the
     * chosen frame here.
     */
    @BindView(R.id.preview_avatar_view)
    AvatarFrameView previewAvatarView;

    @BindView(R.id.avatar_detail_tv)
    TextView avatarDetailTv;

    /**
     * The current frame list with the placeholder at index 0. It is null until the first
     * successful load, and while it is null selectItem does nothing.
     */
    private List<AvatarFrameBean> avatars;
    /**
     * Sentinel value of selectedIndex meaning no cell is chosen.
     */
    private static int NO_SELECTION = -1;
    private MyDressUpAvatarAdapter adapter;
    /**
     * Position in avatars of the chosen cell, or NO_SELECTION. The placeholder at 0 can be chosen
     * but never opens the panel.
     */
    private int selectedIndex = NO_SELECTION;

    /**
     * Redraws the bottom panel and hides it for no selection or the placeholder. Type 1 shows
     * price and renew. Type 2 shows the activity text, with the button only when a URL exists.
     * Other types show the text and the button.
     */
    private void refreshBottomPanel() {
        if (selectedIndex == NO_SELECTION || selectedIndex == 0) {
            bottomLayout.setVisibility(View.GONE);
            return;
        }
        bottomLayout.setVisibility(View.VISIBLE);
        final AvatarFrameBean avatarFrameBean = avatars.get(selectedIndex);
        // The preview combines the logged-in user's avatar, sex and VIP value from MyApplication
        // with the frame image.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        previewAvatarView.setAvatar(userInfo.getAvatar(), avatarFrameBean.getImage(), userInfo.getSex(), userInfo.getVip());
        if (avatarFrameBean.getType() == 1) {
            tvDesc.setVisibility(View.GONE);
            tvPrice.setVisibility(View.VISIBLE);
            tvGoAndGet.setVisibility(View.VISIBLE);
            // Example: diamond 50 and expireDays 30 give "50钻石/30天".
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
        // Visibility is set on every call, so a previous frame's note cannot linger.
        if (StringUtils.isEmptyOrNull(avatarFrameBean.getDescNote())) {
            avatarDetailTv.setVisibility(View.GONE);
        } else {
            avatarDetailTv.setVisibility(View.VISIBLE);
            avatarDetailTv.setText(avatarFrameBean.getDescNote());
        }
    }

    /**
     * Toggles the choice at position, keeping flags, adapter rows and selectedIndex in step.
     * Example: with frame 1 chosen, tapping 1 leaves NO_SELECTION, and tapping 4 clears 1 and
     * marks 4. Passing NO_SELECTION with nothing chosen only hides the panel. A null or empty list
     * returns at once.
     */
    private void selectItem(int position) {
        if (avatars == null || avatars.size() == 0) {
            return;
        }
        if (selectedIndex == NO_SELECTION) {
            selectedIndex = position;
            if (position != NO_SELECTION) {
                avatars.get(position).setSelected(true);
                adapter.notifyItemChanged(position);
            }
        } else {
            if (selectedIndex == position) {
                avatars.get(selectedIndex).setSelected(false);
                adapter.notifyItemChanged(selectedIndex);
                selectedIndex = NO_SELECTION;
            } else {
                avatars.get(selectedIndex).setSelected(false);
                adapter.notifyItemChanged(selectedIndex);

                selectedIndex = position;
                avatars.get(selectedIndex).setSelected(true);
                adapter.notifyItemChanged(selectedIndex);
            }
        }
        // Runs after every change, so the panel matches the new index even after a deselect.
        refreshBottomPanel();
    }

    @Override
    protected void initViews() {
        super.initViews();
        adapter = new MyDressUpAvatarAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, 0, 0));
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh reloads the whole shop. showAvatarFrameShop stops the spinner, whether
        // the load succeeded or failed.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadAvatarFrameShop();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Cell taps, including a tap on the placeholder, all go through selectItem.
                selectItem(position);
            }
        });

        tvGoAndGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel holding this button is visible only for a real frame past the
                // placeholder, so selectedIndex is valid here.
                if (avatars.get(selectedIndex).getType() == 1) {
                    ConfirmDialog dialog = new ConfirmDialog(getContext(), new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            // The frame is looked up by selectedIndex when the user confirms.
                            presenter.buyCommodity(avatars.get(selectedIndex).getAvatarFrameId());
                        }

                        @Override
                        public void cancel() {
                        }
                    }, "购买【" + avatars.get(selectedIndex).getName() + "】头像框，有效期" + avatars.get(selectedIndex).getExpireDays() + "天，需支付" + avatars.get(selectedIndex).getDiamond() + "钻石，是否确认购买？");
                    dialog.setCancelText("考虑下");
                    dialog.setConfirmText("确定");
                    dialog.show();
                } else if (avatars.get(selectedIndex).getType() == 2) {
                    if (StringUtils.isEmptyOrNull(avatars.get(selectedIndex).getActivityUrl())) {
                        return;
                    }
                    if (StringUtils.isEmptyOrNull(avatars.get(selectedIndex).getActivityUrl())) {
                        return;
                    }
                    // DeepLinkRouter gets the URL first. A false return falls back to
                    // WebviewActivity with the URL built by AppUtils.buildUrl.
                    if (!DeepLinkRouter.route(getActivity(), getChildFragmentManager(), avatars.get(selectedIndex).getActivityUrl())) {
                        WebviewActivity.launch(getActivity(), AppUtils.buildUrl(avatars.get(selectedIndex).getActivityUrl()));
                    }
                } else {
                    // Types other than 1 and 2 open IncomeRankActivity.
                    Intent intent = new Intent(getActivity(), IncomeRankActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Buttons inside a cell use that cell's own frame, with the same confirm text as the
        // panel.
        adapter.setUseListener(new MyDressUpAvatarAdapter.ClickListener() {
            @Override
            public void buy(AvatarFrameBean frame) {
                ConfirmDialog dialog = new ConfirmDialog(getActivity(), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onConfirm() {
                        presenter.buyCommodity(frame.getAvatarFrameId());
                    }

                    @Override
                    public void cancel() {

                    }
                }, "购买【" + frame.getName() + "】头像框，有效期" + frame.getExpireDays() + "天，需支付" + frame.getDiamond() + "钻石，是否确认购买？");
                dialog.setCancelText("考虑下");
                dialog.setConfirmText("确定");
                dialog.show();
            }

            @Override
            public void use(long avatarFrameId) {
                // Answered through onUseSuccess or showUseError.
                presenter.useCommodity(avatarFrameId);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_dress_up;
    }

    @Override
    protected void loadData() {
        // First load; the list comes back through showAvatarFrameShop.
        presenter.loadAvatarFrameShop();
    }

    @Override
    protected DecorationPresenter createPresenter() {
        return new DecorationPresenter();
    }

    @Override
    public void showAvatarFrameShop(List<AvatarFrameBean> list) {
        // A null list means the load failed. The previous data stays, and the refresh spinner is
        // stopped.
        if (list == null) {
            showToast("加载失败");
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            return;
        }
        // The presenter's list itself gets the placeholder inserted; no copy is made.
        this.avatars = list;
        // Leading placeholder entry stands for "none"; it is in use only when no real item is.
        AvatarFrameBean accountBean = new AvatarFrameBean();
        accountBean.setUsing(1);
        // Example: using flags [1, 0] set the placeholder to 0, and all zeros leave it at 1.
        for (AvatarFrameBean item : list) {
            if (item.getUsing() == 1) {
                accountBean.setUsing(0);
                break;
            }
        }
        this.avatars.add(0, accountBean);
        adapter.setNewData(list);
        // Marks the list as complete, so the adapter offers no further load-more.
        adapter.loadMoreEnd();
        // The old selection is dropped first, so this only hides the panel and a reload always
        // ends with nothing selected.
        selectedIndex = NO_SELECTION;
        selectItem(selectedIndex);
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * This and the other empty callbacks draw nothing, because this screen only requests the
     * avatar frame shop and frame buy and use.
     */
    @Override
    public void showAvatarFrames(List<AvatarFrameBean> list) {

    }


    @Override
    public void showDecorationShop(List<DecorationBean> list) {

    }

    @Override
    public void showMyDecorations(List<DecorationBean> list) {

    }

    @Override
    public void showBuyError(String msg) {
        // When a user with sex 1 gets an error containing "余额不足", the recharge dialog opens in
        // place of the toast.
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
        // Posts BuyAvatarEvent for other subscribers; this list is not reloaded here.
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
        // Marks each frame with a matching id as in use and clears all others, the placeholder
        // included. Each match posts an AvatarChangeEvent carrying its image and the value 100.
        for (AvatarFrameBean item : avatars) {
            if (item.getAvatarFrameId() == id) {
                item.setUsing(1);
                EventBus.getDefault().post(new AvatarChangeEvent(item.getImage(), 100));
            } else {
                item.setUsing(0);
            }
        }
        // Redraws every row, since any row's flag may have changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showCommodities(List<CommodityBean> list) {

    }
}
