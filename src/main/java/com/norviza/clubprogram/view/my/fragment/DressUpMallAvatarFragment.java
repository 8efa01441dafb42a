/*
 * Shows avatar frames in a two-column grid with single selection, and a bottom panel to preview,
 * buy, send or get the selected frame. The DecorationPresenter delivers frames to
 * showAvatarFrames, which swaps in the new list and re-applies selectedPosition through
 * toggleAvatarSelection; that method then calls updateBottomPanel. The panel buttons all act on
 * avatarList.get(selectedPosition). Buying runs confirm dialog, then buyCommodity, then
 * onBuySuccess, which offers useCommodity. The remaining DecorationView callbacks have empty
 * bodies here.
 */
package com.norviza.clubprogram.view.my.fragment;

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

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.AvatarFrameBean;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.CommodityBean;
import com.norviza.clubprogram.entiy.my.DecorationBean;
import com.norviza.clubprogram.view.community.activity.IncomeRankActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.my.activity.SendAvatarContactSearchActivity;
import com.norviza.clubprogram.view.my.adapter.DressUpAvatarAdapter;
import com.norviza.clubprogram.widget.AvatarFrameView;
import com.norviza.clubprogram.widget.GridSpaceItemDecoration;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import event.BuyAvatarEvent;

import app.dialog.ConfirmDialog;

import app.mvp.club.DecorationPresenter;
import app.mvp.club.DecorationView;

/**
 * 装扮-商城-头像
 */
public class DressUpMallAvatarFragment extends BaseMvpFragment<DecorationPresenter> implements DecorationView {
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
    @BindView(R.id.preview_avatar_view)
    AvatarFrameView previewAvatarView;
    @BindView(R.id.avatar_detail_tv)
    TextView avatarDetailTv;

    /**
     * Sentinel meaning no item is selected. showAvatarFrames also passes it to
     * toggleAvatarSelection when nothing was selected before.
     */
    private static int noSelection = -1;

    /**
     * Index into avatarList. Every bottom-panel handler reads it when it runs.
     */
    private int selectedPosition = noSelection;

    private DressUpAvatarAdapter avatarAdapter;
    /**
     * Null until the first successful showAvatarFrames; the selected flags are set on its items.
     */
    private List<AvatarFrameBean> avatarList;

    @Override
    protected void initViews() {
        super.initViews();
        avatarAdapter = new DressUpAvatarAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(2, 0, 0));
        recyclerView.setAdapter(avatarAdapter);
        // A refresh reloads the frames, and because showAvatarFrames re-toggles the current index,
        // it ends with no selection.
        swipeLayout.setOnRefreshListener(() -> presenter.loadAvatarFrames());
        avatarAdapter.setOnItemClickListener((adapter, view, position) -> toggleAvatarSelection(position));
        tvGoAndGet.setOnClickListener(v -> {
                    // Type 1 asks for confirmation, then buys. Type 2 opens the activity URL. Any
                    // other type opens IncomeRankActivity. This relies on selectedPosition being a
                    // valid index, which holds whenever updateBottomPanel has made the panel
                    // visible.
                    if(avatarList.get(selectedPosition).getType() == 1){
                        ConfirmDialog dialog = new ConfirmDialog(getActivity(), new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onConfirm() {
                                // Reads selectedPosition when the user confirms, not when the
                                // dialog was opened.
                                presenter.buyCommodity(avatarList.get(selectedPosition).getAvatarFrameId());
                            }

                            @Override
                            public void cancel() {

                            }
                        }, "购买【" + avatarList.get(selectedPosition).getName()+ "】头像框，有效期" +
                                avatarList.get(selectedPosition).getExpireDays()+"天，" +
                                "需支付" + avatarList.get(selectedPosition).getDiamond() + "钻石，是否确认购买？");
                        dialog.setCancelText("考虑下");
                        dialog.setConfirmText("确定");
                        dialog.show();
                    }else if(avatarList.get(selectedPosition).getType() == 2){
                        // Type 2 with no URL does nothing here; updateBottomPanel hides the button
                        // in that case.
                        if(StringUtils.isEmptyOrNull(avatarList.get(selectedPosition).getActivityUrl())){
                            return;
                        }
                        // When the router reports that it did not handle the URL, the URL goes
                        // through processUrl and opens in WebviewActivity.
                        if(!DeepLinkRouter.route(getActivity(),getChildFragmentManager(),avatarList.get(selectedPosition).getActivityUrl())){
                            WebviewActivity.launch(getActivity(), AppUtils.processUrl(avatarList.get(selectedPosition).getActivityUrl()));
                        }
                    }else {
                        Intent intent = new Intent(getActivity(), IncomeRankActivity.class);
                        startActivity(intent);
                    }
                }
        );
        // Passes the whole selected frame object. updateBottomPanel shows this button only for
        // type 1.
        tvSend.setOnClickListener(v -> SendAvatarContactSearchActivity.startAvatar(getActivity(),avatarList.get(selectedPosition)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dress_up_mall_avatar;
    }

    @Override
    protected void loadData() {
        presenter.loadAvatarFrames();
    }

    @Override
    protected DecorationPresenter createPresenter() {
        return new DecorationPresenter();
    }

    @Override
    public void showAvatarFrames(List<AvatarFrameBean> avatarFrames) {
        // On null the old list and selection are kept, and the refresh spinner is stopped.
        if (avatarFrames == null) {
            showToast("加载失败");
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            return;
        }
        avatarList = avatarFrames;
        avatarAdapter.setNewData(avatarFrames);
        // All frames arrive in one list, so the load-more footer is closed at once.
        avatarAdapter.loadMoreEnd();
        // Re-applies the old index against the new list. With -1 it only hides the panel. With 3
        // it takes the same-position branch: it unselects item 3 of the new list if that list has
        // at least 4 items, then resets the index to -1. So each successful load ends with nothing
        // selected.
        toggleAvatarSelection(selectedPosition);
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void showDecorationShop(List<DecorationBean> decorations) {

    }

    @Override
    public void showMyDecorations(List<DecorationBean> decorations) {

    }

    @Override
    public void showCommodities(List<CommodityBean> commodities) {

    }

    @Override
    public void showAvatarFrameShop(List<AvatarFrameBean> avatarFrameShop) {

    }

    @Override
    public void onUseSuccess(long versionNo) {
        showToast("佩戴成功");
    }

    @Override
    public void showUseError(String error) {
        showToast(error);
    }

    @Override
    public void onBuySuccess() {
        showToast("购买成功");
        // Posted on the default EventBus before the prompt to wear the frame appears.
        EventBus.getDefault().post(new BuyAvatarEvent());
        ConfirmDialog dialog = new ConfirmDialog(getActivity(), new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                // Wearing uses the index at confirm time. The result comes back through
                // onUseSuccess or showUseError.
                presenter.useCommodity(avatarList.get(selectedPosition).getAvatarFrameId());
            }

            @Override
            public void cancel() {

            }
        }, "购买成功，是否立即佩戴");
        dialog.setConfirmText("佩戴");
        dialog.show();
    }

    @Override
    public void showBuyError(String error) {
        // Opens the recharge dialog only when the user's getSex() returns 1 and the error text
        // contains the insufficient-balance phrase. Every other error is shown as a toast.
        if (MyApplication.getInstance().getUserInfo().getSex() == 1 && error.contains("余额不足")) {
            RechargeDialogFragment.newInstance("0").show(getChildFragmentManager(), "RechargeDialogFragment");
        } else {
            showToast(error);
        }
    }

    /**
     * 选择或取消选择一个item
     *
     * @param position item位置
     */
    private void toggleAvatarSelection(int position) {
        // With no list loaded, both the selection and the panel are left untouched, since the
        // method returns before updateBottomPanel.
        if (avatarList == null || avatarList.size() == 0) {
            return;
        }

        // Three cases: with nothing selected, select position (a -1 position keeps nothing
        // selected); tapping the selected item unselects it; tapping another item moves the
        // selection. Example: with 2 selected, tapping 5 unselects and redraws 2, then selects and
        // redraws 5.
        if (selectedPosition == noSelection) {
            selectedPosition = position;
            if (position != noSelection) {
                avatarList.get(position).setSelected(true);
                avatarAdapter.notifyItemChanged(selectedPosition);
            }
        } else {
            if (selectedPosition == position) {
                // The size check covers the reload path, where the new list can be shorter than
                // the old index.
                if (selectedPosition < avatarList.size()) {
                    avatarList.get(selectedPosition).setSelected(false);
                    avatarAdapter.notifyItemChanged(selectedPosition);
                }
                selectedPosition = noSelection;
            } else {
                avatarList.get(selectedPosition).setSelected(false);
                avatarAdapter.notifyItemChanged(selectedPosition);

                selectedPosition = position;
                avatarList.get(position).setSelected(true);
                avatarAdapter.notifyItemChanged(position);
            }
        }

        updateBottomPanel();
    }

    /**
     * 更新底部操作面板
     */
    private void updateBottomPanel() {
        if (selectedPosition == noSelection) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);

            AvatarFrameBean avatarFrame = avatarList.get(selectedPosition);
            UserInfo myUserInfo = MyApplication.getInstance().getUserInfo();
            // The preview combines the current user's avatar, sex and vip values with the selected
            // frame's image.
            previewAvatarView.setAvatar(myUserInfo.getAvatar(),
                    avatarFrame.getImage(), myUserInfo.getSex(), myUserInfo.getVip());
            // Type 1 shows the price as diamonds per period; for example, 100 diamonds over 7 days
            // gives "100钻石/7天". It also shows both the send and buy buttons. Other types show the
            // activity description instead and hide the price and send.
            if(avatarFrame.getType() == 1){
                tvDesc.setVisibility(View.GONE);
                tvPrice.setVisibility(View.VISIBLE);
                tvPrice.setText(avatarFrame.getDiamond()+"钻石/"+avatarFrame.getExpireDays()+"天");
                tvSend.setVisibility(View.VISIBLE);
                tvGoAndGet.setVisibility(View.VISIBLE);
                tvGoAndGet.setText("购买");
            }else {
                // Only type 2 with no URL hides the button. Other non-1 types keep it, and there
                // the click opens IncomeRankActivity.
                if(avatarFrame.getType() == 2 && StringUtils.isEmptyOrNull(avatarFrame.getActivityUrl())){
                    tvGoAndGet.setVisibility(View.GONE);
                }else {
                    tvGoAndGet.setVisibility(View.VISIBLE);
                }
                tvPrice.setVisibility(View.GONE);
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(avatarFrame.getActivityDesc());
                tvSend.setVisibility(View.GONE);
                tvGoAndGet.setText("前往获取");

            }
            // The detail note row is hidden when the note is null or empty.
            if(StringUtils.isEmptyOrNull(avatarFrame.getDescNote())){
                avatarDetailTv.setVisibility(View.GONE);
            }else {
                avatarDetailTv.setVisibility(View.VISIBLE);
                avatarDetailTv.setText(avatarFrame.getDescNote());
            }
        }
    }
}
