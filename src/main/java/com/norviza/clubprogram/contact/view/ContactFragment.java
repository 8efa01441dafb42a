/*
 * Shows the contact list screen: three filter tabs, an optional horizontal row of platform tabs, a
 * pull-to-refresh contact list and a letter side bar. A filter tab, a platform tab, a swipe or a
 * ContactRefreshEvent each calls presenter.refreshContacts with the current filterType and
 * selectedPlatformId, which serve as the screen's shared state. The presenter answers through
 * showContacts, which builds the SortAdapter on first use and swaps its data afterwards. It also
 * answers through showPlatforms, which triggers a refresh as well. Tapping a row opens either a
 * pub chat or the user's homepage, depending on the user id.
 */
package com.norviza.clubprogram.contact.view;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.imadapter.easecallkit.R;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.contact.model.SortAdapter;
import com.norviza.clubprogram.entiy.ContactMemberData;
import com.norviza.clubprogram.entiy.ForwardPlatformInfoData;
import com.norviza.clubprogram.entiy.ForwardPlatformStatusData;
import com.norviza.clubprogram.view.club.activity.PubChatActivity;
import com.norviza.clubprogram.view.club.adapter.ForwardPlatformTabAdapter;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;
import com.norviza.clubprogram.widget.SideBar;

import contract.ContactView;
import presenter.ContactPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import event.ContactRefreshEvent;

public class ContactFragment extends BaseMvpFragment<ContactPresenter> implements
        ContactView, SideBar.OnLetterChangedListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_contact)
    RecyclerView contactRecycleView;
    @BindView(R.id.rv_tab)
    RecyclerView recycleViewTab;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    private SortAdapter sortAdapter;
    private List<ContactMemberData> contacts;
    private ForwardPlatformTabAdapter platformAdapter;

    @BindView(R.id.close_friend_tv)
    TextView closeFriendTv;
    @BindView(R.id.normal_friend_tv)
    TextView normalFriendTv;
    @BindView(R.id.pub_friend_tv)
    TextView pubFriendTv;

    /**
     * Active filter tab: 1 close, 2 normal, 3 pub, set by the matching text view's click handler.
     * It starts at 1 to match the initial highlight in initViews.
     */
    private int filterType = 1;
    /**
     * Null until a platform tab is chosen; the first platform tab also carries a null id, so both
     * cases send the same query.
     */
    private Long selectedPlatformId;
    public Long getSelectedPlatformId() {
        return selectedPlatformId;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact;
    }

    @Override
    protected ContactPresenter createPresenter() {
        return new ContactPresenter();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Registered here and unregistered in onDestroy; this is what lets onEvent receive refresh
        // events.
        EventBus.getDefault().register(this);

        // Highlights the close-friend tab to match filterType's initial value of 1.
        closeFriendTv.setTextColor(Color.parseColor("#FF56AB"));

        // 初始化平台列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleViewTab.setLayoutManager(layoutManager);
        platformAdapter = new ForwardPlatformTabAdapter();
        recycleViewTab.setAdapter(platformAdapter);
        // 子菜单点击事件
        platformAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 已选中则不处理
                if (platformAdapter.getSelectedPosition() == position) {
                    return;
                }

                ForwardPlatformInfoData platform = (ForwardPlatformInfoData) adapter.getItem(position);
                // 更新选中的平台ID
                selectedPlatformId = platform.getPlatformId();
                // 更新选中状态
                platformAdapter.setSelectedPosition(position);
                // 刷新数据
                presenter.refreshContacts(swipeLayout, filterType, selectedPlatformId);
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshContacts(swipeLayout, filterType, selectedPlatformId);
            }
        });


        // Each filter tab sets filterType, highlights itself, turns the other two white and
        // reloads with the current platform.
        closeFriendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterType = 1;
                closeFriendTv.setTextColor(Color.parseColor("#FF56AB"));
                normalFriendTv.setTextColor(activity.getResources().getColor(R.color.white));
                pubFriendTv.setTextColor(activity.getResources().getColor(R.color.white));

                presenter.refreshContacts(swipeLayout, filterType, selectedPlatformId);
            }
        });

        normalFriendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterType = 2;
                normalFriendTv.setTextColor(Color.parseColor("#FF56AB"));
                closeFriendTv.setTextColor(activity.getResources().getColor(R.color.white));
                pubFriendTv.setTextColor(activity.getResources().getColor(R.color.white));

                presenter.refreshContacts(swipeLayout, filterType, selectedPlatformId);
            }
        });

        pubFriendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterType = 3;
                pubFriendTv.setTextColor(Color.parseColor("#FF56AB"));
                normalFriendTv.setTextColor(activity.getResources().getColor(R.color.white));
                closeFriendTv.setTextColor(activity.getResources().getColor(R.color.white));

                presenter.refreshContacts(swipeLayout, filterType, selectedPlatformId);
            }
        });
    }

    @Override
    protected void initData() {
        // Performs only the initial load; later reloads go through refreshContacts.
        presenter.loadContacts();
    }

    @Override
    public void showContacts(List<ContactMemberData> contacts) {
        this.contacts = contacts;

        // Both the adapter's lookup list and its data are replaced, so letter headers are computed
        // against the new rows.
        if (sortAdapter != null) {
            sortAdapter.setContacts(contacts);
            sortAdapter.setNewData(this.contacts);
        } else {
            // First call only: the layout manager, the empty view and row click handling are set
            // up once here.
            sortAdapter = new SortAdapter(this.contacts);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            contactRecycleView.setLayoutManager(layoutManager);
            // 空布局
            sortAdapter.setEmptyView(R.layout.layout_pub_empty, contactRecycleView);
            contactRecycleView.setAdapter(sortAdapter);
            sortAdapter.setOnItemClickListener(this);
        }
        // The side bar is rebuilt from the new contacts on every call. Its listener is attached
        // only after sortAdapter exists, which onLetterChanged relies on.
        SideBar sideBar = rootView.findViewById(R.id.sidebar);
        sideBar.setLetterIndexList(ContactPresenter.lettersOf(contacts));
        sideBar.setOnTouchingLetterChangedListener(this);
    }

    @Override
    public void onLetterChanged(String letter) {
        // Passes the first character of the touched letter. A result of -1 means no row is in that
        // group, and the list stays where it is; offset 0 puts the group's first row at the top.
        int position = sortAdapter.getPositionForLetter(letter.charAt(0));
        if (position != -1) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) contactRecycleView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    @Override
    public void showPlatforms(ForwardPlatformStatusData data) {
        // 刷新一下
        presenter.refreshContacts(swipeLayout, filterType, selectedPlatformId);

        if (data.getStatus() == 2) {
            recycleViewTab.setVisibility(View.VISIBLE);
            // 平台列表
            ForwardPlatformInfoData mine = new ForwardPlatformInfoData();
            mine.setPlatformId(null);
            mine.setPlatformName("遇见心动");
            data.getPlatforms().add(0, mine);
            platformAdapter.setNewData(data.getPlatforms());
        } else {
            recycleViewTab.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ContactMemberData contact = (ContactMemberData) adapter.getItem(position);
        if (contact != null) {
            // A pub chat is opened with the id prefixed by "co.user."; any other id, including one
            // exactly equal to the threshold, opens the homepage.
            if (contact.getUserId() > 18900000000L) {
                // 大于该值的 ID 为 pub 账号，进入 pub 聊天
                PubChatActivity.startChat(getActivity(), "co.user." + contact.getUserId());
            } else {
                // 普通用户进入主页
                UserHomepageActivity.launch(getActivity(), String.valueOf(contact.getUserId()));
            }
        }
    }


    @Override
    public void onDestroy() {
        // Clears the list reference; the isRegistered check avoids unregistering a subscriber that
        // was never registered.
        contacts = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(ContactRefreshEvent event) {
        presenter.refreshContacts(swipeLayout, filterType, selectedPlatformId);
    }
}
