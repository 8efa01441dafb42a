/*
 * Shows one incoming dynamic post that the current user can reply to for a diamond reward, plus a
 * switch for whether the user accepts such posts at all. initData sets the switch from the cached
 * user info and asks the presenter to load. The presenter answers through showOrder, which picks
 * showDynamic or showNoOrder from the remaining daily count and whether a dynamic is present. The
 * loaded OrderData is kept in a field and read by the report, skip and comment clicks, so those
 * clicks do nothing until a load has finished. Reply and grab results, onRequestDone and the
 * refresh button each end in another loadOrder call, which redraws the screen.
 */
package com.norviza.clubprogram.view.community.activity;

import org.greenrobot.eventbus.EventBus;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.imadapter.easeui.widget.EaseExpandGridView;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.club.GrabData;
import com.norviza.clubprogram.entiy.community.OrderData;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.club.activity.PreviewDynamicPicActivity;
import com.norviza.clubprogram.view.club.dialog.ClubCommonDialogFragment;
import com.norviza.clubprogram.view.community.dialog.CommentDialogFragment;
import com.norviza.clubprogram.view.community.dialog.CommentVoiceDialogFragment;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.widget.SwitchButton;
import com.umeng.cconfig.R;

import adapter.ImageGridAdapter;

import event.BalanceChangeEvent;

import java.util.ArrayList;

import contract.OrderTakingPresenter;
import contract.OrderTakingView;

import app.util.AppUtils;
import app.util.ImageLoader;

public class OrderTakingActivity extends BaseMvpActivity<OrderTakingPresenter> implements OrderTakingView,
        ClubCommonDialogFragment.ClubCommonDialogListener,
        CommentDialogFragment.CommentListener,
        CommentVoiceDialogFragment.VoiceCommentListener {
    @BindView(2131297401)
    SwitchButton switchCloseOrder;
    @BindView(2131297888)
    TextView tvTakingRemainCount;
    @BindView(2131296887)
    FrameLayout layoutAvatar;
    @BindView(2131296722)
    ImageView ivAvatar;
    @BindView(2131297750)
    TextView tvName;
    @BindView(2131297847)
    TextView tvReport;
    @BindView(2131297916)
    TextView tvTopic;
    @BindView(2131297597)
    TextView tvContent;
    @BindView(2131296631)
    EaseExpandGridView gridView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(2131297611)
    TextView tvDesc;
    @BindView(2131296973)
    RelativeLayout layoutOrderFunction;
    @BindView(2131296917)
    LinearLayout layoutDesc;
    @BindView(2131296968)
    RelativeLayout layoutNoOrder;
    @BindView(2131297771)
    TextView tvNoOrderDesc;
    @BindView(2131297780)
    TextView tvOrderRefresh;
    @BindView(2131297587)
    TextView tvComment;
    @BindView(2131297020)
    FrameLayout layoutUserCharm;
    @BindView(2131296855)
    ImageView ivVipIcon;
    @BindView(R.id.layout_diamond)
    FrameLayout layoutUserVip;
    @BindView(2131297730)
    TextView tvLocation;
    @BindView(R.id.game_chat_switch)
    TextView tvAge;
    @BindView(2131297821)
    TextView tvProfession;

    /**
     * Last value passed to showOrder. It is null until the first load completes, which is why the
     * report, skip and comment branches check it first.
     */
    private OrderData orderData;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_order_taking_activity_49;
    }

    @Override
    protected void initData() {
        // The switch and the charm frame come from the locally cached user info, not from the
        // loaded order, and are set before loadOrder is requested.
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        // isOrder is an int flag: only 1 turns the switch on, and any other value leaves it off.
        switchCloseOrder.setChecked(userInfo.getIsOrder() == 1);
        //显示魅力值
        layoutUserCharm.setBackgroundResource(AppUtils.getCharmLevelBackground(userInfo.getCharmLevel()));

        mPresenter.loadOrder();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onDialogConfirm() {
        // Passes the switch state as it is now, before any change, not the state being asked for.
        // The switch itself only changes in toggleOrderSwitch.
        boolean isOrdering = switchCloseOrder.isChecked();
        mPresenter.orderSwitch(isOrdering);
    }

    @Override
    public void toggleOrderSwitch() {
        if (switchCloseOrder.isChecked()) {
            switchCloseOrder.setChecked(false);
        } else {
            switchCloseOrder.setChecked(true);
        }
        // This runs after the flip above, so the saved flag is the new state, not the old one.
        UserData userData = MyApplication.getInstance().getUserData();
        UserInfo userInfo = userData.getUserInfo();
        userInfo.setIsOrder(switchCloseOrder.isChecked() ? 1 : 0);
        MyApplication.getInstance().saveUserData(userData);
    }

    @Override
    protected OrderTakingPresenter createPresenter() {
        return new OrderTakingPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void showOrder(OrderData orderData) {
        this.orderData = orderData;
        if (orderData.getTodayRemainOrderCount() != 0) {
            tvTakingRemainCount.setText(
                    String.format("今日剩余可接收 %s 条动态，快去评论吸引TA吧", String.valueOf(orderData.getTodayRemainOrderCount())));
            tvTakingRemainCount.setBackgroundColor(Color.parseColor("#7366FF"));
            if (orderData.getDynamic() == null || orderData.getDynamic().getDynamicId() == null) {
                showNoOrder(1, "「 当前暂无召唤 」");
            } else {
                showDynamic(orderData.getDynamic());
            }
        } else {
            tvTakingRemainCount.setText("今日剩余可接收 0 条动态，0点后重新开启");
            tvTakingRemainCount.setBackgroundColor(Color.parseColor("#7366FF"));
            showNoOrder(2, "「 今日接单已满 」");
        }
    }

    @Override
    public void onReplyResult(GrabData grabData) {
        // Only a result of exactly "Success" grants diamonds. The amount is posted on the EventBus
        // and also handed to AppUtils.handleBalanceChange in the same event, built with 1 as its
        // first value. Any other result shows only a plain toast. In both cases the order is
        // reloaded afterwards.
        if (grabData.getResult().equals("Success")) {
            showToast("恭喜，获得" + grabData.getFinalGetDiamond() + "钻");
            BalanceChangeEvent diamondsChange = new BalanceChangeEvent(1, grabData.getFinalGetDiamond());
            EventBus.getDefault().post(diamondsChange);
            AppUtils.handleBalanceChange(diamondsChange);
        } else {
            showToast("回复成功");
        }
        mPresenter.loadOrder();
    }

    @Override
    public void onGrabResult(GrabData grabData) {
        if (grabData.getResult().equals("Success")) {
            showToast("恭喜，获得" + grabData.getFinalGetDiamond() + "钻");
            BalanceChangeEvent diamondsChange = new BalanceChangeEvent(1, grabData.getFinalGetDiamond());
            EventBus.getDefault().post(diamondsChange);
            AppUtils.handleBalanceChange(diamondsChange);
        } else {
            showToast("回复成功");
        }
        mPresenter.loadOrder();
    }

    @Override
    public void onRequestDone() {
        mPresenter.loadOrder();
    }

    /**
     * Switches to the content state, the reverse of showNoOrder, and fills the poster card, topic,
     * text, photo grid and reward line from the given dynamic. Several fields are compared with
     * the literal text "null" rather than Java null, so a field holding that text counts as empty.
     */
    public void showDynamic(DynamicData order) {
        scrollView.setVisibility(View.VISIBLE);
        tvDesc.setVisibility(View.VISIBLE);
        layoutOrderFunction.setVisibility(View.VISIBLE);
        layoutNoOrder.setVisibility(View.GONE);
        tvOrderRefresh.setVisibility(View.GONE);

        // Sex 2 selects one avatar frame, and every other value selects the other.
        layoutAvatar.setBackgroundResource(order.getUserBox().getSex() == 2 ?
                R.drawable.bg_order_taking_activity_67 : R.drawable.bg_order_taking_activity_64);
        tvName.setText(order.getUserBox().getNickname());
        // A hidden identity shows a fixed image instead of loading the poster's avatar.
        if (order.getIsHideIdentity() == 1) {
            ivAvatar.setImageResource(R.mipmap.ic_order_taking_activity_1db);
        } else {
            ImageLoader.loadImage(ivAvatar, order.getUserBox().getAvatar(), R.mipmap.ic_match_avatar_default);
        }
        // A vip value of 0 hides the badge frame, but its background is set for every value.
        layoutUserVip.setVisibility(order.getVip() != 0 ? View.VISIBLE : View.GONE);
        layoutUserVip.setBackgroundResource(AppUtils.getVipBackground(order.getVip()));

        // The icon view is always made visible here, and AppUtils.setVipIcon decides what it shows
        // for the level.
        ivVipIcon.setVisibility(View.VISIBLE);
        AppUtils.setVipIcon(ivVipIcon, order.getVip());
        //处理城市可能为"null"
        if ("null".equals(order.getUserBox().getInputCityName()) &&
                ("null".equals(order.getUserBox().getCityName()) || order.getUserBox().getCityName() == null)) {
            tvLocation.setVisibility(View.GONE);
        } else {
            tvLocation.setVisibility(View.VISIBLE);
        }
        // The text prefers the typed-in city and falls back to the city name only when the
        // typed-in one is the literal "null". For example, typed-in "null" with a city name set
        // shows the city name.
        tvLocation.setText(!"null".equals(order.getUserBox().getInputCityName()) ? order.getUserBox().getInputCityName() : order.getUserBox().getCityName());
        // An age of 0 is displayed as 18 rather than 0.
        tvAge.setText(order.getUserBox().getAge() != 0 ? String.valueOf(order.getUserBox().getAge()) : "18");
        // Sex 1 picks one icon left of the age, and every other value picks the other.
        tvAge.setCompoundDrawablesWithIntrinsicBounds(order.getUserBox().getSex() == 1 ? R.mipmap.ic_order_taking_activity_171 : R.mipmap.ic_order_taking_activity_16f, 0, 0, 0);
        // Profession is hidden only when it is the literal "null", but its text is set either way.
        tvProfession.setVisibility(!"null".equals(order.getUserBox().getProfession()) ? View.VISIBLE : View.GONE);
        tvProfession.setText(order.getUserBox().getProfession());
        // Type 1 shows the topic title, hidden when the title is "null". Any other type shows a
        // fixed label with the other icon and color.
        if (order.getType() == 1) {
            if (!order.getTopicTitle().equals("null")) {
                tvTopic.setVisibility(View.VISIBLE);
                tvTopic.setText(order.getTopicTitle());
                tvTopic.setCompoundDrawablesWithIntrinsicBounds(
                        order.getType() == 1 ? R.mipmap.ic_order_taking_activity_2c5 : R.mipmap.ic_order_taking_activity_84, 0, 0, 0);
                tvTopic.setTextColor(Color.parseColor(order.getType() == 1 ? "#F533DDFF" : "#F5FF3377"));
            } else {
                tvTopic.setVisibility(View.GONE);
            }
        } else {
            tvTopic.setVisibility(View.VISIBLE);
            tvTopic.setText("召唤");
            tvTopic.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_order_taking_activity_84, 0, 0, 0);
            tvTopic.setTextColor(Color.parseColor("#F5FF3377"));
        }
        tvContent.setText(order.getContent());
        String photo = order.getPhoto();
        String[] photoUrl;
        // Any occurrence of "null" in the photo string, or an empty string, hides the grid.
        if (!photo.contains("null")) {
            gridView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(photo)) {
                // Photo URLs are separated by ';', so "a.jpg;b.jpg" gives two grid cells and two
                // media entries in the same order. That shared order keeps the tapped index valid
                // for the preview.
                photoUrl = photo.split(";");
                final ImageGridAdapter photoAdapter = new ImageGridAdapter(this, photoUrl);
                final ArrayList<DynamicMediaData> mediaList = new ArrayList<>();
                for (String url : photoUrl) {
                    DynamicMediaData mediaData = new DynamicMediaData();
                    mediaData.setUrl(url);
                    mediaList.add(mediaData);
                }
                gridView.setAdapter(photoAdapter);
                // The listener captures this call's mediaList and passes the tapped index as the
                // starting position, so the preview opens the photos of the dynamic shown last.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent();
                        intent.setClass(OrderTakingActivity.this, PreviewDynamicPicActivity.class);
                        intent.putParcelableArrayListExtra("preMediaList", mediaList);
                        intent.putExtra("selectPosition", i);
                        intent.putExtra("hideDelete", true);
                        startActivity(intent);
                    }
                });
            } else {
                gridView.setVisibility(View.GONE);
            }
        } else {
            gridView.setVisibility(View.GONE);
        }
        // A count of 0 is shown as 10. For example, 0 displays 10 red packets, while 3 displays 3.
        int redpacketCount = order.getRedpacketCount();
        if (order.getRedpacketCount() == 0) {
            redpacketCount = 10;

        }
        tvDesc.setText(String.format("含%s个红包，请认真回复，瓜分红包与回复速度无关。", String.valueOf(redpacketCount)));
        // The label matches the dialog that the comment click opens: a text reply for type 1 and a
        // voice reply for any other type.
        tvComment.setText(order.getType() == 1 ? "回复" : "语音回复");
    }

    /**
     * Hides the content views and shows the empty state with the given tip. Status 1 shows the
     * refresh button, status 2 makes it invisible while keeping its space, and any other value
     * leaves it as it was.
     */
    public void showNoOrder(int noOrderStatus, String tips) {
        scrollView.setVisibility(View.GONE);
        tvDesc.setVisibility(View.GONE);
        layoutOrderFunction.setVisibility(View.GONE);
        layoutNoOrder.setVisibility(View.VISIBLE);
        tvNoOrderDesc.setText(tips);
        if (noOrderStatus == 1) {
            tvOrderRefresh.setVisibility(View.VISIBLE);
        } else if (noOrderStatus == 2) {
            tvOrderRefresh.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({2131297780, 2131297281, 2131297989, 2131297847, 2131297690,
            2131297587, 2131297020})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == 2131297281) {
            finish();
        } else if (id == 2131297989) {
            // The dialog asks to pause when the switch is on and to start when it is off.
            // Confirming comes back through onDialogConfirm.
            ClubCommonDialogFragment dialog = ClubCommonDialogFragment.newInstance(
                    switchCloseOrder.isChecked() ? "是否暂停接收召唤？" : "是否开始接收召唤？", "确定", R.drawable.bg_order_taking_activity_250);
            dialog.show(getSupportFragmentManager(), "ClubCommonDialogFragment");
        } else if (id == 2131297780) {
            // Only this manual refresh shows a loading indicator before reloading.
            showLoading("刷新中...");
            mPresenter.loadOrder();
        } else if (id == 2131297847) {
            // Report and skip both do nothing until an order carrying a dynamic has been loaded.
            if (orderData == null) {
                return;
            }
            if (orderData.getDynamic() == null) {
                return;
            }
            mPresenter.reportDynamic(orderData.getDynamic().getUserId(), orderData.getDynamic().getDynamicId());
        } else if (id == 2131297690) {
            if (orderData == null) {
                return;
            }
            if (orderData.getDynamic() == null) {
                return;
            }
            mPresenter.skipOrder(orderData.getDynamic().getDynamicId());
        } else if (id == 2131297587) {
            if (orderData == null || orderData.getDynamic() == null) {
                return;
            }
            DynamicData order = orderData.getDynamic();
            // Type 1 opens the text comment dialog, and any other type opens the voice dialog.
            // Each dialog gets this activity as its listener, so its results come back here.
            if (order.getType() == 1) {
                CommentDialogFragment dialog = CommentDialogFragment.newCommentInstance(order.getDynamicId(), 1, 1, null,
                        order.getUserBox().getNickname(), order.getUserId(), order.getUserBox().getSex());
                dialog.setListener(this);
                dialog.show(getSupportFragmentManager(), "CommentDialogFragment");
            } else {
                CommentVoiceDialogFragment dialog = CommentVoiceDialogFragment.newCommentInstance(order.getDynamicId(), 1,
                        order.getUserBox().getNickname(), order.getUserId(), 1, order.getUserBox().getSex());
                dialog.setOrderGrabListener(this);
                dialog.show(getSupportFragmentManager(), "CommentVoiceDialogFragment");
            }
        } else if (id == 2131297020) {
            // Opens a fixed charm-level web page with the title option enabled.
            WebviewActivity.launchWithTitleOption(this, "https://app.example/background/charm-level", true);
        }
    }

}
