/*
 * Shows one lucky bag template in three tabs that share a single RecyclerView: the bag's gift
 * list, a fragment exchange shop, and a per-user list. selectTab swaps the adapter and either
 * reuses the bean cached from an earlier load or asks the presenter for it. The presenter answers
 * through the LuckyBagDetailView callbacks, which cache the bean, fill the adapter, stop the swipe
 * spinner and call refreshTopInfo. Pull-to-refresh reloads only the current tab. An exchange runs
 * checkExchange, then a confirm dialog, then exchangeFragment, and a success reloads the shop
 * list.
 */
package com.norviza.clubprogram.view.club.activity;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;
import app.util.TitleBar;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.LuckyBagDetailBean;
import com.norviza.clubprogram.entiy.LuckyBagFragmentBean;
import com.norviza.clubprogram.entiy.LuckyBagFragmentItemBean;
import com.norviza.clubprogram.entiy.UserLuckyBagDetailBean;
import com.norviza.clubprogram.view.club.adapter.LuckyBagFragmentAdapter;
import com.norviza.clubprogram.view.club.adapter.LuckyBagItemAdapter;
import com.norviza.clubprogram.view.club.adapter.LuckyBagUserItemAdapter;
import com.norviza.clubprogram.view.microphone.LuckyBagFragmentDialogFragment;
import com.norviza.clubprogram.view.microphone.LuckyBagRewardDialogFragment;
import com.norviza.clubprogram.view.microphone.LuckyBagRuleDialogFragment;
import com.norviza.clubprogram.widget.GridSpaceItemDecoration;

import app.dialog.ConfirmDialog;

import presenter.LuckyBagDetailPresenter;
import presenter.LuckyBagDetailView;

public class LuckyBagDetailActivity extends BaseMvpActivity<LuckyBagDetailPresenter> implements LuckyBagDetailView {

    /**
     * Template id read from the launch intent in initView and passed to every presenter request
     * and dialog; it is 0 when the extra is absent.
     */
    private long bagTemplateId;
    @BindView(R.id.rv_lucky_bag)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_lucky_bag)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tv_tip_for_lucky_bag)
    TextView tipForLuckyBagTv;
    @BindView(R.id.iv_user_lucky_bag_tab)
    ImageView userLuckyBagTabImg;
    @BindView(R.id.iv_fragment_tab)
    ImageView fragmentTabImg;
    @BindView(R.id.iv_lucky_bag_tab)
    ImageView luckyBagTabImg;
    @BindView(R.id.layout_fragment_top_info)
    FrameLayout fragmentTopInfoLayout;
    @BindView(R.id.tv_my_fragment_count)
    TextView myFragmentCountTv;
    @BindView(R.id.tv_fragment_record)
    TextView fragmentRecordTv;
    @BindView(R.id.tv_lucky_bag_desc)
    TextView luckyBagDescTv;
    @BindView(R.id.iv_lucky_bag_background)
    ImageView luckyBagBackgroundImg;
    @BindView(R.id.iv_lucky_bag_name)
    ImageView luckyBagNameImg;
    @BindView(R.id.iv_lucky_bag_rule)
    ImageView luckyBagRuleImg;
    @BindView(R.id.layout_lucky_bag_detail_content)
    LinearLayout layoutLuckyBagDetailContent;

    /**
     * Index of the shown tab: 0 gift list, 1 fragment shop, 2 user list. It starts at -1 so that
     * the first selectTab(0) is not skipped by the same-tab check.
     */
    private int currentTab = -1;
    private LuckyBagItemAdapter itemAdapter;
    private LuckyBagFragmentAdapter fragmentAdapter;
    private LuckyBagUserItemAdapter userItemAdapter;
    /**
     * Beans from the last successful load of each tab, null until loaded; selectTab reuses them
     * instead of refetching, and only a new load result replaces them.
     */
    private UserLuckyBagDetailBean userBagDetail;
    private LuckyBagDetailBean bagDetail;
    private LuckyBagFragmentBean fragmentBean;

    @Override
    protected int getLayoutId() { return R.layout.activity_lucky_bag_detail; }

    @Override
    protected void initData() { }

    @Override
    protected LuckyBagDetailPresenter createPresenter() { return new LuckyBagDetailPresenter(); }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        super.initView();
        bagTemplateId = getIntent().getIntExtra("bagTemplateId", 0);
        itemAdapter = new LuckyBagItemAdapter();
        fragmentAdapter = new LuckyBagFragmentAdapter();
        userItemAdapter = new LuckyBagUserItemAdapter();
        // All three adapters are shown through this one grid, so every tab lays out in three
        // columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(3,0,0));
        luckyBagTabImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(0);
            }
        });
        fragmentTabImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(1);
            }
        });
        userLuckyBagTabImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(2);
            }
        });
        fragmentRecordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LuckyBagRewardDialogFragment.newInstance(bagTemplateId).show(getSupportFragmentManager(),"LuckyBagRewardDialogFragment");
            }
        });
        myFragmentCountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LuckyBagFragmentDialogFragment.newInstance(bagTemplateId).show(getSupportFragmentManager(),"LuckyBagFragmentDialogFragment");
            }
        });
        // Only the exchange child view acts; the item is cast to LuckyBagFragmentItemBean, which
        // holds because this listener is set on the fragment adapter only.
        fragmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                LuckyBagFragmentItemBean itemBean = (LuckyBagFragmentItemBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.id_pos_exchange:
                        // Sends the shop entry id for a check; the later showExchangeConfirm
                        // callback carries its own giftId, and that id, not this one, is what
                        // exchangeFragment receives.
                        presenter.checkExchange(itemBean.getGiftFragmentsShopId());
                        break;
                    default:
                        break;
                }
            }
        });
        luckyBagRuleImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new LuckyBagRuleDialogFragment().show(getSupportFragmentManager(),"LuckyBagRuleDialogFragment");
            }
        });
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads only the visible tab; the else branch serves tab 2.
                if(currentTab == 0) {
                    presenter.getLuckyBagDetail(bagTemplateId);
                }else if(currentTab == 1){
                    presenter.getLuckyBagFragment(bagTemplateId);
                }else{
                    presenter.getUserLuckyBagDetail(bagTemplateId);
                }
            }
        });
        // Runs after all listeners are set; with currentTab at -1 and nothing cached, this issues
        // the first gift list request.
        selectTab(0);
    }

    /**
     * Returns at once when the tab is already selected, so tapping the active tab neither reloads
     * nor resets the list. Otherwise it marks the chosen tab icon, points the RecyclerView at that
     * tab's adapter, and fills it from the cache or requests the data. Any value other than 0 or 2
     * is treated as the shop tab.
     */
    private void selectTab(int tab){
        if(tab != currentTab){
            currentTab = tab;//0为袋，1为片，2为人
            if(tab == 0) {
                userLuckyBagTabImg.setImageResource(R.mipmap.ic_lucky_bag_tab_normal);
                fragmentTabImg.setImageResource(R.mipmap.ic_lucky_bag_tab_normal);
                luckyBagTabImg.setImageResource(R.mipmap.ic_lucky_bag_tab_selected);
                // The adapter is attached before data arrives, so the later presenter callback
                // fills the adapter that is already on screen.
                recyclerView.setAdapter(itemAdapter);
                if (bagDetail == null) {
                    presenter.getLuckyBagDetail(bagTemplateId);
                } else {
                    itemAdapter.setNewData(bagDetail.getGiftBagDetailList());
                }
            }else if(tab == 2){
                userLuckyBagTabImg.setImageResource(R.mipmap.ic_lucky_bag_tab_selected);
                fragmentTabImg.setImageResource(R.mipmap.ic_lucky_bag_tab_normal);
                luckyBagTabImg.setImageResource(R.mipmap.ic_lucky_bag_tab_normal);
                recyclerView.setAdapter(userItemAdapter);
                if (userBagDetail == null) {
                    presenter.getUserLuckyBagDetail(bagTemplateId);
                } else {
                    userItemAdapter.setNewData(userBagDetail.getBagUserDetailList());
                }
            }else{
                userLuckyBagTabImg.setImageResource(R.mipmap.ic_lucky_bag_tab_normal);
                fragmentTabImg.setImageResource(R.mipmap.ic_lucky_bag_tab_selected);
                luckyBagTabImg.setImageResource(R.mipmap.ic_lucky_bag_tab_normal);
                recyclerView.setAdapter(fragmentAdapter);
                if (fragmentBean == null) {
                    presenter.getLuckyBagFragment(bagTemplateId);
                } else {
                    fragmentAdapter.setNewData(fragmentBean.getShopInfoList());
                }
            }
            // Runs even when a request is still pending, so the header switches at once and its
            // text is filled when the bean arrives.
            refreshTopInfo();
        }
    }

    /**
     * Switches between the tip line (tabs 0 and 2) and the fragment count header (tab 1), and sets
     * text only once the needed bean is cached. Both tip texts insert the bag name from bagDetail,
     * so tab 2's tip depends on the gift list load, not on userBagDetail.
     */
    private void refreshTopInfo(){
        if(currentTab == 0){
            tipForLuckyBagTv.setVisibility(View.VISIBLE);
            fragmentTopInfoLayout.setVisibility(View.GONE);
            if(bagDetail != null){
                tipForLuckyBagTv.setText(AppUtils.fromHtml(String.format("* 赠送<font color=\"#FF3399\">【%s】</font>礼物，双方都可以获得对应的心动碎片，收礼方获得开出的礼物～",bagDetail.getBagName())));
            }
        }else if(currentTab == 1){
            tipForLuckyBagTv.setVisibility(View.GONE);
            fragmentTopInfoLayout.setVisibility(View.VISIBLE);
            if (fragmentBean != null) {
                // Shows the count followed by ">", so 12 becomes "12>"; tapping this view opens
                // the fragment dialog.
                myFragmentCountTv.setText(fragmentBean.getUserFragmentsCount() + ">");
            }
        }else{
            tipForLuckyBagTv.setVisibility(View.VISIBLE);
            fragmentTopInfoLayout.setVisibility(View.GONE);
            if(bagDetail != null){
                tipForLuckyBagTv.setText(AppUtils.fromHtml(String.format("* 点亮<font color=\"#FF3399\">【%s】</font>所有礼物图鉴奖励20心动碎片～",bagDetail.getBagName())));
            }
        }
    }

    @Override
    public void onLuckyBagDetailFail(String message) {
        // Every load callback, failed or successful, stops the spinner a swipe refresh may have
        // started; the exchange callbacks leave it alone.
        swipeLayout.setRefreshing(false);
        showToast(message);
    }

    @Override
    public void showExchangeConfirm(String message, long giftId) {
        // Confirming sends the exchange for this template and the given giftId; cancelling does
        // nothing.
        new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                presenter.exchangeFragment(bagTemplateId,giftId);
            }

            @Override
            public void cancel() {

            }
        },message).show();
    }

    @Override
    public void onLuckyBagFragmentFail(String message) {
        swipeLayout.setRefreshing(false);
        showToast(message);
    }

    @Override
    public void onExchangeSuccess(){
        showToast("兑换成功");
        // Reloads the shop so the count and entries reflect the exchange;
        // onLuckyBagFragmentSuccess then replaces fragmentBean and the header.
        presenter.getLuckyBagFragment(bagTemplateId);
    }
    @Override
    public void onLuckyBagDetailSuccess(LuckyBagDetailBean bean) {
        swipeLayout.setRefreshing(false);
        new TitleBar(this).setMessageText(bean.getBagName());
        // The description is made visible only for non-empty text; nothing here hides it again.
        if(!StringUtils.isEmptyOrNull(bean.getBagDescription())) {
            luckyBagDescTv.setVisibility(View.VISIBLE);
            luckyBagDescTv.setText(bean.getBagDescription());
        }
        ImageLoader.loadImage(luckyBagBackgroundImg,bean.getMainBackgroundUrl());
        ImageLoader.loadImage(luckyBagNameImg,bean.getNameBackgroundUrl());
        // Cached before refreshTopInfo runs, because the tip text is built from bagDetail.
        this.bagDetail = bean;
        itemAdapter.setNewData(bean.getGiftBagDetailList());
        refreshTopInfo();
        // Color.parseColor throws IllegalArgumentException for text that is not a #RRGGBB or
        // #AARRGGBB value or a supported colour name. The content layout's background must be a
        // GradientDrawable or the cast throws; only its 3dp border takes the colour.
        if(bean.getBackgroundColor()!=null){
            int color = Color.parseColor(bean.getBackgroundColor());
            GradientDrawable gradientDrawable =  (GradientDrawable) layoutLuckyBagDetailContent.getBackground();
            gradientDrawable.setStroke(AppUtils.dp2px(this, 3),color);
        }
    }

    @Override
    public void onUserLuckyBagDetailFail(String message) {
        swipeLayout.setRefreshing(false);
        showToast(message);
    }

    @Override
    public void onExchangeCheckFail(String message) {
        showToast(message);
    }

    @Override
    public void onUserLuckyBagDetailSuccess(UserLuckyBagDetailBean bean) {
        swipeLayout.setRefreshing(false);
        // Cached so that returning to tab 2 later fills the list without a new request.
        userBagDetail = bean;
        userItemAdapter.setNewData(bean.getBagUserDetailList());
        refreshTopInfo();
    }

    @Override
    public void onLuckyBagFragmentSuccess(LuckyBagFragmentBean bean) {
        swipeLayout.setRefreshing(false);
        this.fragmentBean = bean;
        fragmentAdapter.setNewData(bean.getShopInfoList());
        refreshTopInfo();
    }

    @Override
    public void onExchangeFail(String message) {
        showToast(message);
    }
}
