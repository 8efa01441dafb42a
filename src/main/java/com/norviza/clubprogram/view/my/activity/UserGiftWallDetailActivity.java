/*
 * Shows one user's gift wall: a header with the name and avatar passed in the starting Intent,
 * summary counts, a horizontal strip of gift collections and a five-column grid of the selected
 * collection's gifts. initView wires the views and listeners and reads targetUserId, which
 * initData sends to the presenter; results come back through showGiftCollections, showGiftInfo or
 * showGiftError. selectedPosition is the shared state: it stays -1 until collections arrive, then
 * names the highlighted tab whose unlocked or locked list feeds the grid. Each collection keeps
 * its own unlocked/locked choice, so switching tabs restores it.
 */
package com.norviza.clubprogram.view.my.activity;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StringUtils;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.BaseGiftInfoData;
import com.norviza.clubprogram.entiy.GiftCollectionData;
import com.norviza.clubprogram.view.club.adapter.GiftCollectionAdapter;
import com.norviza.clubprogram.view.club.adapter.GiftDetailAdapter;
import com.norviza.clubprogram.widget.GridSpaceItemDecoration;

import java.util.List;

import app.mvp.club.GiftCollectionPresenter;
import app.mvp.club.GiftCollectionView;

public class UserGiftWallDetailActivity extends BaseMvpActivity<GiftCollectionPresenter> implements GiftCollectionView {

    @BindView(R.id.back_tv)
    TextView backTv;

    @BindView(R.id.avatar_img)
    ImageView avatarImg;
    @BindView(R.id.name_tv)
    TextView nameTv;

    @BindView(R.id.gift_wall_all_tv)
    TextView giftWallAllTv;
    @BindView(R.id.gift_wall_send_tv)
    TextView giftWallSendTv;
    @BindView(R.id.gift_wall_snd_tv)
    TextView giftWallReceivedTv;
    @BindView(R.id.gift_wall_rank_tv)
    TextView giftWallRankTv;

    @BindView(R.id.recycle_view_tab)
    RecyclerView recycleViewTab;
    @BindView(R.id.recycle_view_content)
    RecyclerView recycleViewContent;

    @BindView(R.id.show_unlock_tv)
    TextView showUnlockTv;
    @BindView(R.id.show_lock_tv)
    TextView showLockTv;

    @BindView(R.id.scroll_tip_img)
    ImageView scrollTipImg;

    @BindView(R.id.gift_bonus_img)
    ImageView giftBonusImg;

    @BindView(R.id.gift_collection_rank_view)
    LinearLayout giftCollectionRankView;

    private GiftCollectionAdapter collectionAdapter;
    private GiftDetailAdapter detailAdapter;
    private LinearLayoutManager tabLayoutManager;

    private String targetUserId;
    /**
     * -1 means no collection is loaded yet; both unlock/lock buttons return early while it holds,
     * and showGiftCollections sets it to 0.
     */
    private int selectedPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_gift_wall_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        AppUtils.setStatusBarLightMode(this, true);
        FrameLayout headerView = findViewById(R.id.header_view);
        int statusBarHeight = AppUtils.getStatusBarHeight(this);
        int height = getResources().getDimensionPixelOffset(R.dimen.header_view_normal_height);
        // Width -1 is MATCH_PARENT; the top margin equal to the status bar height keeps the header
        // below the bar, e.g. a 72px status bar pushes the header down 72px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, height);
        params.setMargins(0, statusBarHeight, 0, 0);
        headerView.setLayoutParams(params);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // May be null or empty; it is handed on unchanged to the presenter and to the rewards
        // screen.
        targetUserId = getIntent().getStringExtra("targetUserId");
        String name = getIntent().getStringExtra("name");
        String avatar = getIntent().getStringExtra("avatar");
        nameTv.setText(name);
        ImageLoader.loadImage(avatarImg, avatar);

        collectionAdapter = new GiftCollectionAdapter();
        tabLayoutManager = new LinearLayoutManager(this);
        tabLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleViewTab.setLayoutManager(tabLayoutManager);
        recycleViewTab.setAdapter(collectionAdapter);
        collectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the tab that is already selected does nothing, so the grid is not
                // reloaded.
                if (selectedPosition == position) {
                    return;
                }
                // The old tab is cleared before the new one is set, so exactly one item stays
                // highlighted; moving from 0 to 2 refreshes only rows 0 and 2.
                GiftCollectionData oldData = (GiftCollectionData) adapter.getItem(selectedPosition);
                oldData.setSelected(false);
                collectionAdapter.notifyItemChanged(selectedPosition);

                GiftCollectionData newData = (GiftCollectionData) adapter.getItem(position);
                newData.setSelected(true);
                collectionAdapter.notifyItemChanged(position);

                selectedPosition = position;
                // The grid follows the new tab's own stored showUnlock flag, not whichever button
                // was active on the previous tab.
                detailAdapter.setShowLogo(newData.isShowUnlock());
                detailAdapter.setNewData(newData.isShowUnlock() ? newData.getUnlockedList() : newData.getLockedList());
                updateUnlockTabStyle(newData.isShowUnlock());
            }
        });
        recycleViewTab.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll re-checks whether the last tab has come into view.
                updateScrollTipVisibility();
            }
        });

        detailAdapter = new GiftDetailAdapter();
        // The item decoration is given the same column count of 5 as the grid.
        recycleViewContent.setLayoutManager(new GridLayoutManager(this, 5));
        recycleViewContent.addItemDecoration(new GridSpaceItemDecoration(5, 0, 0));
        recycleViewContent.setAdapter(detailAdapter);
        // Shown whenever the chosen unlocked or locked list is empty.
        detailAdapter.setEmptyView(R.layout.empty_view, recycleViewContent);

        showUnlockTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPosition == -1) {
                    return;
                }
                GiftCollectionData data = (GiftCollectionData) collectionAdapter.getItem(selectedPosition);
                // The choice is stored on the collection itself, so it survives switching to
                // another tab and back.
                data.setShowUnlock(true);
                detailAdapter.setShowLogo(data.isShowUnlock());
                detailAdapter.setNewData(data.getUnlockedList());
                updateUnlockTabStyle(true);
            }
        });
        showLockTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPosition == -1) {
                    return;
                }
                GiftCollectionData data = (GiftCollectionData) collectionAdapter.getItem(selectedPosition);
                data.setShowUnlock(false);
                detailAdapter.setShowLogo(data.isShowUnlock());
                detailAdapter.setNewData(data.getLockedList());
                updateUnlockTabStyle(false);
            }
        });


        // The rewards entry is only shown on the current user's own gift wall
        if (StringUtils.isEmptyOrNull(targetUserId)
                || !targetUserId.equals(MyApplication.getInstance().getUserInfo().getUserId())) {
            // A null or empty id also hides the entry; the empty check runs first, so equals is
            // never called on null.
            giftBonusImg.setVisibility(View.GONE);
        } else {
            giftBonusImg.setVisibility(View.VISIBLE);
        }
        giftBonusImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserGiftWallDetailActivity.this, UserGiftCollectionRewardsActivity.class);
                intent.putExtra("targetUserId", targetUserId);
                startActivity(intent);
            }
        });
        giftCollectionRankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rank screen is opened without extras, so it does not depend on which user's
                // wall is shown.
                startActivity(new Intent(UserGiftWallDetailActivity.this, GiftCollectionRankActivity.class));
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected GiftCollectionPresenter createPresenter() {
        return new GiftCollectionPresenter();
    }

    @Override
    protected void initData() {
        // Two separate requests for the same user, one for the collection list and one for the
        // summary counts.
        presenter.loadGiftCollections(targetUserId);
        presenter.loadGiftInfo(targetUserId);
    }

    /**
     * Gives the chosen button the highlight text color and selected background and resets the
     * other to white text and the normal background, so the two never look selected at once.
     */
    private void updateUnlockTabStyle(boolean isShowUnlock) {
        if (isShowUnlock) {
            showLockTv.setTextColor(getResources().getColor(R.color.white));
            showLockTv.setBackgroundResource(R.drawable.btn_show_lock_normal);
            showUnlockTv.setTextColor(Color.parseColor("#FF6699"));
            showUnlockTv.setBackgroundResource(R.drawable.btn_show_unlock_selected);
        } else {
            showUnlockTv.setTextColor(getResources().getColor(R.color.white));
            showUnlockTv.setBackgroundResource(R.drawable.btn_show_lock_normal);
            showLockTv.setTextColor(Color.parseColor("#FF6699"));
            showLockTv.setBackgroundResource(R.drawable.btn_show_unlock_selected);
        }
    }

    /**
     * Shows the scroll hint only while tabs remain past the visible end; the +1 turns an index
     * into a count, so with 6 tabs a last visible index of 5 gives 6 >= 6 and hides it, while
     * index 3 gives 4 < 6 and shows it.
     */
    private void updateScrollTipVisibility() {
        int lastVisiblePosition = tabLayoutManager.findLastVisibleItemPosition();
        lastVisiblePosition += 1;
        if (lastVisiblePosition >= collectionAdapter.getItemCount()) {
            scrollTipImg.setVisibility(View.GONE);
        } else {
            scrollTipImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showGiftCollections(List<GiftCollectionData> data) {
        // A null or empty list leaves selectedPosition at -1 and the grid unchanged, so the
        // unlock/lock buttons stay inert.
        if (data == null || data.size() == 0) {
            return;
        }
        // The first collection is selected by default, and its flag is set before setNewData so
        // the first bind already shows the highlight.
        selectedPosition = 0;
        data.get(0).setSelected(true);
        collectionAdapter.setNewData(data);
        // Marks that no further page exists, so the tab list does not ask for more items.
        collectionAdapter.loadMoreEnd();
        detailAdapter.setShowLogo(data.get(0).isShowUnlock());
        detailAdapter.setNewData(data.get(0).isShowUnlock() ? data.get(0).getUnlockedList() : data.get(0).getLockedList());
        // Checked once here because no scroll has happened yet to trigger the listener.
        updateScrollTipVisibility();

        updateUnlockTabStyle(data.get(0).isShowUnlock());
    }

    @Override
    public void showGiftError(String error) {
        showToast(error);
    }

    @Override
    public void showGiftInfo(BaseGiftInfoData data) {
        // For example 12 unlocked of 40 templates shows "12/40".
        giftWallAllTv.setText(data.getUnlockedGiftTemplateCount() + "/" + data.getTotalGiftTemplateCount());
        giftWallSendTv.setText(String.valueOf(data.getSentGiftCount()));
        giftWallReceivedTv.setText(String.valueOf(data.getReceivedGiftCount()));
        int rank = data.getGiftCollectionRank();
        // Rank 0 means the user is not ranked and shows a fixed label; any other rank is shown
        // with a suffix, e.g. 3 becomes "3名".
        if (rank == 0) {
            giftWallRankTv.setText("未上榜");
        } else {
            giftWallRankTv.setText(data.getGiftCollectionRank() + "名");
        }
    }
}
