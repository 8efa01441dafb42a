/*
 * Shows one user's dynamics as a paged list, loading each page from the presenter with
 * lastTimestamp as the cursor, and decides in showDynamicList how many items and which footers the
 * viewer may see. initView reads the user and video flag from the arguments, wires item, child and
 * load-more clicks, registers for EventBus events and sends the first load with the cursor at "0".
 * Like and gift taps store clickedPosition before calling out, and updateLikeState and the gift
 * dialog's callback later update the row at that stored position. A DynamicRefreshEvent resets the
 * cursor and reloads, but only when the viewed user is the signed-in user.
 */
package com.norviza.clubprogram.view.my.fragment;

import app.chat.MemberCache;
import app.dialog.TwoButtonDialog;
import event.DynamicRefreshEvent;
import event.GiftSentEvent;
import event.UserEvent;
import app.mvp.club.UserDynamicPresenter;
import app.mvp.club.UserDynamicView;
import app.util.AppUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.club.activity.ChatActivity;
import com.norviza.clubprogram.view.community.activity.CommunityDetailActivity;
import com.norviza.clubprogram.view.main.activity.VideoActivity;
import com.norviza.clubprogram.view.microphone.GiftDialogFragment;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.view.my.adapter.MyDynamicAdapter;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class UserDynamicFragment extends BaseMvpFragment<UserDynamicPresenter> implements UserDynamicView {

    @BindView(R.id.rv_dynamic)
    RecyclerView rvDynamic;

    /**
     * Initial backing list given to the adapter; after that, what is shown changes through the
     * adapter's setNewData and addData calls.
     */
    private List<DynamicData> dynamicList = new ArrayList<>();
    private MyDynamicAdapter adapter;
    /**
     * Paging cursor passed to loadDynamics; "0" marks the first page, so showDynamicList replaces
     * rows when it is "0" and appends otherwise, then moves it to the last returned item's top
     * timestamp.
     */
    private String lastTimestamp = "0";

    private UserData userData;
    private TextView tvChat;

    /**
     * Filter passed unchanged to every loadDynamics call; read from the arguments with 0 as the
     * default.
     */
    private int isVideo = 0;

    /**
     * Packs the flag and user under the keys "isVideo" and "userData", which initView reads back;
     * UserData travels as a Serializable.
     */
    public static UserDynamicFragment newInstance(int isVideo, UserData userData) {
        Bundle bundle = new Bundle();
        UserDynamicFragment f = new UserDynamicFragment();
        bundle.putInt("isVideo", isVideo);
        bundle.putSerializable("userData", userData);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_dynamic;
    }

    @Override
    protected UserDynamicPresenter createPresenter() {
        return new UserDynamicPresenter();
    }

    /**
     * Left empty because the first load is sent at the end of initView.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        super.initView();
        // Registered before the null check below, so the fragment is subscribed even when the user
        // is missing and the list is never set up.
        EventBus.getDefault().register(this);
        userData = (UserData) getArguments().getSerializable("userData");
        isVideo = getArguments().getInt("isVideo", 0);
        // Without a user the adapter stays null and no request is sent.
        if (userData == null)
            return;
        rvDynamic.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyDynamicAdapter(dynamicList, true, false);
        adapter.setHeaderAndEmpty(true);
        rvDynamic.setAdapter(adapter);
        // The empty layout shows whenever the adapter holds no data, for example after an empty
        // first page.
        adapter.setEmptyView(R.layout.empty_layout, rvDynamic);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DynamicData item = (DynamicData) adapter.getItem(position);
                // Opens the detail screen for the tapped dynamic by its id.
                CommunityDetailActivity.start2(context, item.getDynamicId());
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DynamicData dynamic = (DynamicData) UserDynamicFragment.this.adapter.getData().get(position);
                if (dynamic == null) return;
                switch (view.getId()) {
                    case R.id.tv_like:
                        // Stored so updateLikeState, called back by the presenter, knows which row
                        // to change.
                        clickedPosition = position;
                        // Sends the toggled state: 0 when isLike is 1, otherwise 1.
                        presenter.likeDynamic(dynamic.getDynamicId(), dynamic.getIsLike() == 1 ? 0 : 1);
                        break;
                    case R.id.tvSendGift:
                        // Gifting one's own dynamic stops here with a toast, before
                        // clickedPosition is touched.
                        if (MyApplication.getInstance().getUserInfo().getUserId().equals(dynamic.getUserId())) {
                            showToast("不能对自己送礼");
                            return;
                        }
                        clickedPosition = position;
                        String uid = dynamic.getUserId();
                        String dynamicId = dynamic.getDynamicId();
                        dynamic.getUserBox().getSex();
                        MyApplication.getInstance().getUserInfo().getSex();
                        // A signed-in user with sex code 1 must have a nonzero vip value, or a
                        // two-button dialog opens whose action shows the recharge dialog.
                        if (MyApplication.getInstance().getUserInfo().getSex() == 1) {
                            if (MyApplication.getInstance().getUserInfo().getVip() == 0) {
                                new TwoButtonDialog(getActivity(), () -> showRechargeDialog()).show();
                                return;
                            }
                        } else {
                            // Otherwise an author with sex code 1 and vip 0 cannot receive a gift,
                            // and a toast ends the tap.
                            if (dynamic.getSex() == 1) {
                                if (dynamic.getVip() == 0) {
                                    showToast("非VIP男用户无法接收礼物");
                                    return;
                                }
                            }
                        }

                        // The listener either opens recharge when the dialog asks to dismiss, or
                        // applies the sent gift to the tapped row.
                        GiftDialogFragment giftDialog = GiftDialogFragment.newInstanceWithFrom(uid, dynamicId, 2, false,5);
                        giftDialog.setListener(new GiftDialogFragment.GiftActionListener() {
                            @Override
                            public void onDismissRequested() {
                                showRechargeDialog();
                            }

                            @Override
                            public void onSendGift(GiftTemplateData giftTemplateData, int count, GiftSendData giftSendData) {
                                showToast("送礼成功");
                                // Broadcasts the send for other subscribers; this fragment has no
                                // handler for GiftSentEvent.
                                EventBus.getDefault().post(new GiftSentEvent());
                                if (dynamic.getIsSendGift() == 0) {
                                    dynamic.setIsSendGift(1);
                                }
                                // Diamond totals are strings computed with AppUtils: the gift's
                                // diamond value times count is added to receiveDiamond, so a
                                // 10-diamond gift sent 3 times adds the product of 10 and 3 to the
                                // stored total.
                                String subGiftDiamond = AppUtils.multiply(String.valueOf(giftTemplateData.getDiamond()), String.valueOf(count));
                                String receiveDiamond = AppUtils.add(dynamic.getReceiveDiamond(), subGiftDiamond);
                                dynamic.setReceiveDiamond(receiveDiamond);
                                // Writes the changed item back at clickedPosition so the row
                                // redraws.
                                UserDynamicFragment.this.adapter.setData(clickedPosition, dynamic);

                                // When author and sender differ in sex code, MemberCache gets an
                                // entry built from the dynamic's userBox fields if it has none for
                                // this user or its nickname is empty.
                                boolean isSameSex = dynamic.getUserBox().getSex() == MyApplication.getInstance().getUserInfo().getSex();
                                if (!isSameSex) {
                                    MemberData memberData = (MemberData) MemberCache.getInstance().getMembers().get(dynamic.getUserId());
                                    if (memberData == null || TextUtils.isEmpty(memberData.getNickname())) {
                                        memberData = new MemberData(dynamic.getUserId(), dynamic.getUserBox().getNickname(),
                                                dynamic.getUserBox().getAvatar(), dynamic.getUserBox().getSex(), dynamic.getUserBox().getCharmValue(), dynamic.getUserBox().getVip());
                                        MemberCache.getInstance().addMember(memberData);
                                    }
                                }
                            }
                        });
                        giftDialog.show(getChildFragmentManager(), "GiftDialogFragment");
                        break;
                    case R.id.playVideoFrame:
                        // A photo field holding the literal text "null" means nothing to play, so
                        // the tap is ignored.
                        if ("null".equals(dynamic.getPhoto()))
                            return;
                        // The animation and loading views inside the tapped child are handed to
                        // the host activity, which runs the playback.
                        LottieAnimationView animationView = view.findViewById(R.id.av);
                        ImageView ivLoading = view.findViewById(R.id.img);
                        // The cast expects a UserHomepageActivity host; with no host attached the
                        // tap does nothing.
                        UserHomepageActivity activity = (UserHomepageActivity) getActivity();
                        if (activity == null)
                            return;
                        activity.playDynamicVoice(dynamic, animationView, ivLoading);
                        break;
                    case R.id.videoTip:
                        // The photo field's value is played as a video URL.
                        VideoActivity.launchWithVideoUrl(getActivity(), dynamic.getPhoto());
                        break;
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Ignores a load-more callback that arrives without a presenter.
                if (presenter == null)
                    return;
                // Requests the page after lastTimestamp, which showDynamicList advanced when the
                // previous page arrived.
                presenter.loadDynamics(userData.getUserInfo().getUserId(), lastTimestamp, isVideo);
            }
        }, rvDynamic);

        // First page request, sent while lastTimestamp is still "0".
        presenter.loadDynamics(userData.getUserInfo().getUserId(), lastTimestamp, isVideo);
    }

    @Override
    public void onLoadStart() {

    }

    /**
     * Row index of the last like or gift tap, shared by the click handler, updateLikeState and the
     * gift callback.
     */
    private int clickedPosition;

    @Override
    public void updateLikeState(int state) {
        // Returns without change if no item sits at the stored position.
        DynamicData item = adapter.getItem(clickedPosition);
        if (item == null)
            return;
        item.setIsLike(state);
        // State 1 adds one like and any other state removes one, floored at zero: a count of 0
        // with state 0 gives max(0, -1) = 0.
        item.setLikeCount(Math.max(0, item.getLikeCount() + (state == 1 ? 1 : -1)));
        adapter.setData(clickedPosition, item);
    }

    @Override
    public void showDynamicList(List<DynamicData> list) {
        //动态为0直接加载结束
        if (list.size() == 0) {
            // An empty first page clears the list so the empty view shows, while an empty later
            // page keeps what is loaded; either way paging ends and the cursor stays as it was.
            if ("0".equals(lastTimestamp)) {
                adapter.setNewData(new ArrayList<>());
            }
            adapter.loadMoreEnd();
            return;
        }
        //自己看自己  全部可见
        if (userData.getUserInfo().getUserId().equals(MyApplication.getInstance().getUserInfo().getUserId())) {
            // First page replaces, later pages append, and paging stays open.
            if ("0".equals(lastTimestamp)) {
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }
            adapter.loadMoreComplete();
        } else {
            // When viewer and owner share a sex code, at most three items are shown, always as a
            // fresh list, and paging ends.
            if (userData.getUserInfo().getSex() == MyApplication.getInstance().getUserInfo().getSex()) {
                // With more than three items, the loop keeps indexes 0, 1 and 2 and sets a footer:
                // five items give three rows plus the footer, with load more switched off.
                if (list.size() > 3) {
                    List<DynamicData> temp = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        if (i < 3) {
                            temp.add(list.get(i));
                        }
                        if (i == 2) {
                            break;
                        }
                    }
                    adapter.setNewData(temp);
                    View footView = LayoutInflater.from(context).inflate(R.layout.layout_zone_recycleview_footview, rvDynamic, false);
                    adapter.setFooterView(footView);
                    adapter.setEnableLoadMore(false);
                } else {
                    adapter.setNewData(list);
                }
                adapter.loadMoreEnd();
            } else {
                // With a different sex code, a talk relation value of 1 unlocks normal paging.
                if (userData.getUserInfo().getIsTalkRelation() == 1) {
                    // Footers left by an earlier restricted render are removed before normal rows
                    // are shown.
                    if (adapter.getFooterLayoutCount() >= 1) {
                        adapter.removeAllFooterView();
                    }
                    if ("0".equals(lastTimestamp)) {
                        adapter.setNewData(list);
                    } else {
                        adapter.addData(list);
                    }
                    adapter.loadMoreComplete();
                } else {
                    // Without a talk relation, at most three rows are shown, plus a chat footer
                    // that opens ChatActivity for this user with an id prefixed "co.user.".
                    if (list.size() > 3) {
                        List<DynamicData> temp = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            if (i < 3) {
                                temp.add(list.get(i));
                            }
                            if (i == 2) {
                                break;
                            }
                        }
                        adapter.setNewData(temp);
                        View footView = LayoutInflater.from(context).inflate(R.layout.layout_zone_recycleview_footview, rvDynamic, false);
                        // addFooterView stacks both footers here, while the short-list case below
                        // uses setFooterView for the single chat footer.
                        adapter.addFooterView(footView);
                        View footFrl = LayoutInflater.from(context).inflate(R.layout.dynamic_buttom_nochat_youmen, rvDynamic, false);
                        adapter.addFooterView(footFrl);
                        tvChat = footFrl.findViewById(R.id.tv_chat);
                        tvChat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ChatActivity.startChatFrom(activity, "co.user." + userData.getUserInfo().getUserId(), 5);

                            }
                        });
                    } else {
                        adapter.setNewData(list);
                        View footView = LayoutInflater.from(context).inflate(R.layout.dynamic_buttom_nochat_youmen, rvDynamic, false);
                        adapter.setFooterView(footView);
                        tvChat = footView.findViewById(R.id.tv_chat);
                        tvChat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ChatActivity.startChatFrom(activity, "co.user." + userData.getUserInfo().getUserId(), 5);
                            }
                        });
                    }
                    // Paging ends for every list in this branch.
                    adapter.setEnableLoadMore(false);
                    adapter.loadMoreEnd();
                }
            }
        }

        // The cursor moves to the last item of the full returned list, even when only three were
        // shown: five items move it to the fifth item's top timestamp.
        lastTimestamp = list.get(list.size() - 1).getTopTimestamp();
    }

    /**
     * Opens the recharge dialog as a child fragment; it is reached from the VIP gate and from the
     * gift dialog's dismiss request.
     */
    private void showRechargeDialog() {
        RechargeDialogFragment rechargeDialog = RechargeDialogFragment.newInstance("0");
        rechargeDialog.show(getChildFragmentManager(), "RechargeDialogFragment");
    }

    @Override
    public void onDestroy() {
        // Unregisters only when registered, pairing the register call in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(UserEvent event) {
        throw null;
    }

    @Subscribe
    public void onEvent(DynamicRefreshEvent event) {
        // Only the owner's own page reloads, with the cursor reset to "0" so showDynamicList
        // replaces the rows instead of appending.
        if (MyApplication.getInstance().getUserInfo().getUserId().equals(userData.getUserInfo().getUserId())) {
            lastTimestamp = "0";
            presenter.loadDynamics(userData.getUserInfo().getUserId(), lastTimestamp, isVideo);
        }
    }
}
