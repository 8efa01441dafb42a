package com.norviza.clubprogram.view;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.imadapter.AdapterMessageListener;
import com.imadapter.chat.AdapterClient;
import com.imadapter.chat.AdapterMessage;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.RedPointBean;
import com.norviza.clubprogram.view.club.fragment.ClubMessageFragment;
import com.norviza.clubprogram.view.community.fragment.CommunityFragment;
import com.norviza.clubprogram.view.home.fragment.HomeFragment;
import com.norviza.clubprogram.view.microphone.fragment.MicrophoneFragment;
import com.norviza.clubprogram.view.microphone.fragment.OrderFragment;
import com.norviza.clubprogram.view.my.fragment.MyFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.ConstantPrefs;
import event.ChatEvent;
import event.RefreshEvent2;
import presenter.MainPresenter;
import presenter.MainView;

/**
 * The app's main screen: five tabs in a RadioGroup, each showing its page in R.id.frame, with
 * badges for unread chat messages, orders and the my page's red points.
 */
public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainView {
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.tab_call)
    RadioButton tabCall;
    @BindView(R.id.tab_list)
    RadioButton tabList;
    @BindView(R.id.tab_dynamic)
    RadioButton tabDynamic;
    @BindView(R.id.tab_message)
    RadioButton tabMessage;
    @BindView(R.id.tab_my)
    RadioButton tabMy;
    @BindView(R.id.main_radio_group)
    RadioGroup mainRadioGroup;
    @BindView(com.imadapter.easeui.R.id.unread_msg_number)
    TextView unreadMsgNumber;
    @BindView(R.id.unread_order)
    TextView unreadOrder;
    @BindView(R.id.my_fragment_unread_num_tv)
    TextView myFragmentUnreadNumTv;

    private final Fragment[] pages = new Fragment[5];
    private int currentIndex = -1;

    /**
     * Refreshes the badges when a message arrives, and the open conversation lists through ChatEvent;
     * the chat client may call it off the main thread.
     */
    private final AdapterMessageListener unreadListener = new AdapterMessageListener() {
        @Override
        public void onMessageReceived(List<AdapterMessage> messages) {
            runOnUiThread(() -> refreshUnread());
            EventBus.getDefault().post(new ChatEvent());
        }

        @Override
        public void onMessageDelete(List<AdapterMessage> messages) {
            runOnUiThread(() -> refreshUnread());
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void initView() {
        mainRadioGroup.setOnCheckedChangeListener((group, checkedId) -> showTab(indexOf(checkedId)));
        tabCall.setChecked(true);
        AdapterClient.getInstance().chatManager().addMessageListener(unreadListener);
    }

    @Override
    protected void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        AdapterClient.getInstance().chatManager().removeMessageListener(unreadListener);
        super.onDestroy();
    }

    /** A recharge order was made (a chat's recharge panel too): the user's VIP level and balance are reloaded. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent2 event) {
        presenter.loadUserData();
    }

    @Override
    protected void initData() {
        presenter.loadRedPoints();
        presenter.loadExtInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUnread();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    private int indexOf(int checkedId) {
        if (checkedId == R.id.tab_list) {
            return 1;
        } else if (checkedId == R.id.tab_dynamic) {
            return 2;
        } else if (checkedId == R.id.tab_message) {
            return 3;
        } else if (checkedId == R.id.tab_my) {
            return 4;
        }
        return 0;
    }

    /**
     * The page of each tab.
     */
    private Fragment createPage(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                // Women take the orders that the list tab's badge counts; men see the voice square.
                return MyApplication.getInstance().getUserInfo().getSex() == 2 ? new OrderFragment() : new MicrophoneFragment();
            case 2: {
                CommunityFragment community = new CommunityFragment();
                Bundle args = new Bundle();
                args.putBoolean("showKTV", false);
                community.setArguments(args);
                return community;
            }
            case 3:
                return new ClubMessageFragment();
            case 4:
                return new MyFragment();
            default:
                return null;
        }
    }

    private void showTab(int index) {
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentIndex >= 0 && pages[currentIndex] != null) {
            transaction.hide(pages[currentIndex]);
        }
        if (pages[index] == null) {
            pages[index] = createPage(index);
            if (pages[index] != null) {
                transaction.add(R.id.frame, pages[index], "tab" + index);
                if (index == 1) {
                    // The order tab sets its level-up views only on LevelUpCardChangedEvent, and the extras of
                    // the start came before it subscribed: once it is added (and registered), they are loaded again.
                    transaction.runOnCommit(presenter::loadExtInfo);
                }
            }
        } else {
            transaction.show(pages[index]);
        }
        transaction.commitAllowingStateLoss();
        currentIndex = index;
        if (index == 1) {
            // The list tab shows a woman the orders waiting: she has seen the new ones.
            ConstantPrefs.putInt("OrderUnreadCount", 0);
            refreshUnread();
        }
    }

    /**
     * Unread chat messages on the message tab, unread orders on the list tab.
     */
    public void refreshUnread() {
        showBadge(unreadMsgNumber, AdapterClient.getInstance().chatManager().getUnreadMessageCount());
        showBadge(unreadOrder, ConstantPrefs.getInt2("OrderUnreadCount"));
    }

    @Override
    public void showRedPoints(List<RedPointBean> redPoints) {
        int count = 0;
        for (RedPointBean redPoint : redPoints) {
            count += redPoint.getCount();
        }
        showBadge(myFragmentUnreadNumTv, count);
    }

    private void showBadge(TextView badge, int count) {
        if (count > 0) {
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }
}
