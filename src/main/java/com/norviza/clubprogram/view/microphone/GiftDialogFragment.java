/*
 * Shows a bottom-anchored gift picker that loads gift categories through GiftChoosePresenter,
 * shows them as tabs and lets the user send a gift or a lucky bag to a target. It works either in
 * default mode (string ids, target type, chat flag and origin code) or in chat-order mode (numeric
 * user id and order id). Factory methods pack the target into arguments, which onViewCreated reads
 * before asking the presenter for scene templates; onSceneTemplates then builds the tabs, selects
 * one and fills the eight-per-page gift grid. Sends go to the presenter, which calls back
 * onGiftSendResult or onGiftSendData; gifts with a cartoon URL wait for the cartoon through a
 * Handler before the listener hears of the send and the dialog dismisses. giftCount, selectedGift,
 * selectedLuckyBag and the pending cartoon fields are shared across these steps, and setListener
 * must be called before any send completes because listener is used without a check.
 */
package com.norviza.clubprogram.view.microphone;

import app.util.ConstantPrefs;
import app.util.ImageLoader;
import app.util.StringUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.easemob.domain.EaseUser;
import com.norviza.clubprogram.entiy.PubGiftResultBean;
import com.norviza.clubprogram.entiy.club.GiftSceneTemplateData;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.club.activity.LuckyBagDetailActivity;
import com.norviza.clubprogram.view.club.adapter.GiftSceneTitleAdapter;
import com.norviza.clubprogram.widget.RechargeDialogFragment;
import com.norviza.clubprogram.widget.RoundRectLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import model.GiftNumberItem;

import presenter.GiftChooseView;
import presenter.GiftChoosePresenter;

import app.dialog.ConfirmDialog2;
import app.dialog.GiftRewardDialog;
import app.dialog.TwoButtonDialog;

/**
 * 礼物选择弹窗
 */
public class GiftDialogFragment extends BaseMvpDialogFragment<GiftChoosePresenter> implements GiftChooseView {

    /**
     * Callbacks to the host. onSendGift fires after a send completes, after the cartoon if there
     * is one, with the value giftCount holds at that moment. onDismissRequested fires from
     * onGiftDialogClosed before the dialog dismisses itself.
     */
    public interface GiftActionListener {
        /**
         * giftSendData is null on the non-cartoon path of onGiftSendResult; otherwise it is the
         * data passed to onGiftSendData or the stored pendingSendData.
         */
        void onSendGift(GiftTemplateData giftTemplateData, int count, GiftSendData giftSendData);
        void onDismissRequested();
    }

    @BindView(R.id.tabTitleRcv)
    RecyclerView tabTitleRcv;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.recyclerViewDot)
    RecyclerView recyclerViewDot;

    /**
     * Vertical list of preset quantities; the count label toggles it, and it is hidden again
     * whenever a tab changes or a quantity is picked.
     */
    @BindView(R.id.recyclerViewNumber)
    RecyclerView recyclerViewNumber;
    private GiftNumberAdapter numberAdapter;
    private final String tag = "GiftDialogFragment";
    /**
     * Mirrors the visibility of recyclerViewNumber so that the count label can toggle the list.
     */
    private boolean numberListShown = false;
    /**
     * Quantity for the next send, 1 by default. The number list and the lucky-bag buttons change
     * it, and the send callbacks read it again when they report to the listener.
     */
    private int giftCount = 1;

    /**
     * Index of the gift page last seen as first visible; it lets the scroll listener skip dot
     * updates while the page has not changed.
     */
    private int dotPosition = 0;

    @BindView(R.id.btn_recharge)
    TextView btn_recharge;
    @BindView(R.id.cartoonImg)
    ImageView cartoonImg;
    @BindView(R.id.assetView)
    LinearLayout assetView;
    @BindView(R.id.giftView)
    LinearLayout giftView;
    @BindView(R.id.imgFirstCharge)
    ImageView imgFirstCharge;

    /**
     * Target fields for default mode; in chat-order mode longTargetUserId and chatOrderId are used
     * instead.
     */
    private String targetUserId;
    private String targetId;
    /**
     * Gift that the send button sends. It is set to the first gift when a normal tab opens, then
     * to whichever gift the grid reports as selected.
     */
    private GiftTemplateData selectedGift;
    /**
     * First item of a lucky-bag tab; the 1/10/100 buttons send it.
     */
    private GiftTemplateData selectedLuckyBag;
    private GiftActionListener listener;

    @BindView(R.id.tvAssetDiamond)
    TextView tvAssetDiamond;
    @BindView(R.id.layoutSendGift)
    LinearLayout layoutSendGift;
    @BindView(R.id.layoutGift)
    RelativeLayout layoutGift;
    @BindView(R.id.layoutLuckyBox)
    LinearLayout layoutLuckyBox;
    @BindView(R.id.tv_gift_number)
    TextView tvGiftNumber;
    @BindView(R.id.luckyBagDesTv)
    TextView luckyBagDesTv;
    @BindView(R.id.luckyBagInfoLayout)
    RoundRectLayout luckyBagInfoLayout;

    /**
     * Mode values stored under "mode"; for every send they choose between presenter.sendGift and
     * presenter.sendChatOrderGift.
     */
    private static final int DEFAULT_MODE = 0;
    private static final int CHAT_ORDER_MODE = 1;

    private int from = 0;
    private boolean isChat;
    private int targetType;
    private int mode = DEFAULT_MODE;
    private long chatOrderId = 0L;
    private long longTargetUserId = 0L;
    private GiftSceneTitleAdapter titleAdapter;
    private List<GiftSceneTemplateData> sceneTemplates = new ArrayList<>();
    /**
     * Index of the highlighted tab. It stays -1 until the first selectTab call, so that call has
     * no previous tab to clear.
     */
    private int selectedTab = -1;
    /**
     * Created in onViewCreated and cleared in onDismiss. It drives the cartoon sequence with
     * message 20 (load the image) and message 21 (watch for the animation's end).
     */
    private Handler handler = null;
    /**
     * Set when a cartoon starts and cleared by the first animation-end callback, so the send is
     * reported and dismiss runs only once for each cartoon.
     */
    private boolean waitingForCartoon = false;
    /**
     * When true, onSceneTemplates opens the tab whose collection name is "守护" instead of the first
     * tab.
     */
    private boolean skipToGuard = false;

    /**
     * Null when no platform id was supplied; onViewCreated turns a stored 0 into null.
     */
    private Long targetPlatformId = null;


    /**
     * Opens a recharge dialog with no arguments; used as the confirm action of the VIP prompt.
     */
    private void showRechargeDialog(){
        RechargeDialogFragment dialogFragment = new RechargeDialogFragment();
        dialogFragment.show(getChildFragmentManager(), "RechargeDialogFragment");
    }

    /**
     * Chat-order factory. The user id is stored as a long under the same key the default factories
     * use for a string, and onViewCreated reads it with getLong because mode is CHAT_ORDER_MODE.
     */
    public static GiftDialogFragment newChatOrderInstance(long targetUserId, long chatOrderId) {
        Bundle args = new Bundle();
        GiftDialogFragment fragment = new GiftDialogFragment();
        args.putLong("targetUserId", targetUserId);
        args.putLong("chatOrderId", chatOrderId);
        args.putInt("mode", CHAT_ORDER_MODE);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newChatOrderInstance, plus a platform id that onViewCreated passes on to the
     * presenter.
     */
    public static GiftDialogFragment newChatOrderWithPlatformInstance(long targetUserId, long chatOrderId,
                                                                      Long platformId) {
        Bundle args = new Bundle();
        GiftDialogFragment fragment = new GiftDialogFragment();
        args.putLong("targetUserId", targetUserId);
        args.putLong("targetPlatformId", platformId);
        args.putLong("chatOrderId", chatOrderId);
        args.putInt("mode", CHAT_ORDER_MODE);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Default-mode factory with no "from" entry, so onViewCreated reads the origin code as 0.
     */
    public static GiftDialogFragment newInstance(String targetUserId, String targetId, int targetType, boolean isChat) {
        Bundle args = new Bundle();
        GiftDialogFragment fragment = new GiftDialogFragment();
        args.putString("targetUserId", targetUserId);
        args.putString("targetId", targetId);
        args.putInt("targetType", targetType);
        args.putBoolean("isChat", isChat);
        args.putInt("mode", DEFAULT_MODE);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Default-mode factory that also records the origin code. mode is put after setArguments and
     * still lands in the arguments, because the fragment holds the same Bundle object.
     */
    public static GiftDialogFragment newInstanceWithFrom(String targetUserId, String targetId, int targetType, boolean isChat, int from) {
        Bundle args = new Bundle();
        GiftDialogFragment fragment = new GiftDialogFragment();
        args.putString("targetUserId", targetUserId);
        args.putString("targetId", targetId);
        args.putInt("targetType", targetType);
        args.putBoolean("isChat", isChat);
        args.putInt("from", from);
        fragment.setArguments(args);
        args.putInt("mode", DEFAULT_MODE);
        return fragment;
    }


    /**
     * Default-mode factory that also carries a platform id and a serializable EaseUser;
     * onViewCreated hands both to the presenter.
     */
    public static GiftDialogFragment newInstanceWithEaseUser(String targetUserId, String targetId, int targetType, boolean isChat, int from, Long targetPlatformId, EaseUser easeUser) {
        Bundle args = new Bundle();
        GiftDialogFragment fragment = new GiftDialogFragment();
        args.putString("targetUserId", targetUserId);
        args.putString("targetId", targetId);
        args.putInt("targetType", targetType);
        args.putLong("targetPlatformId", targetPlatformId);
        args.putBoolean("isChat", isChat);
        args.putSerializable("easeUser", easeUser);
        args.putInt("from", from);
        fragment.setArguments(args);
        args.putInt("mode", DEFAULT_MODE);
        return fragment;
    }

    /**
     * Default-mode factory with a platform id but no origin code.
     */
    public static GiftDialogFragment newInstanceWithPlatform(String targetUserId, String targetId, int targetType, boolean isChat,
                                                             Long targetPlatformId) {
        Bundle args = new Bundle();
        GiftDialogFragment fragment = new GiftDialogFragment();
        args.putString("targetUserId", targetUserId);
        args.putString("targetId", targetId);
        args.putLong("targetPlatformId", targetPlatformId);
        args.putInt("targetType", targetType);
        args.putBoolean("isChat", isChat);
        args.putInt("mode", DEFAULT_MODE);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Default-mode factory whose skipToGuard flag makes the guard tab open first when the
     * templates arrive.
     */
    public static GiftDialogFragment newInstanceSkipToGuard(String targetUserId, String targetId, int targetType, boolean isChat,
                                                            boolean skipToGuard) {
        Bundle args = new Bundle();
        GiftDialogFragment fragment = new GiftDialogFragment();
        args.putString("targetUserId", targetUserId);
        args.putString("targetId", targetId);
        args.putInt("targetType", targetType);
        args.putBoolean("isChat", isChat);
        args.putBoolean("skipToGuard", skipToGuard);
        args.putInt("mode", DEFAULT_MODE);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_gift_dialog, null);
    }


    /**
     * Drops pending cartoon messages, including a delayed message 21, before the dialog goes away.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDismiss(dialog);
    }

    /**
     * Makes the dialog window fill the screen, aligned to the bottom, with a transparent
     * background and no animation. The layout's own dialogBackgroundView therefore covers the area
     * outside the panel and closes the dialog when tapped.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.DialogStyleNoAnim);
        // 去除内边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(window.getContext().getResources().getDisplayMetrics().widthPixels,
                window.getContext().getResources().getDisplayMetrics().heightPixels);
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * One handler serves every click; myInfo is read up front for the VIP check that the three
     * lucky-bag buttons use.
     */
    @OnClick({R.id.btn_recharge, R.id.tv_gift_number, R.id.btn_send_gift, R.id.imgFirstCharge,
            R.id.btn_lucky_bag_1, R.id.btn_lucky_bag_10, R.id.btn_lucky_bag_100, R.id.dialogBackgroundView, R.id.luckyBagDes})
    public void onViewClicked(View view) {
        UserInfo myInfo =MyApplication.getInstance().getUserInfo();
        switch (view.getId()) {
            case R.id.dialogBackgroundView:
                dismiss();
                break;
            case R.id.btn_recharge:
            case R.id.imgFirstCharge:
                RechargeDialogFragment rechargeDialogFragment = RechargeDialogFragment.newInstance("0");
                rechargeDialogFragment.show(getChildFragmentManager(),"RechargeDialogFragment");
                break;
            // Toggles the quantity list and keeps numberListShown in step with its visibility.
            case R.id.tv_gift_number:
                if (numberListShown) {
                    numberListShown = false;
                    recyclerViewNumber.setVisibility(View.GONE);
                } else {
                    numberListShown = true;
                    recyclerViewNumber.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_send_gift:
                // Users with sex 1 send at once. Other users must confirm first, unless the
                // boolean preference keyed by their user id followed by "sendGiftTip" is already
                // true.
                if (selectedGift != null) {
                    if (MyApplication.getInstance().getUserInfo().getSex() == 1) {
                        if (mode == DEFAULT_MODE) {
                            presenter.sendGift(targetUserId, targetId, selectedGift, giftCount, targetType,
                                    isChat, from);
                        } else {
                            presenter.sendChatOrderGift(longTargetUserId, selectedGift, giftCount, chatOrderId);
                        }
                    } else {
                        boolean isSentGift = ConstantPrefs.getBoolean2(
                                MyApplication.getInstance().getUserInfo().getUserId() + "sendGiftTip");
                        if (!isSentGift) {
                            // The confirmation text embeds giftCount and the gift name; cancel
                            // does nothing, so the gift dialog stays open.
                            ConfirmDialog2 dialog = new ConfirmDialog2(getActivity(), new ConfirmDialog2.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    if (mode == DEFAULT_MODE) {
                                        presenter.sendGift(targetUserId, targetId,
                                                selectedGift, giftCount, targetType, isChat, from);
                                    } else {
                                        presenter.sendChatOrderGift(longTargetUserId, selectedGift, giftCount, chatOrderId);
                                    }
                                }

                                @Override
                                public void cancel() {
                                }
                            }, "确认赠送【" + giftCount + "】个" + selectedGift.getName() + "？");
                            dialog.show();
                        } else {
                            if (mode == DEFAULT_MODE) {
                                presenter.sendGift(targetUserId, targetId, selectedGift, giftCount, targetType,
                                        isChat, from);
                            } else {
                                presenter.sendChatOrderGift(longTargetUserId, selectedGift, giftCount, chatOrderId);
                            }
                        }
                    }
                }
                break;
            // Each lucky-bag button sends selectedLuckyBag with a fixed count of 1, 10 or 100. It
            // returns early if no lucky-bag tab has been opened, and users with sex 1 and vip 0
            // get the VIP prompt instead of a send.
            case R.id.btn_lucky_bag_1:
                giftCount = 1;
                if (selectedLuckyBag == null) return;
                if (myInfo.getSex() == 1 && myInfo.getVip() == 0) {
                    showVipRequiredDialog();
                    return;
                }
                if (mode == DEFAULT_MODE) {
                    presenter.sendGift(targetUserId, targetId, selectedLuckyBag, giftCount, targetType,
                            isChat, from);
                } else {
                    presenter.sendChatOrderGift(longTargetUserId, selectedLuckyBag, giftCount, chatOrderId);
                }
                break;
            case R.id.btn_lucky_bag_10:
                if (selectedLuckyBag == null) return;
                if (myInfo.getSex() == 1 && myInfo.getVip() == 0) {
                    showVipRequiredDialog();
                    return;
                }
                giftCount = 10;
                if (mode == DEFAULT_MODE) {
                    presenter.sendGift(targetUserId, targetId, selectedLuckyBag, giftCount, targetType,
                            isChat, from);
                } else {
                    presenter.sendChatOrderGift(longTargetUserId, selectedLuckyBag, giftCount, chatOrderId);
                }
                break;
            case R.id.btn_lucky_bag_100:
                if (selectedLuckyBag == null) return;
                if (myInfo.getSex() == 1 && myInfo.getVip() == 0) {
                    showVipRequiredDialog();
                    return;
                }
                giftCount = 100;
                if (mode == DEFAULT_MODE) {
                    presenter.sendGift(targetUserId, targetId, selectedLuckyBag, giftCount, targetType,
                            isChat, from);
                } else {
                    presenter.sendChatOrderGift(longTargetUserId, selectedLuckyBag, giftCount, chatOrderId);
                }
                break;
            // Opens the lucky-bag detail screen for the gift currently selected in the grid,
            // passing its template id as "bagTemplateId".
            case R.id.luckyBagDes:
                Intent intent = new Intent(getContext(), LuckyBagDetailActivity.class);
                intent.putExtra("bagTemplateId", selectedGift.getGiftTemplateId());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvAssetDiamond.setText(MyApplication.getInstance().getUserInfo().getAssetDiamond());

        // The mode argument decides which set of target fields is filled; the other set keeps its
        // defaults.
        mode = getArguments().getInt("mode");
        if (mode == DEFAULT_MODE) {
            targetUserId = getArguments().getString("targetUserId");
            targetId = getArguments().getString("targetId");
            targetType = getArguments().getInt("targetType");
            isChat = getArguments().getBoolean("isChat");
            from = getArguments().getInt("from", 0);
        } else {
            longTargetUserId = getArguments().getLong("targetUserId");
            chatOrderId = getArguments().getLong("chatOrderId");
        }

        // getLong returns 0 when the key is absent, so 0 is treated as "no platform".
        targetPlatformId = getArguments().getLong("targetPlatformId");
        if (targetPlatformId == 0) {
            targetPlatformId = null;
        }
        skipToGuard = getArguments().getBoolean("skipToGuard", false);

        // The EaseUser is null unless the fragment was built with newInstanceWithEaseUser.
        presenter.setEaseUser((EaseUser) getArguments().getSerializable("easeUser"));
        presenter.setTargetPlatformId(targetPlatformId);
        presenter.loadGiftSceneTemplates();

        // 只有 sex 为 1 的用户才显示钻石余额
        if (MyApplication.getInstance().getUserInfo().getSex() == 1) {
            // Only this branch shows the diamond balance and the recharge entry points.
            assetView.setVisibility(View.VISIBLE);
            btn_recharge.setVisibility(View.VISIBLE);
            UserData userData = MyApplication.getInstance().getUserData();
            UserInfo userInfo = MyApplication.getInstance().getUserInfo();
            // When the promo flag is 1 and the user registered within the last 24 hours, the
            // first-charge image replaces the recharge button.
            if (userData.getShowFirstPayPromo() == 1) {
                // 注册时间在0~24小时内，展示首充，这时不展示去充值
                long registerTime = 0L;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    // gmtCreate is parsed as "yyyy-MM-dd HH:mm:ss". If parsing fails, registerTime
                    // stays 0, the elapsed time is far above 24 hours and the recharge button is
                    // shown.
                    registerTime = sdf.parse(userInfo.getGmtCreate()).getTime();
                } catch (ParseException e) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("register time parse failed, ");
                    sb.append("Time:");
                    sb.append(userInfo.getGmtCreate());
                }
                // 24 * 3600 * 1000 is 86,400,000 ms. For example, a user who registered 10 hours
                // ago gives 36,000,000 ms, which passes the check and shows the first-charge
                // image.
                if ((System.currentTimeMillis() - registerTime) <= 24 * 3600 * 1000) {
                    imgFirstCharge.setVisibility(View.VISIBLE);
                    btn_recharge.setVisibility(View.GONE);
                } else {
                    imgFirstCharge.setVisibility(View.GONE);
                    btn_recharge.setVisibility(View.VISIBLE);
                }
            } else {
                imgFirstCharge.setVisibility(View.GONE);
                btn_recharge.setVisibility(View.VISIBLE);
            }
        } else {
            // Users whose sex is not 1 see neither the balance nor any recharge entry.
            assetView.setVisibility(View.GONE);
            btn_recharge.setVisibility(View.GONE);
            imgFirstCharge.setVisibility(View.GONE);
        }

        // Horizontal tab strip; tapping a tab goes through selectTab.
        titleAdapter = new GiftSceneTitleAdapter();
        LinearLayoutManager titleLayoutManager = new LinearLayoutManager(getContext());
        titleLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabTitleRcv.setLayoutManager(titleLayoutManager);
        tabTitleRcv.setAdapter(titleAdapter);
        titleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectTab(position);
            }
        });

        // Snap helper on the horizontal gift pager, so scrolling settles on a page instead of
        // stopping between pages.
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(recycleView);

        // Message 20 hides the gift panel, shows cartoonImg and loads the URL, then posts message
        // 21 one second after loading. Message 21 limits an APNG to one loop and, when it ends,
        // reports the pending gift to the listener and dismisses.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 20:
                        cartoonImg.setVisibility(View.VISIBLE);
                        waitingForCartoon = true;
                        giftView.setVisibility(View.GONE);
                        Bundle data = msg.getData();
                        String url = data.getString("url");
                        ImageLoader.loadCartoon(cartoonImg, url, new ImageLoader.CartoonLoadCallback() {
                            @Override
                            public void onLoaded() {
                                handler.sendEmptyMessageDelayed(21, 1000);
                            }
                        });
                        // Returns so that message 20 is not passed on to super.handleMessage.
                        return;
                    case 21:
                        Drawable drawable = cartoonImg.getDrawable();
                        // Only an APNGDrawable gets the end callback that reports the send and
                        // dismisses the dialog.
                        if (drawable instanceof APNGDrawable) {
                            APNGDrawable apngDrawable = (APNGDrawable) drawable;
                            apngDrawable.setLoopLimit(1);
                            apngDrawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                                @Override
                                public void onAnimationEnd(Drawable drawable) {
                                    super.onAnimationEnd(drawable);
                                    // Ignores any repeat end callback after the first one has
                                    // reported the send.
                                    if (!waitingForCartoon) {
                                        return;
                                    }
                                    waitingForCartoon = false;
                                    // Clears the static grid selection before reporting; the gift
                                    // and send data are the ones parked by the send callback that
                                    // started this cartoon.
                                    GiftAdapter.selectedGiftId = 0;
                                    listener.onSendGift(pendingCartoonGift, giftCount, pendingSendData);
                                    dismiss();
                                }
                            });
                        }
                        break;
                }
                super.handleMessage(msg);
            }
        };

        // Sets a corner radius of 100 on the lucky-bag description strip.
        luckyBagInfoLayout.setCornerRadius(100);
    }

    /**
     * Must be called before a send finishes or the presenter closes the dialog, because both paths
     * call the listener directly.
     */
    public void setListener(GiftActionListener listener) {
        this.listener = listener;
    }

    /**
     * Close requested by the presenter: the host is told first, then the dialog dismisses.
     */
    @Override
    public void onGiftDialogClosed() {
        listener.onDismissRequested();
        this.dismiss();
    }

    /**
     * Writes the new balance into the app's cached UserData and stores it back. The label is
     * refreshed only if the view is bound.
     */
    @Override
    public void updateDiamond(String diamond) {
        UserData userData = MyApplication.getInstance().getUserData();
        UserInfo userInfo = userData.getUserInfo();
        userInfo.setAssetDiamond(diamond);

        MyApplication.getInstance().setUserData(userData);

        if (tvAssetDiamond != null) {
            tvAssetDiamond.setText(MyApplication.getInstance().getUserInfo().getAssetDiamond());
        }
    }

    /**
     * Stored on the result path together with pendingCartoonGift.
     */
    private PubGiftResultBean pendingResult;

    /**
     * Gift whose cartoon is playing; it is reported to the listener when the APNG ends.
     */
    private GiftTemplateData pendingCartoonGift;

    /**
     * Send data that onGiftSendData stored for a cartoon gift; it is passed to the listener after
     * the cartoon ends.
     */
    private GiftSendData pendingSendData;

    /**
     * Removes any queued message 21 from an earlier cartoon before queuing message 20, so an old
     * end watcher is not attached to the new image.
     */
    private void playCartoon(String cartoonUrl) {
        handler.removeMessages(21);
        Message msg = new Message();
        msg.what = 20;
        Bundle bundle = new Bundle();
        bundle.putString("url", cartoonUrl);
        msg.setData(bundle);
        this.handler.sendMessage(msg);
    }

    /**
     * Two-button prompt whose positive action opens the recharge dialog.
     */
    private void showVipRequiredDialog() {
        new TwoButtonDialog(getActivity(), () -> showRechargeDialog()).show();
    }

    /**
     * Switches tabs and does nothing if the current tab is chosen again. It clears the old tab's
     * selected flag, marks the new tab, refreshes both rows, then shows either the lucky-bag panel
     * or the gift grid. For example, going from -1 to 0 changes only row 0.
     */
    private void selectTab(int position) {
        if (position == selectedTab) return;
        if (selectedTab != -1) {
            titleAdapter.getItem(selectedTab).setSelected(false);
            titleAdapter.notifyItemChanged(selectedTab);
        }
        selectedTab = position;

        titleAdapter.getItem(position).setSelected(true);
        titleAdapter.notifyItemChanged(selectedTab);

        // 判断是否为福袋分类（isLuck==1）
        if (isLuckyBag(sceneTemplates.get(position))) {
            // 福袋面板
            selectedLuckyBag = sceneTemplates.get(position).getList().get(0);
            // Lucky-bag tab: the grid and quantity list are hidden and the send row is made
            // INVISIBLE so it keeps its space; the bag buttons then send the tab's first item.
            layoutGift.setVisibility(View.GONE);
            layoutLuckyBox.setVisibility(View.VISIBLE);
            layoutSendGift.setVisibility(View.INVISIBLE);
            recyclerViewNumber.setVisibility(View.GONE);
        } else {
            // 普通礼物面板
            setupGiftList(sceneTemplates.get(position).getList() != null
                    ? sceneTemplates.get(position).getList() : new ArrayList<>());

            // Normal tab: the grid and the send row are shown and the quantity list is closed.
            layoutLuckyBox.setVisibility(View.GONE);
            layoutGift.setVisibility(View.VISIBLE);
            layoutSendGift.setVisibility(View.VISIBLE);
            recyclerViewNumber.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the paged grid. It selects the first gift, splits the list into pages of eight and
     * adds one dot per page, which follows the first visible page on scroll. For example, 19 gifts
     * give pages of 8, 8 and 3 and dots 0, 1 and 2; an empty list gives no pages and leaves
     * selectedGift unchanged.
     */
    private void setupGiftList(List<GiftTemplateData> templateDataList) {
        if (templateDataList.size() > 0) {
            GiftAdapter.selectedGiftId = templateDataList.get(0).getGiftTemplateId();
            selectedGift = templateDataList.get(0);
            // Gift type 1 shows the description strip; the selection listener below applies the
            // same rule to later picks.
            if (selectedGift.getGiftType() == 1) {
                luckyBagInfoLayout.setVisibility(View.VISIBLE);
                luckyBagDesTv.setText(selectedGift.getDescription());
            } else {
                luckyBagInfoLayout.setVisibility(View.GONE);
            }
        }

        List<List<GiftTemplateData>> giftTemplateList = new ArrayList<>();
        List<GiftTemplateData> newGiftList = null;
        // A page list is created on the first item and replaced once it holds 8 entries, so the
        // last partial page has to be added after the loop.
        for (GiftTemplateData data : templateDataList) {
            if (newGiftList == null) {
                newGiftList = new ArrayList<>();
            }
            if (newGiftList.size() != 8) {
                newGiftList.add(data);
            }
            if (newGiftList.size() == 8) {
                giftTemplateList.add(newGiftList);
                newGiftList = new ArrayList<>();
            }
        }
        // A list that is an exact multiple of 8 leaves an empty trailing list, which this check
        // skips; for example, 16 gifts give two pages, not three.
        if (newGiftList != null && newGiftList.size() != 0) {
            giftTemplateList.add(newGiftList);
        }
        GiftAdapter giftAdapter = new GiftAdapter(giftTemplateList);
        LinearLayoutManager giftListLayoutManager = new LinearLayoutManager(getActivity());
        giftListLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleView.setLayoutManager(giftListLayoutManager);
        recycleView.setAdapter(giftAdapter);
        giftAdapter.setOnGiftSelectedListener(new GiftAdapter.OnGiftSelectedListener() {
            @Override
            public void onGiftSelected(GiftTemplateData item) {
                selectedGift = item;
                if (selectedGift.getGiftType() == 1) {
                    luckyBagInfoLayout.setVisibility(View.VISIBLE);
                    luckyBagDesTv.setText(selectedGift.getDescription());
                } else {
                    luckyBagInfoLayout.setVisibility(View.GONE);
                }
            }
        });

        List<Integer> ics = new ArrayList<>();
        for (int i = 0; i < giftTemplateList.size(); i++) {
            ics.add(i);
        }
        DotAdapter dotAdapter = new DotAdapter(ics);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewDot.setLayoutManager(linearLayoutManager);
        recyclerViewDot.setAdapter(dotAdapter);
        // Dot selection follows the index of the first visible page; the guard avoids redundant
        // adapter updates while scrolling within one page.
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstItemPosition = giftListLayoutManager.findFirstVisibleItemPosition();
                if (dotPosition == firstItemPosition) return;
                dotPosition = firstItemPosition;
                dotAdapter.setSelectedPosition(dotPosition);
            }
        });
    }

    // 设置礼物数量列表
    private void setupNumberList() {
        // Fixed preset quantities, each paired with the label shown in the list.
        List<GiftNumberItem> numList = new ArrayList<>();
        numList.add(new GiftNumberItem(1, "一心一意"));
        numList.add(new GiftNumberItem(2, "好事成双"));
        numList.add(new GiftNumberItem(10, "十全十美"));
        numList.add(new GiftNumberItem(66, "一切顺利"));
        numList.add(new GiftNumberItem(188, "要抱抱"));
        numList.add(new GiftNumberItem(520, "我爱你"));
        numList.add(new GiftNumberItem(1314, "一生一世"));

        numberAdapter = new GiftNumberAdapter(numList);
        recyclerViewNumber.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewNumber.setAdapter(numberAdapter);
        // Picking a preset closes the list, stores the number in giftCount and shows it on the
        // count label. For example, choosing 520 makes the next normal send carry 520.
        numberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                numberListShown = false;
                recyclerViewNumber.setVisibility(View.GONE);
                GiftNumberItem selectedItem = (GiftNumberItem) adapter.getItem(position);
                giftCount = selectedItem.getNumber();
                tvGiftNumber.setText(giftCount + "");
            }
        });
    }

    /**
     * Receives the categories from the presenter and hands them to the tab strip. It opens the
     * guard tab when requested, falling back to index 0 if no name matches, and then builds the
     * quantity list.
     */
    @Override
    public void onSceneTemplates(List<GiftSceneTemplateData> data) {
        sceneTemplates = data;
        titleAdapter.setNewData(data);
        int selectTab = 0;
        if (skipToGuard) {
            for (int i = 0; i < data.size(); i++) {
                GiftSceneTemplateData sceneTemplateData = data.get(i);
                if ("守护".equals(sceneTemplateData.getCollectionName())) {
                    selectTab = i;
                    break;
                }
            }
            selectTab(selectTab);
        } else {
            selectTab(0);
        }
        setupNumberList();
    }

    /**
     * Result path. With a cartoon URL, the gift and result are parked and the cartoon plays before
     * anything is reported. Otherwise any lucky-bag rewards are shown in a GiftRewardDialog, the
     * static selection is cleared, the listener gets the gift with null send data, and the dialog
     * dismisses.
     */
    @Override
    public void onGiftSendResult(GiftTemplateData target, PubGiftResultBean result) {
        if (!StringUtils.isEmptyOrNull(target.getCartoonUrl())) {
            pendingCartoonGift = target;
            pendingResult = result;
            playCartoon(target.getCartoonUrl());
        } else {
            // 展示福袋礼物信息
            if (result.getBagGiftInfoList() != null && !result.getBagGiftInfoList().isEmpty()) {
                GiftRewardDialog giftRewardDialog = new GiftRewardDialog(getActivity());
                giftRewardDialog.setData(result.getTotalFragmentsCount(), result.getBagGiftInfoList());
                giftRewardDialog.show();
            }
            GiftAdapter.selectedGiftId = 0;
            listener.onSendGift(target, giftCount, null);
            dismiss();
        }
    }

    /**
     * True only for a non-empty list whose first item has isLuck 1; a null or empty list counts as
     * a normal tab.
     */
    private boolean isLuckyBag(GiftSceneTemplateData data) {
        return data.getList() != null && data.getList().size() > 0 && data.getList().get(0).getIsLuck() == 1;
    }

    /**
     * Supplies the presenter instance that the base class exposes as presenter.
     */
    @Override
    protected GiftChoosePresenter createPresenter() {
        return new GiftChoosePresenter();
    }

    /**
     * Follows the same flow as onGiftSendResult for the GiftSendData variant. The send data is
     * parked for the cartoon path and passed straight to the listener otherwise.
     */
    @Override
    public void onGiftSendData(GiftTemplateData target, GiftSendData result) {
        if (!StringUtils.isEmptyOrNull(target.getCartoonUrl())) {
            pendingCartoonGift = target;
            pendingSendData = result;
            playCartoon(target.getCartoonUrl());
        } else {
            // 展示福袋礼物信息
            if (result.getBagGiftInfoList() != null && !result.getBagGiftInfoList().isEmpty()) {
                GiftRewardDialog giftRewardDialog = new GiftRewardDialog(getActivity());
                giftRewardDialog.setData(result.getTotalFragmentsCount(), result.getBagGiftInfoList());
                giftRewardDialog.show();
            }
            GiftAdapter.selectedGiftId = 0;
            listener.onSendGift(target, giftCount, result);
            dismiss();
        }
    }
}
