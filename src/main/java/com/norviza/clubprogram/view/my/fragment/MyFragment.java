/*
 * Drives the personal profile tab: it shows the cached user's avatar, name, ID, level, diamond
 * balance and verification state, builds a grid of menu entries, and routes taps to other screens.
 * Data comes from the application-wide cache in MyApplication: the presenter reloads user data,
 * onUserDataLoaded saves it back, and updateUserInfoViews re-reads the cache to refill the header
 * and the menu. The menu is a list of beans keyed by an integer type, and every change to it goes
 * through addOrUpdateMenuItem or removeMenuItemByType on the UI thread, followed by a re-sort by
 * type and an adapter refresh. EventBus events patch single parts of the screen; registration
 * happens in initView and is undone in onDestroy.
 */
package com.norviza.clubprogram.view.my.fragment;

import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.ImageLoader;
import app.util.PermissionGroups;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.easemob.widget.MyFragmentMenuAdapter;
import com.norviza.clubprogram.entiy.BaseGiftInfoData;
import com.norviza.clubprogram.entiy.ForwardPlatformStatusData;
import com.norviza.clubprogram.entiy.GuardInfoData;
import com.norviza.clubprogram.entiy.MyFragmentMenuBean;
import com.norviza.clubprogram.entiy.RedPointBean;
import com.norviza.clubprogram.entiy.SingerInfoBean;
import com.norviza.clubprogram.entiy.community.SkillStatus;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserExtInfo;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.CertificationData;
import com.norviza.clubprogram.view.club.activity.MyAccountActivity;
import com.norviza.clubprogram.view.club.activity.MyBagActivity;
import com.norviza.clubprogram.view.main.activity.AccountWebviewActivity;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.my.activity.ApplyVideoGirlActivity;
import com.norviza.clubprogram.view.my.activity.AssetRecordActivity;
import com.norviza.clubprogram.view.my.activity.CashOutActivity;
import com.norviza.clubprogram.view.my.activity.CertificationCardActivity;
import com.norviza.clubprogram.view.my.activity.CommodityOrderListActivity;
import com.norviza.clubprogram.view.my.activity.DressUpMallActivity;
import com.norviza.clubprogram.view.my.activity.EditPersonalInfoActivity;
import com.norviza.clubprogram.view.my.activity.GuardMeActivity;
import com.norviza.clubprogram.view.my.activity.GuardWhoActivity;
import com.norviza.clubprogram.view.my.activity.MessageAgentDetailActivity;
import com.norviza.clubprogram.view.my.activity.MessageAgentListActivity;
import com.norviza.clubprogram.view.my.activity.SettingActivity;
import com.norviza.clubprogram.view.my.activity.SongOrderInActivity;
import com.norviza.clubprogram.view.my.activity.SongOrderOutActivity;
import com.norviza.clubprogram.view.my.activity.UploadVideoAvatarActivity;
import com.norviza.clubprogram.view.my.activity.UploadVideoAvatarStatusActivity;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.view.my.activity.VideoGirlStatusActivity;
import com.norviza.clubprogram.view.my.activity.VoiceRecordActivity;
import com.norviza.clubprogram.view.my.dialog.CertificationCardFragment;
import com.norviza.clubprogram.widget.AvatarFrameView;
import com.norviza.clubprogram.widget.GradientTextView;
import com.norviza.clubprogram.widget.GridSpaceItemDecoration;
import com.norviza.clubprogram.widget.RechargeDialogFragment;
import com.norviza.clubprogram.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import permission.PermissionRequester;

import live.LiveRoomManager;

import event.AssetChangeEvent;
import event.AvatarChangeEvent;
import event.CoinBalanceChangedEvent;
import event.LevelUpCardChangedEvent;
import event.MessageForwardChangedEvent;
import event.OrderChangedEvent;
import event.PayResultEvent;
import event.UserInfoRefreshEvent;

import org.greenrobot.eventbus.ThreadMode;

import mvp.MyFragmentPresenter;
import mvp.MyFragmentView;

public class MyFragment extends BaseMvpFragment<MyFragmentPresenter> implements MyFragmentView {

    private final String logTag = "MyFragment";

    @BindView(R.id.titleBar)
    RelativeLayout titleBar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.layoutVoiceItem)
    FrameLayout layoutVoiceItem;
    @BindView(R.id.layoutShareItem)
    ImageView layoutShareItem;

    @BindView(R.id.avatarFrameView)
    AvatarFrameView avatarFrameView;
    @BindView(R.id.tvName)
    GradientTextView tvName;
    @BindView(R.id.rlLevel)
    RelativeLayout rlLevel;
    @BindView(R.id.tvNewVersionNotice)
    TextView tvNewVersionNotice;
    @BindView(R.id.tvId)
    TextView tvId;
    @BindView(R.id.iv_boy_first_recharge)
    ImageView iv_boy_first_recharge;
    @BindView(R.id.tvVipLevel)
    ImageView tvVipLevel;
    @BindView(R.id.tvUserLevel)
    TextView tvUserLevel;
    @BindView(R.id.tvDiamondNumber)
    TextView tvDiamondNumber;
    @BindView(R.id.rlDiamond)
    RelativeLayout rlDiamond;
    @BindView(R.id.tvCertification)
    TextView tvCertification;
    @BindView(R.id.tvReason)
    TextView tvReason;
    @BindView(R.id.tvTitleDiamond)
    TextView tvTitleDiamond;
    @BindView(R.id.tvWithdraw)
    TextView tvWithdraw;
    @BindView(R.id.startLiveImg)
    ImageView startLiveImg;
    @BindView(R.id.accountHealthImg)
    ImageView accountHealthImg;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.layoutSingleShare)
    ImageView layoutSingleShare;

    @BindView(R.id.layoutGirlShare)
    LinearLayout layoutGirlShare;
    @BindView(R.id.layoutDiamond)
    LinearLayout layoutDiamond;

    @BindView(R.id.tvCopy)
    TextView tvCopy;

    /**
     * Snapshot of the cached user, reassigned on each updateUserInfoViews call; click handlers,
     * refreshSingerMenu and the event handlers read it, so it must be set before any of them runs.
     */
    private UserInfo userInfo;
    /**
     * Set at the end of initView from AppUtils.isSingleShareSupported; updateShareButtons and the
     * pay-result handler read it to decide whether the single share button or share item is shown.
     */
    private boolean isSingleShareEnabled = false;

    private MyFragmentMenuAdapter menuAdapter;
    /**
     * Backing list for the menu grid, kept with one entry per type by addOrUpdateMenuItem; it is
     * changed only inside runOnUiThread blocks, so all edits and adapter refreshes happen on the
     * main thread.
     */
    private List<MyFragmentMenuBean> menuBeans = new ArrayList<>();

    /**
     * 删除指定类型的菜单项
     *
     * @param type 菜单项类型
     */
    private void removeMenuItemByType(int type) {
        // Posted to the UI thread so removal cannot race with the other menu edits;
        // Activity.runOnUiThread runs the block at once when already on the main thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (MyFragmentMenuBean menuBean : menuBeans) {
                    if (menuBean.getType() == type) {
                        menuBeans.remove(menuBean);
                        // Breaking right after the removal is required: continuing the for-each
                        // over a list just modified would throw ConcurrentModificationException.
                        // Only the first entry with the type is removed.
                        break;
                    }
                }

                // Re-sorts and redraws even when no entry matched, which is harmless because the
                // list is unchanged.
                refreshMenu();
            }
        });
    }

    /**
     * 排序菜单项
     */
    private void sortMenuItems() {
        // 排序
        Collections.sort(menuBeans, new Comparator<MyFragmentMenuBean>() {
            @Override
            public int compare(MyFragmentMenuBean o1, MyFragmentMenuBean o2) {
                // Ascending by type, so the grid order follows the type numbers rather than
                // insertion order; for example entries added as types 7, 2, 10 end up shown as 2,
                // 7, 10.
                int flag = Integer.compare(o1.getType(), o2.getType());
                return flag;
            }
        });
    }

    /**
     * 刷新菜单
     */
    private void refreshMenu() {
        // Sorting and notifyDataSetChanged must run on the main thread because the adapter is
        // attached to a visible RecyclerView.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Sorting first means newly appended entries move into their type slot before the
                // grid redraws.
                sortMenuItems();
                menuAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 添加订单相关的菜单项
     */
    private void addOrderMenuItems() {
        // 我的订单
        addOrUpdateMenuItem(new MyFragmentMenuBean("我的订单", R.drawable.my_icon_order, 4, 0));

        // Starts from a zero count for type 4 so that a missing or empty red-point list clears any
        // badge left from an earlier call.
        List<RedPointBean> redPoints = MyApplication.getInstance().getRedPoints();
        if (redPoints == null)
            return;

        for (RedPointBean redPointBean : redPoints) {
            // Only this red-point type affects the orders entry; a count of zero or less writes a
            // zero count, and when several matching records exist the last one processed wins.
            if ("giver_shop_order:no_read".equals(redPointBean.getType())) {
                // 我的订单
                if (redPointBean.getCount() > 0) {
                    addOrUpdateMenuItem(new MyFragmentMenuBean("我的订单", R.drawable.my_icon_order, 4, redPointBean.getCount()));
                } else {
                    addOrUpdateMenuItem(new MyFragmentMenuBean("我的订单", R.drawable.my_icon_order, 4, 0));
                }
            }
        }
    }

    /**
     * 添加或更新菜单项
     */
    private void addOrUpdateMenuItem(final MyFragmentMenuBean menuBean) {
        // A null bean is ignored before any thread hop, so callers can pass results straight
        // through.
        if (menuBean == null)
            return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Matching is by type only, so calling this again with the same type updates the
                // existing entry in place (name, icon and red-point count) instead of adding a
                // duplicate.
                boolean isAdded = false;
                // The loop does not break, so if more than one entry shared the type, every one of
                // them would receive the new values.
                for (MyFragmentMenuBean item : menuBeans) {
                    if (item.getType() == menuBean.getType()) {
                        item.setName(menuBean.getName());
                        item.setIcon(menuBean.getIcon());
                        item.setRedPoints(menuBean.getRedPoints());
                        isAdded = true;
                    }
                }

                // Only when no entry of this type exists is the passed bean itself appended; later
                // updates then mutate that same object.
                if (!isAdded) {
                    menuBeans.add(menuBean);
                }

                refreshMenu();
            }
        });
    }

    /**
     * Rebuilds the song entries (types 5 and 6) from the cached extended info; it reads the
     * userInfo field, so updateUserInfoViews must have set it first.
     */
    private void refreshSingerMenu() {
        // 点唱相关
        if (userInfo.getSex() == 1) {
            // Type 5 is written in both branches, whatever the extended info holds.
            addOrUpdateMenuItem(new MyFragmentMenuBean("我的点唱", R.drawable.my_icon_my_song, 5));

            UserExtInfo userExtInfo = MyApplication.getInstance().getUserExtInfo();

            if (userExtInfo != null) {
                // Singer status 2 adds the type 6 entry; any other value asks for its removal.
                // When the extended info is null, type 6 is left as it was at this point.
                if (userExtInfo.getSingerStatus() == 2) {
                    addOrUpdateMenuItem(new MyFragmentMenuBean("点唱接单", R.drawable.my_icon_song, 6));
                } else {
                    removeMenuItemByType(6);
                }
            }

            // Red-point counts are applied after the entries are named, because each add copies
            // its red-point value onto the existing entry.
            updateSingerRedPoints();
        } else {
            // In this branch the first-recharge image is also hidden; this is a direct view call
            // made on whatever thread invoked the method.
            iv_boy_first_recharge.setVisibility(View.GONE);

            addOrUpdateMenuItem(new MyFragmentMenuBean("我的点唱", R.drawable.my_icon_my_song, 5));

            UserExtInfo userExtInfo = MyApplication.getInstance().getUserExtInfo();

            if (userExtInfo != null) {
                if (userExtInfo.getSingerStatus() == 2) {
                    addOrUpdateMenuItem(new MyFragmentMenuBean("点唱接单", R.drawable.my_icon_song, 6));
                } else {
                    removeMenuItemByType(6);
                }
            }

            updateSingerRedPoints();
        }
    }

    /**
     * Writes both song entries with a zero count first, adding either one if it is absent, then
     * raises the count for each matching red-point record whose count is above zero.
     */
    private void updateSingerRedPoints() {
        // 点唱相关
        addOrUpdateMenuItem(new MyFragmentMenuBean("我的点唱", R.drawable.my_icon_my_song, 5, 0));
        addOrUpdateMenuItem(new MyFragmentMenuBean("点唱接单", R.drawable.my_icon_song, 6, 0));

        List<RedPointBean> redPoints = MyApplication.getInstance().getRedPoints();
        if (redPoints == null)
            return;

        for (RedPointBean redPointBean : redPoints) {
            // The waiting-for-accept record drives type 6 and the bean-accept record drives type
            // 5; other record types are ignored here.
            if ("received_song_order:wait_for_accept".equals(redPointBean.getType())) {
                // 接单
                if (redPointBean.getCount() > 0) {
                    addOrUpdateMenuItem(new MyFragmentMenuBean("点唱接单", R.drawable.my_icon_song, 6, redPointBean.getCount()));
                }
            } else if ("pubed_song_order:bean_accept".equals(redPointBean.getType())) {
                // 我的点唱
                if (redPointBean.getCount() > 0) {
                    addOrUpdateMenuItem(new MyFragmentMenuBean("我的点唱", R.drawable.my_icon_my_song, 5, redPointBean.getCount()));
                }
            }
        }
    }

    /**
     * 更新视频女神菜单
     */
    private void updateVideoGirlMenu() {
        // Reads the sex from the application cache rather than the userInfo field, so this works
        // even before updateUserInfoViews has run.
        if (MyApplication.getInstance().getUserInfo().getSex() == 1) {
            removeMenuItemByType(1);
        } else {
            UserExtInfo userExtInfo = MyApplication.getInstance().getUserExtInfo();
            if (userExtInfo != null) {
                // Label choice: check status 2 with avatar status 2 gives the plain title, check
                // status 2 with any other avatar status gives the upload label, and any other
                // check status gives the apply label. With no extended info the entry keeps
                // whatever label it had.
                if (userExtInfo.getVideoCheckStatus() == 2) {
                    if (userExtInfo.getVideoAvatarStatus() == 2) {
                        addOrUpdateMenuItem(new MyFragmentMenuBean("视频女神", R.drawable.my_icon_video, 1));
                    } else {
                        addOrUpdateMenuItem(new MyFragmentMenuBean("上传视频形象", R.drawable.my_icon_video, 1));
                    }
                } else {
                    addOrUpdateMenuItem(new MyFragmentMenuBean("申请视频女神", R.drawable.my_icon_video, 1));
                }
            }
        }
    }

    /**
     * 初始化菜单项
     */
    private void initMenuItems() {
        // Seeds the entries every user gets (types 2, 3, 4, 9 and 8) on the UI thread; the nested
        // adds run immediately there and are re-sorted by type afterwards, so the order of these
        // calls does not affect the grid.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 我的资料
                addOrUpdateMenuItem(new MyFragmentMenuBean("个人主页", R.drawable.my_icon_my_profile, 2));

                // 心动商城
                addOrUpdateMenuItem(new MyFragmentMenuBean("心动商城", R.drawable.my_icon_mall, 3));

                // 我的订单
                addOrUpdateMenuItem(new MyFragmentMenuBean("我的订单", R.drawable.my_icon_order, 4));

                // 收支记录
                addOrUpdateMenuItem(new MyFragmentMenuBean("收支记录", R.drawable.my_icon_bill, 9));

                // 我的背包
                addOrUpdateMenuItem(new MyFragmentMenuBean("我的背包", R.drawable.my_icon_bag, 8));

                // Type 10 is managed only for sex 2; for other users this block neither adds nor
                // removes it. A forwarding status of zero in the version data removes the entry.
                if (MyApplication.getInstance().getUserInfo().getSex() == 2) {
                    // 女神代收功能
                    if (MyApplication.getInstance().getVersionData().getMessageForwardStatus() != 0) {
                        addOrUpdateMenuItem(new MyFragmentMenuBean("代收消息", R.drawable.my_icon_forwarding, 10));
                    } else {
                        removeMenuItemByType(10);
                    }
                }
            }
        });
    }

    /**
     * Chooses which share and voice-verification views are visible from the cached user data; it
     * returns early, leaving the views unchanged, when the user data, its user info or (for non-1
     * sex) the skill check is missing.
     */
    private void updateShareButtons() {
        final UserData userData = MyApplication.getInstance().getUserData();

        if (userData == null || userData.getUserInfo() == null) {
            return;
        }

        int sex = userData.getUserInfo().getSex();

        // For sex 1 the girl share block is hidden; the single share button is only switched on,
        // never hidden, by this branch.
        if (sex == 1) {
            layoutGirlShare.setVisibility(View.GONE);

            if (isSingleShareEnabled) {
                layoutSingleShare.setVisibility(View.VISIBLE);
            }
        } else {
            // 女生
            final SkillStatus skillCheck = userData.getSkillCheck();

            if (skillCheck == null) {
                return;
            }

            // The skill check status selects the state: per the existing comments 1 is rejected
            // and 2 is under review, both showing the reason badge, while 3 is approved and hides
            // the girl share block.
            switch (skillCheck.getSkillCheckStatus()) {
                case 1:
                    // 审核未通过
                    layoutGirlShare.setVisibility(View.VISIBLE);
                    layoutShareItem.setVisibility(isSingleShareEnabled ? View.VISIBLE : View.INVISIBLE);
                    tvReason.setVisibility(View.VISIBLE);
                    tvReason.setText("审核未通过");
                    tvReason.setBackgroundResource(R.drawable.bg_reason_reject);
                    break;

                case 2:
                    // 审核中
                    layoutGirlShare.setVisibility(View.VISIBLE);
                    layoutShareItem.setVisibility(isSingleShareEnabled ? View.VISIBLE : View.INVISIBLE);
                    tvReason.setVisibility(View.VISIBLE);
                    tvReason.setText("认证审核中");
                    tvReason.setBackgroundResource(R.drawable.bg_reason_review_suc);
                    break;

                case 3:
                    // 已通过
                    layoutGirlShare.setVisibility(View.GONE);

                    if (isSingleShareEnabled) {
                        layoutSingleShare.setVisibility(View.VISIBLE);
                    }
                    break;

                // Any other status, for example none submitted yet, shows the share block without
                // a reason badge.
                default:
                    layoutGirlShare.setVisibility(View.VISIBLE);
                    layoutShareItem.setVisibility(isSingleShareEnabled ? View.VISIBLE : View.INVISIBLE);
                    tvReason.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Presenter callback for user info: stops the pull-to-refresh spinner if it is running, then
     * shows the returned diamond balance.
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }

        tvDiamondNumber.setText(userInfo.getAssetDiamond());
    }

    @Override
    public void showGiftInfo(BaseGiftInfoData redEnvelopeDatas) {
    }

    @Override
    public void showDynamicList(List<DynamicData> dynamicList, boolean refresh) {

    }

    @Override
    public void showSingerInfo(SingerInfoBean singerInfoBean) {

    }

    @Override
    public void showGuardInfo(GuardInfoData guardInfoData) {

    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void hideRefresh() {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showMessage(String msg) {
    }

    /**
     * Reached after the type 10 menu tap triggers loadForwardPlatformStatus; status 2 opens the
     * list screen, and any other status opens the detail screen with the status extra set to
     * false.
     */
    @Override
    public void showPlatformStatus(ForwardPlatformStatusData forwardPlatformStatusData) {
        if (forwardPlatformStatusData.getStatus() == 2) {
            // 去列表界面
            startActivity(new Intent(getActivity(), MessageAgentListActivity.class));
        } else {
            // 去申请
            Intent intent = new Intent(getActivity(), MessageAgentDetailActivity.class);
            intent.putExtra("status", false);
            startActivity(intent);
        }
    }

    /**
     * Called by the MVP base class to obtain the presenter held in the presenter field.
     */
    @Override
    protected MyFragmentPresenter createPresenter() {
        return new MyFragmentPresenter();
    }

    /**
     * Layout inflated by the base fragment; the BindView fields refer to ids in it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_new;
    }

    @Override
    protected void initData() {

    }

    /**
     * Guarded by isRegistered so destruction does not unregister a subscriber that was never
     * registered, for example when initView did not run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The default thread mode runs this on the posting thread, so it must be posted from the main
     * thread because it sets text on a view. The cached balance is not updated here; the shown
     * balance is the base, so successive events add up.
     */
    @Subscribe
    public void onEvent(AssetChangeEvent event) {
        // 收到余额变化的通知
        String diamondBalance = tvDiamondNumber.getText().toString();
        // The shown text is parsed by AppUtils, so the result depends on the current label; for
        // example a type-2 event for 50 applied twice adds 100 in total to the displayed value.
        String newDiamondBalance = "";
        // Only type 2 counts as an increase; every other type is passed to the subtraction helper.
        if (event.getType() == 2) {
            // 余额增加
            newDiamondBalance = AppUtils.addDiamond(diamondBalance, event.getAmount());
        } else {
            // 余额扣除
            newDiamondBalance = AppUtils.subtractDiamond(diamondBalance, event.getAmount());
        }

        tvDiamondNumber.setText(newDiamondBalance);
    }

    @Override
    public void onUserDataUpdated(UserData userData) {
    }

    /**
     * Presenter callback after a reload; the order of steps matters because updateUserInfoViews
     * reads from the application cache, not from the userData argument.
     */
    @Override
    public void onUserDataLoaded(UserData userData, boolean result) {
        // The cached token is copied into the loaded data before saving, so the save keeps the
        // current token rather than whatever the loaded data carried.
        String token = MyApplication.getInstance().getUserInfo().getToken();
        userData.getUserInfo().setToken(token);

        MyApplication.getInstance().saveUserData(userData);

        // Runs only after saveUserData so the header and menus are rebuilt from the newly saved
        // data.
        updateUserInfoViews();

        updateShareButtons();
    }

    /**
     * Sets up the screen in a fixed order: EventBus registration, title bar sizing, the menu grid
     * and its click routing, the cached header, the first data reload, pull-to-refresh and share
     * views, then the voice item sizes.
     */
    @Override
    protected void initView() {
        super.initView();

        // Registered here, before any data loads, so events posted during the first refresh are
        // received; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // The title bar is pushed below the status bar: with a 72 px status bar and a 144 px bar
        // dimension, the bar is 144 px tall with a 72 px top margin.
        int topHeight = AppUtils.getStatusBarHeight(activity);
        int realHeight = getResources().getDimensionPixelOffset(R.dimen.top_title_bar_height);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                realHeight);
        params.setMargins(0, topHeight, 0, 0);
        titleBar.setLayoutParams(params);

        menuAdapter = new MyFragmentMenuAdapter();
        // Four columns; the decoration is given the same span count so spacing matches the grid.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(4, 0, 0));
        recyclerView.setAdapter(menuAdapter);

        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyFragmentMenuBean item = (MyFragmentMenuBean) adapter.getItem(position);

                // Each type maps to one destination; types with no case here, such as an unknown
                // value, do nothing on tap.
                switch (item.getType()) {
                    // Type 9 opens the account screen for sex 1 and the asset record screen for
                    // everyone else.
                    case 9:
                        // 收支记录
                        if (MyApplication.getInstance().getUserInfo().getSex() == 1) {
                            startActivity(new Intent(getActivity(), MyAccountActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), AssetRecordActivity.class));
                        }
                        break;

                    case 3:
                        // 心动商城
                        DressUpMallActivity.launch(MyFragment.this);
                        break;

                    case 8:
                        // 我的背包
                        startActivity(new Intent(getActivity(), MyBagActivity.class));
                        break;

                    case 2:
                        // 我的资料
                        UserHomepageActivity.launchFromFragmentBasic(MyFragment.this, userInfo.getUserId());
                        break;

                    case 4:
                        // 我的订单
                        startActivity(new Intent(getActivity(), CommodityOrderListActivity.class));
                        break;

                    case 5:
                        // 我的点唱
                        startActivity(new Intent(getActivity(), SongOrderOutActivity.class));
                        break;

                    case 6:
                        // 点唱接单
                        startActivity(new Intent(getActivity(), SongOrderInActivity.class));
                        break;

                    case 7:
                        // 我的守护/守护我的
                        if (userInfo.getSex() == 1) {
                            startActivity(new Intent(getActivity(), GuardWhoActivity.class));
                        } else {
                            startActivity(new Intent(getActivity(), GuardMeActivity.class));
                        }
                        break;

                    // Video entry is gated in order: face verification (only when face data exists
                    // and its status is not 2), then voice verification status 3, then routing by
                    // the extended info; a null extended info ends with no screen opened.
                    case 1:
                        // 视频女神
                        UserData userData = MyApplication.getInstance().getUserData();
                        // getUserData is dereferenced without a null check, so this case expects
                        // cached user data to be present.
                        if (userData.getFaceData() != null && userData.getFaceData().getStatus() != 2) {
                            showToast("请先通过人脸认证");
                            return;
                        }

                        if (userData.getSkillCheck() == null || userData.getSkillCheck().getSkillCheckStatus() != 3) {
                            showToast("请先通过语音认证");
                            return;
                        }

                        UserExtInfo ext = MyApplication.getInstance().getUserExtInfo();
                        if (ext != null) {
                            if (ext.getVideoCheckStatus() == 2) {
                                // With check status 2, avatar statuses 1 and 3 open the status
                                // page; any other value opens the upload screen.
                                if (ext.getVideoAvatarStatus() == 1 || ext.getVideoAvatarStatus() == 3) {
                                    startActivity(new Intent(getActivity(), UploadVideoAvatarStatusActivity.class));
                                } else {
                                    startActivity((new Intent(getActivity(), UploadVideoAvatarActivity.class)));
                                }
                            } else {
                                // A check status of 0 opens the application screen; any other
                                // non-2 value opens the status page.
                                if (ext.getVideoCheckStatus() == 0) {
                                    startActivity((new Intent(getActivity(), ApplyVideoGirlActivity.class)));
                                } else {
                                    startActivity((new Intent(getActivity(), VideoGirlStatusActivity.class)));
                                }
                            }
                        }
                        break;

                    // The result arrives asynchronously in showPlatformStatus, which picks the
                    // next screen.
                    case 10:
                        // 女神代收功能
                        presenter.loadForwardPlatformStatus();
                        showProgress("");
                        break;
                }
            }
        });
        // The adapter is given the shared menuBeans list before any entries exist; the later adds
        // fill it and call notifyDataSetChanged.
        menuAdapter.setNewData(menuBeans);

        // Menu seeding must follow setNewData so the refresh calls in the add helpers update an
        // adapter that already has the list.
        initMenuItems();

        // Called before the first refresh below because it assigns userInfo, whose user id the
        // presenter call needs.
        updateUserInfoViews();

        // Starts a reload immediately; the presenter is also handed the SwipeRefreshLayout.
        presenter.refreshUserData(userInfo.getUserId(), swipeLayout);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshUserData(userInfo.getUserId(), swipeLayout);
            }
        });

        // Applies share visibility from the cached data at startup; onUserDataLoaded runs it again
        // once the reload finishes.
        updateShareButtons();

        int screenWidth = AppUtils.getScreenWidth(activity);
        float margin = activity.getResources().getDimension(R.dimen.record_audio_margin);
        // Two voice cards share the width after the margin: a 1080 px screen with a 40 px margin
        // gives (1080 - 40) / 2 = 520 px.
        int width = (int) ((screenWidth - margin) / 2);
        // Keeps a 172:76 width-to-height ratio with integer division: 520 * 76 / 172 = 39520 / 172
        // = 229 px.
        int height = width * 76 / 172;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutVoiceItem.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutVoiceItem.setLayoutParams(layoutParams);
        // The same params object is applied to both views, so the voice item and share item get
        // identical sizes.
        layoutShareItem.setLayoutParams(layoutParams);

        isSingleShareEnabled = AppUtils.isSingleShareSupported();
    }

    /**
     * Public so events and other callers can rebuild the header; it re-reads everything from the
     * application cache, updates the header views, then rebuilds the sex-dependent, review-mode,
     * song and order menu entries.
     */
    public void updateUserInfoViews() {
        // Must run before any other step here because every following line and later click handler
        // read this field.
        userInfo = MyApplication.getInstance().getUserInfo();

        // Only a value of 1 shows the live button; any other value hides it.
        if (MyApplication.getInstance().getVersionData().getSupportLiveStreamHost() == 1) {
            startLiveImg.setVisibility(View.VISIBLE);
        } else {
            startLiveImg.setVisibility(View.GONE);
        }

        avatarFrameView.setAvatar(userInfo.getAvatar(), userInfo.getAvatarFrame(), userInfo.getSex(), userInfo.getVip());

        // The gradient is turned on when the flag is 1; this method contains no call that turns it
        // off.
        if (userInfo.getNicknameChangeColor() == 1) {
            tvName.enableGradient();
        }

        tvName.setText(userInfo.getNickname());
        // The ID label prefixes the unique code, giving for example "ID:123456" for code 123456.
        tvId.setText(String.format("ID:%s", userInfo.getUniqueCode()));

        tvDiamondNumber.setText(userInfo.getAssetDiamond());

        // 显示账户健康度
        if (userInfo.getAccountHealthLevel() == 1) {
            // Health level 1 shows the normal icon and level 3 the poor icon; any other level
            // hides the image.
            accountHealthImg.setVisibility(View.VISIBLE);
            ImageLoader.load(accountHealthImg, R.drawable.ic_account_health_normal);
        } else if (userInfo.getAccountHealthLevel() == 3) {
            accountHealthImg.setVisibility(View.VISIBLE);
            ImageLoader.load(accountHealthImg, R.drawable.ic_account_health_poor);
        } else {
            accountHealthImg.setVisibility(View.GONE);
        }

        // Sex 1 gets the type 7 guard label, VIP level display and wallet title, and loses the
        // type 1 video entry; other users get the charm level display and the video entry.
        if (userInfo.getSex() == 1) {
            addOrUpdateMenuItem(new MyFragmentMenuBean("我守护的", R.drawable.my_icon_guard_all, 7));

            // In review mode the VIP icon is not set, while the text label below is still written.
            if (!AppUtils.isReviewMode(activity)) {
                tvVipLevel.setImageResource(AppUtils.getVipIconRes(userInfo.getVip()));
            }
            tvUserLevel.setText(String.format("VIP%s", userInfo.getVip()));
            tvTitleDiamond.setText("钱包充值");

            // 显示男生首充弹窗
            if (MyApplication.getInstance().getUserData().getShowFirstPayPromo() == 1) {
                // The registration time is parsed with this pattern; text that fails to parse
                // leaves created at 0, so the difference becomes huge and the image is hidden.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long created = 0;
                try {
                    created = dateFormat.parse(userInfo.getGmtCreate()).getTime();
                } catch (ParseException e) {
                    // 注册时间无法解析时按 0 处理
                }
                long current = System.currentTimeMillis();
                long diff = current - created;
                // One day in milliseconds, 86,400,000, which fits in int arithmetic before
                // widening to long.
                long millsIn1days = 24 * 60 * 60 * 1000;
                // Shown only within a day of registration: an account created 10 hours ago gives a
                // diff of 36,000,000 ms, which is at most 86,400,000, so the image is visible.
                if (diff <= millsIn1days) {
                    iv_boy_first_recharge.setVisibility(View.VISIBLE);
                } else {
                    iv_boy_first_recharge.setVisibility(View.GONE);
                }
            } else {
                iv_boy_first_recharge.setVisibility(View.GONE);
            }
            removeMenuItemByType(1);
        } else {
            addOrUpdateMenuItem(new MyFragmentMenuBean("守护我的", R.drawable.my_icon_guard_all, 7));
            // Adds the type 1 entry with an empty name so the slot exists; updateVideoGirlMenu
            // below sets its label, and the name stays empty when no extended info is cached.
            addOrUpdateMenuItem(new MyFragmentMenuBean("", R.drawable.my_icon_video, 1));

            tvWithdraw.setText("提现");

            tvVipLevel.setImageResource(AppUtils.getCharmIconRes(userInfo.getCharmLevel()));
            tvUserLevel.setText(String.format("魅力%s级", userInfo.getCharmLevel()));
            tvTitleDiamond.setText("我的钱包");

            // 隐藏男生首充弹窗
            iv_boy_first_recharge.setVisibility(View.GONE);

            updateVideoGirlMenu();
        }

        // 校验审核配置
        if (AppUtils.isReviewMode(activity)) {
            // Review mode hides the diamond area and removes the type 9 records entry for every
            // user.
            layoutDiamond.setVisibility(View.GONE);
            removeMenuItemByType(9);
        }

        // Shows a notice on the profile when AppUtils reports a newer app version.
        if (AppUtils.isNewVersionAvailable(activity)) {
            tvNewVersionNotice.setVisibility(View.VISIBLE);
        } else {
            tvNewVersionNotice.setVisibility(View.GONE);
        }

        // 点唱相关
        refreshSingerMenu();

        // 更新订单相关
        addOrderMenuItems();
    }

    /**
     * Single handler for all header buttons, dispatched by view id; ids without a case fall
     * through to default and do nothing.
     */
    @OnClick({R.id.rlDiamond, R.id.tvCopy, R.id.rlLevel, R.id.layoutUserInfo, R.id.tvEdit,
            R.id.layoutSingleShare, R.id.layoutShareItem, R.id.layoutVoiceItem,R.id.tv_setting, R.id.accountHealthImg, R.id.startLiveImg})
    public void onClick(View view) {
        switch (view.getId()) {
            // Sex 1 opens the recharge dialog; other users go to cash-out only when a non-empty
            // card number is cached, otherwise they are asked to add a card first.
            case R.id.rlDiamond:
                // 根据性别选择充值方式
                if (userInfo.getSex() == 1) {
                    // 男生充值
                    RechargeDialogFragment rechargeDialogFragment = new RechargeDialogFragment();
                    rechargeDialogFragment.showDialog(getChildFragmentManager());
                } else {
                    // 女生提现
                    // 检查是否已添加提现卡
                    CertificationData certificationData = MyApplication.getInstance().getUserData().getCertification();
                    // A null certification, null card number or empty string all count as no card.
                    if (certificationData != null && certificationData.getCardNo() != null && certificationData.getCardNo().length() > 0) {
                        startActivity(new Intent(getActivity(), CashOutActivity.class));
                    } else {
                        CertificationCardFragment certificationCardFragment = new CertificationCardFragment();
                        certificationCardFragment.show(getChildFragmentManager(), "CertificationCardFragment");
                        // The listener is set after show, and its success callback opens the card
                        // screen.
                        certificationCardFragment.setOnSuccessListener(new CertificationCardFragment.OnSuccessListener() {
                            @Override
                            public void onSuccess() {
                                startActivity(new Intent(getActivity(), CertificationCardActivity.class));
                            }
                        });
                    }
                }
                break;

            // Sex 1 opens the VIP web page with a title bar; others open the account tab of the
            // account web screen.
            case R.id.rlLevel:
                // 账户
                if (userInfo.getSex() == 1) {
                    boolean withTitle = true;
                    WebviewActivity.launchWithTitleOption(
                            activity,
                            "https://app.service.example/background/user-vip",
                            withTitle
                    );
                } else {
                    AccountWebviewActivity.start(getActivity(), AccountWebviewActivity.TAB_ACCOUNT);
                }
                break;

            case R.id.tv_setting:
                // 设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.tvCopy:
                //复制用户
                try {
                    // The whole copy runs inside try so any exception, for example from the
                    // clipboard service, ends with the failure toast instead of a crash.
                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // A missing cached user reports failure without touching the clipboard.
                    if (MyApplication.getInstance().getUserInfo() == null) {
                        Toast.makeText(getActivity(), "复制失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText("Label", MyApplication.getInstance().getUserInfo().getUniqueCode() + ""));
                    Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "复制失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layoutUserInfo:
                // 个人主页
                UserHomepageActivity.launchFromFragmentBasic(this, userInfo.getUserId());
                break;

            case R.id.tvEdit:
                // 编辑资料
                startActivity(new Intent(getActivity(), EditPersonalInfoActivity.class));
                break;

            // A skill check in status 2 (under review) blocks a new recording; with no skill check
            // or any other status the recording screen opens.
            case R.id.layoutVoiceItem:
                // 女生语音申请
                SkillStatus ss = MyApplication.getInstance().getUserData().getSkillCheck();
                if (ss != null && ss.getSkillCheckStatus() == 2) {
                    showToast("审核中");
                    return;
                }

                VoiceRecordActivity.launchFromFragment(MyFragment.this, 1);
                break;

            // Both share views lead to the same share screen.
            case R.id.layoutSingleShare:
            case R.id.layoutShareItem:
                startActivity(new Intent(getActivity(), WXEntryActivity.class));
                break;
            case R.id.accountHealthImg:
                //账户健康度文案
                AccountWebviewActivity.start(getActivity(), AccountWebviewActivity.TAB_HEALTH);
                break;
            // Starting a live stream is blocked while isPending reports true, and also while
            // hasUnreadMessages reports true; only after both checks does the camera permission
            // request run.
            case R.id.startLiveImg:
                if (MyApplication.getInstance().isPending()) {
                    showToast("通话中无法进行此操作");
                    return;
                }
                 if (MyApplication.getInstance().hasUnreadMessages()) {
                     // In the second blocked case, being in a live room makes the tap leave it,
                     // otherwise a toast is shown; either way no new stream starts on this tap.
                     if (LiveRoomManager.getInstance().isInLiveRoom()) {
                         LiveRoomManager.getInstance().exitLiveRoom();
                     } else {
                         showToast("请先退出当前直播间");
                     }
                     return;
                 }

                // The live stream starts only from the onGranted callback, so startLive runs after
                // the camera permission is held.
                PermissionRequester.request(this,
                        "视频功能需要手机的相机权限",
                        PermissionGroups.cameraPermissions(),
                        new PermissionRequester.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                LiveRoomManager.getInstance().startLive();
                            }

                            @Override
                            public void onDenied() {
                                // On denial, the dialog's button opens the app's system permission
                                // settings and then dismisses the dialog.
                                DialogHelper.createAlertDialog(getActivity(),
                                        "去申请权限", "相机权限被你禁止了，无法完成视频功能，是否要去重新设置？",
                                        (dialog, which) -> openPermissionSettings(dialog, which)).show();
                            }

                            private void openPermissionSettings(DialogInterface dialog, int which) {
                                AppUtils.startPermissionSettings(getActivity());
                                dialog.dismiss();
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Handles only a successful result for request code 120, switching the voice item into the
     * "under review" display; other results are passed to the base class and otherwise ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 120) {
            // 申请语音后返回刷新界面
            layoutVoiceItem.setVisibility(View.VISIBLE);
            tvReason.setText("认证审核中");
            tvReason.setBackgroundResource(R.drawable.bg_reason_review_suc);

        }
    }

    /**
     * Runs on the main thread because updateUserInfoViews touches views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoRefreshEvent event) {
        updateUserInfoViews();
    }

    /**
     * Delivered on the posting thread; the menu edits hop to the UI thread themselves through
     * runOnUiThread.
     */
    @Subscribe
    public void onEvent(OrderChangedEvent event) {
        // 订单数量变化
        refreshSingerMenu();
        addOrderMenuItems();
    }

    /**
     * Same rule as in initMenuItems: for sex 2, a non-zero forwarding status adds the type 10
     * entry and zero removes it.
     */
    @Subscribe
    public void onEvent(MessageForwardChangedEvent event) {
        if (MyApplication.getInstance().getUserInfo().getSex() == 2) {
            // 显示或隐藏女神代收功能
            if (MyApplication.getInstance().getVersionData().getMessageForwardStatus() != 0) {
                addOrUpdateMenuItem(new MyFragmentMenuBean("代收消息", R.drawable.my_icon_forwarding, 10));
            } else {
                removeMenuItemByType(10);
            }
        }
    }

    /**
     * A level card change may alter the cached extended info, so the song and video entries are
     * rebuilt from it.
     */
    @Subscribe
    public void onEvent(LevelUpCardChangedEvent event) {
        refreshSingerMenu();
        updateVideoGirlMenu();
    }

    @Subscribe
    public void onEvent(PayResultEvent event) {
        // Only this success action triggers the reload; any other action string is ignored.
        if ("ACTION_PAY_RESULT_BROADCAST_SUCCESS".equals(event.getAction())) {
            // 充值成功后刷新用户信息
            presenter.refreshUserData(userInfo.getUserId(), swipeLayout);

            // For sex 2 the share views switch to the single share button on the UI thread,
            // because this handler runs on the posting thread.
            if (userInfo.getSex() == 2) {
                // 女生
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        layoutGirlShare.setVisibility(View.GONE);

                        if (isSingleShareEnabled) {
                            layoutSingleShare.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Applies a single changed field without a full reload, pairing the new value with the other
     * fields from the cached userInfo.
     */
    @Subscribe
    public void onEvent(AvatarChangeEvent avatarChangeEvent) {
        switch (avatarChangeEvent.getChangeType()) {
            // Type 1 replaces the avatar and keeps the frame, while type 100 replaces the frame
            // and keeps the avatar.
            case 1:
                avatarFrameView.setAvatar(avatarChangeEvent.getValue(), userInfo.getAvatarFrame(), userInfo.getSex(), userInfo.getVip());
                break;

            case 100:
                avatarFrameView.setAvatar(userInfo.getAvatar(), avatarChangeEvent.getValue(), userInfo.getSex(), userInfo.getVip());
                break;

            // Type 2 updates only the visible name; the cached userInfo keeps its old nickname
            // until the next updateUserInfoViews.
            case 2:
                tvName.setText(avatarChangeEvent.getValue());
                break;

            // Any unrecognised change type falls back to a full data refresh.
            default:
                refreshHomeData();
                break;
        }
    }

    public void refreshHomeData() {
        // The presenter may not exist yet when this public method is called from outside, so the
        // call is skipped in that case.
        if (presenter == null) {
            return;
        }

        presenter.refreshData();
    }

    /**
     * Share button visibility depends on cached user data, so it is recomputed on the UI thread
     * whenever the coin balance changes.
     */
    @Subscribe
    public void onEvent(CoinBalanceChangedEvent event) {
        // 刷新分享按钮
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateShareButtons();
            }
        });
    }
}
