/*
 * Bottom-sheet dialog that shows another user's wish list and lets the current user either compose
 * a new wish or fulfil an existing one by sending gifts. The presenter loads the list for the
 * target id. Its onWishListLoaded callback stores the list, feeds the adapter and calls
 * resetWishView, which picks among three panels: the empty-list panel, the list panel and the
 * composing panel. Choosing a gift, a count and a thanks reply in child dialogs fills a draft held
 * in three fields, and the send button checks the draft before handing it to the presenter. Most
 * presenter callbacks for gifts and sends trigger a reload of the list.
 */
package com.norviza.clubprogram.view.microphone;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.imadapter.easecallkit.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.WishData;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.club.adapter.WishGiftAdapter;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import java.util.List;

import app.util.StringUtils;
import app.dialog.ConfirmDialog;
import app.dialog.GiftCountDialog;
import app.dialog.GiftRewardDialog;
import app.dialog2.ReminderDialog;
import presenter.GiftView;
import presenter.WishListPresenter;

public class WishListDialogFragment extends BaseMvpDialogFragment<WishListPresenter> implements GiftView {

    @BindView(R.id.femaleNoWishLayout)
    LinearLayout femaleNoWishLayout;
    @BindView(R.id.addingWishLayout)
    LinearLayout addingWishLayout;
    @BindView(R.id.hasWishLayout)
    LinearLayout hasWishLayout;
    @BindView(R.id.giftNameTv)
    TextView giftNameTv;
    @BindView(R.id.giftNumTv)
    TextView giftNumTv;
    @BindView(R.id.thanksWayTv)
    TextView thanksWayTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.addWishTv2)
    TextView addWishTv2;
    @BindView(R.id.tipTv)
    TextView tipTv;
    @BindView(R.id.helpImg2)
    ImageView helpImg2;

    /**
     * Current user from the application, read in onViewCreated. Its sex code decides which
     * controls appear and is also passed to the adapter. It must be set before any list callback
     * reaches resetWishView.
     */
    private UserInfo userInfo;
    /**
     * Notified once for each successful gift send in onGiftSent; it may stay null.
     */
    private GiftSentListener giftSentListener;

    private String targetUserId;

    /**
     * Draft wish: selectedGift, giftCount and thanksText are filled by the three chooser dialogs
     * and cleared together by resetWishView. A count of 0 means no count has been picked yet.
     */
    private GiftTemplateData selectedGift;
    private long giftCount = 0;
    private String thanksText;

    /**
     * Latest list from the presenter; it stays null until the first load finishes.
     */
    private List<WishData> wishes;

    private WishGiftAdapter wishAdapter;

    /**
     * True only for a loaded, non-empty list, so null and empty are treated the same.
     */
    private boolean hasWishes() {
        return wishes != null && wishes.size() > 0;
    }

    /**
     * The way to create this dialog: onViewCreated reads "targetUserId" back from the arguments
     * bundle, and a fragment built without arguments has none to read.
     */
    public static WishListDialogFragment newInstance(String targetUserId) {

        Bundle args = new Bundle();
        WishListDialogFragment fragment = new WishListDialogFragment();
        args.putString("targetUserId", targetUserId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected WishListPresenter createPresenter() {
        return new WishListPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_wish_list, null);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the dialog starts, and getDialog() is non-null only while the fragment is
        // shown as a dialog. The window is sized to the full display width and height and anchored
        // at the bottom, with a transparent background and no decor padding, so the layout itself
        // draws the sheet.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        //添加动画
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setLayout(dialogWindow.getContext().getResources().getDisplayMetrics().widthPixels, dialogWindow.getContext().getResources().getDisplayMetrics().heightPixels);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    /**
     * Discards the draft, restores the grey prompt texts, hides the composing panel and shows
     * whichever panel the list state calls for. It is called after each list load, from the delete
     * icon, and on Back while composing.
     */
    private void resetWishView() {
        selectedGift = null;
        giftCount = 0;
        thanksText = null;
        giftNameTv.setText("点击选择礼物");
        giftNameTv.setTextColor(getResources().getColor(R.color.hex_999999));
        giftNumTv.setText("点击选择个数");
        giftNumTv.setTextColor(getResources().getColor(R.color.hex_999999));
        thanksWayTv.setText("点击选择感恩方式");
        thanksWayTv.setTextColor(getResources().getColor(R.color.hex_999999));

        addingWishLayout.setVisibility(View.GONE);
        // With no wishes, a user with sex code 1 gets no panel at all, because the dialog closes
        // itself.
        if (!hasWishes()) {
            femaleNoWishLayout.setVisibility(View.VISIBLE);
            hasWishLayout.setVisibility(View.GONE);
            if (userInfo.getSex() == 1) {
                //异性没有心愿单直接关掉弹窗
                dismiss();
            }
        } else {
            femaleNoWishLayout.setVisibility(View.GONE);
            hasWishLayout.setVisibility(View.VISIBLE);
            // The add-wish link needs sex code 2 and room in the list. With 4 wishes it shows;
            // with 5 or more it is hidden.
            if (userInfo.getSex() == 2 && wishes.size() < 5) {
                addWishTv2.setVisibility(View.VISIBLE);
            } else {
                addWishTv2.setVisibility(View.GONE);
            }
            if (userInfo.getSex() == 1) {
                tipTv.setText("帮她实现心愿");
                helpImg2.setVisibility(View.GONE);
            } else {
                helpImg2.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.addWishButton, R.id.deleteImg, R.id.giftChooseView, R.id.numChooseView, R.id.closeView, R.id.thanksChooseView, R.id.sendView, R.id.addWishTv2,
            R.id.helpImg2, R.id.helpView})
    public void onViewClicked(View view) {
        // Routes every bound click; the bindings attach this same handler to all ten views.
        switch (view.getId()) {
            case R.id.addWishButton:
            case R.id.addWishTv2:
                // Switching to the composing panel keeps any draft already chosen; only
                // resetWishView clears it.
                addingWishLayout.setVisibility(View.VISIBLE);
                femaleNoWishLayout.setVisibility(View.GONE);
                hasWishLayout.setVisibility(View.GONE);
                break;
            case R.id.deleteImg:
                resetWishView();
                break;
            case R.id.giftChooseView:
                // Each chooser is a fresh child dialog. Its callback writes one draft field and
                // turns that label white to mark it as chosen.
                GiftChooseDialogFragment giftChooseDialogFragment = new GiftChooseDialogFragment();
                giftChooseDialogFragment.setOnGiftConfirmListener(new GiftChooseDialogFragment.OnGiftConfirmListener() {
                    @Override
                    public void onGiftConfirmed(GiftTemplateData giftTemplate) {
                        selectedGift = giftTemplate;
                        giftNameTv.setText(selectedGift.getName());
                        giftNameTv.setTextColor(getResources().getColor(R.color.white));
                    }
                });
                giftChooseDialogFragment.showDialog(getChildFragmentManager());
                break;
            case R.id.numChooseView:
                WishListNumChooseDialogFragment numChooseDialogFragment = new WishListNumChooseDialogFragment();
                numChooseDialogFragment.setNumChosenListener(new WishListNumChooseDialogFragment.NumChosenListener() {
                    @Override
                    public void onNumChosen(long num) {
                        giftCount = num;
                        giftNumTv.setText(String.valueOf(giftCount));
                        giftNumTv.setTextColor(getResources().getColor(R.color.white));
                    }
                });
                numChooseDialogFragment.showDialog(getChildFragmentManager());
                break;
            case R.id.thanksChooseView:
                WishListReplyChooseDialogFragment thanksChooseDialogFragment = new WishListReplyChooseDialogFragment();
                thanksChooseDialogFragment.setReplyChosenListener(new WishListReplyChooseDialogFragment.OnReplyChosenListener() {
                    @Override
                    public void onReplySelected(String reply) {
                        thanksText = reply;
                        thanksWayTv.setText(thanksText);
                        thanksWayTv.setTextColor(getResources().getColor(R.color.white));
                    }
                });
                thanksChooseDialogFragment.showDialog(getChildFragmentManager());
                break;
            case R.id.closeView:
                dismiss();
                break;
            case R.id.sendView:
                // Checks run in the order gift, count, thanks reply. The first missing item shows
                // its toast and nothing is sent.
                if (selectedGift == null) {
                    showToast("请选择礼物");
                    return;
                }
                if (giftCount == 0) {
                    showToast("请选择礼物数量");
                    return;
                }
                if (StringUtils.isEmptyOrNull(thanksText)) {
                    showToast("请选择感谢方式");
                    return;
                }
                // Only the template id of the chosen gift is passed, together with the count and
                // the reply text.
                presenter.addWish(selectedGift.getGiftTemplateId(), giftCount, thanksText);
                break;
            case R.id.helpImg2:
            case R.id.helpView:
                ReminderDialog reminderDialog = new ReminderDialog(getActivity());
                reminderDialog.show();
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a target id the method returns before loading or wiring anything, which leaves
        // userInfo, the adapter and the key listener unset.
        targetUserId = getArguments().getString("targetUserId");
        if (StringUtils.isEmptyOrNull(targetUserId)) {
            return;
        }
        userInfo = MyApplication.getInstance().getUserInfo();
        presenter.loadWishList(targetUserId);
        // Back while composing cancels the draft and returns to the list panels instead of closing
        // the dialog. Returning true consumes the key, while false lets the dialog close as usual.
        // Only ACTION_DOWN is matched, so one press resets once.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (addingWishLayout.getVisibility() == View.VISIBLE) {
                        resetWishView();
                        return true;
                    }
                }
                return false;
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        wishAdapter = new WishGiftAdapter(userInfo.getSex());
        recyclerView.setAdapter(wishAdapter);

        // Handles clicks on child views inside a row. The check icon asks for confirmation and
        // then deletes that wish by its id. The trace text asks for a gift count and sends the
        // wish's gift template to the target user.
        wishAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View itemView, int position) {
                WishData wishData = (WishData) baseQuickAdapter.getItem(position);

                // A position that yields no item is ignored.
                if (wishData == null) {
                    return;
                }
                int id = itemView.getId();
                if (id == R.id.iv_check) {
                    new ConfirmDialog(getActivity(), new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            presenter.deleteWish(wishData.getWishlistId());
                        }

                        @Override
                        public void cancel() {

                        }
                    }, "确定删除心愿一？删除后所有人的进度将失效").show();
                } else if (id == R.id.tv_trace) {
                    GiftCountDialog giftCountDialog = new GiftCountDialog(getActivity(), new GiftCountDialog.GiftCountCallback() {
                        @Override
                        public void onCountSelected(int count) {
                            // The target id fills both user arguments of sendGift, and the chosen
                            // count is forwarded unchanged.
                            presenter.sendGift(targetUserId, targetUserId, wishData.getGiftTemplate(), count, 1, false, 0);
                        }

                        @Override
                        public void cancel() {

                        }
                    }, wishData.getGiftTemplate().getName(), wishData.getGiftTemplate().getLogo());
                    giftCountDialog.show();

                }
            }
        });
    }

    @Override
    public void onGiftIdsLoaded(List<String> ids) {

    }

    @Override
    public void onGiftMessage(String s) {
        showToast(s);
    }

    /**
     * Refresh, send start and send success all reload the list, so the progress shown on each wish
     * stays current.
     */
    @Override
    public void onGiftRefresh() {
        presenter.loadWishList(targetUserId);
    }

    @Override
    public void onGiftSendFail(String message) {
        showToast(message);
    }

    @Override
    public void onGiftError(String message) {
        showToast(message);
    }

    @Override
    public void onGiftSendStart() {
        presenter.loadWishList(targetUserId);
    }

    @Override
    public void onGiftBoxClosed() {
        // The recharge dialog is opened as a child of this fragment.
        RechargeDialogFragment dialog = new RechargeDialogFragment();
        dialog.show(getChildFragmentManager(), "RechargeDialogFragment");
    }

    @Override
    public void onGiftUnused(String message) {

    }

    public void setGiftSentListener(GiftSentListener giftSentListener) {
        this.giftSentListener = giftSentListener;
    }

    @Override
    public void onGiftSent(GiftTemplateData giftTemplate, GiftSendData giftSendData) {
        // The listener is notified before the reload and before any reward dialog.
        if (giftSentListener != null) {
            giftSentListener.onFinished();
        }
        presenter.loadWishList(targetUserId);
        // A reward dialog appears only when the send result lists bag gifts; a null or empty list
        // ends the method here.
        if (giftSendData.getBagGiftInfoList() == null || giftSendData.getBagGiftInfoList().isEmpty()) {
            return;
        }
        GiftRewardDialog giftRewardDialog = new GiftRewardDialog(getActivity());
        giftRewardDialog.setData(giftSendData.getTotalFragmentsCount(), giftSendData.getBagGiftInfoList());
        giftRewardDialog.show();
    }

    @Override
    public void onWishListLoaded(List<WishData> wishDataList) {
        // The list is stored before resetWishView runs so that hasWishes sees the new data. The
        // adapter receives the same list instance.
        this.wishes = wishDataList;
        wishAdapter.setNewData(wishDataList);
        resetWishView();
    }

    /**
     * Callback for hosts that need to react after a gift has been sent from this dialog.
     */
    public interface GiftSentListener {
        void onFinished();
    }
}
