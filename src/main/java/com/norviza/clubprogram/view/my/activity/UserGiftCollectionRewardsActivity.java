/*
 * Shows the gift collection rewards for a user whose id comes from the "targetUserId" intent
 * extra. initView places the custom title bar below the translucent status bar, wires the back
 * button and sets up the list adapter. loadData asks the presenter for the rewards, and
 * showCollectionRewards fills the list. Claiming a reward opens SubmitGiftCustomActivity, and an
 * OK result triggers a reload so the list reflects the claim.
 */
package com.norviza.clubprogram.view.my.activity;

import app.util.AppUtils;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.CollectionRewardsData;
import com.norviza.clubprogram.view.club.adapter.GiftCollectionRewardsAdapter;

import java.util.List;

import app.mvp.club.CollectionRewardsPresenter;
import app.mvp.club.CollectionRewardsView;

public class UserGiftCollectionRewardsActivity extends BaseMvpActivity<CollectionRewardsPresenter> implements CollectionRewardsView {

    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.content_recycler_view)
    RecyclerView contentRecyclerView;

    /**
     * Read in initView and passed to every load. If loadData ran before initView, the load would
     * receive null.
     */
    private String targetUserId;
    private GiftCollectionRewardsAdapter giftAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_gift_collection_rewards;
    }

    @Override
    protected void loadData() {
        presenter.loadCollectionRewards(targetUserId);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected CollectionRewardsPresenter createPresenter() {
        return new CollectionRewardsPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        AppUtils.setTranslucentStatus(this, true);
        FrameLayout flTitle = findViewById(R.id.fl_title);
        int statusBarHeight = AppUtils.getStatusBarHeight(this);
        // The title bar is fixed at dp44 tall and pushed down by the status bar height. Without
        // the margin, the translucent status bar would cover it.
        FrameLayout.LayoutParams linLayoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dp44));
        linLayoutParam.setMargins(0, statusBarHeight, 0, 0);
        flTitle.setLayoutParams(linLayoutParam);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText("礼物集齐奖励");
        targetUserId = getIntent().getStringExtra("targetUserId");

        giftAdapter = new GiftCollectionRewardsAdapter();
        giftAdapter.setListener(new GiftCollectionRewardsAdapter.ReceiveListener() {
            @Override
            public void onReceive() {
                // 100064 is the request code that onActivityResult checks to decide whether to
                // reload.
                startActivityForResult(new Intent(UserGiftCollectionRewardsActivity.this, SubmitGiftCustomActivity.class), 100064);
            }
        });

        contentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentRecyclerView.setAdapter(giftAdapter);
    }

    @Override
    public void showCollectionRewards(List<CollectionRewardsData> giftWallItems) {
        giftAdapter.setNewData(giftWallItems);
        // Calling loadMoreEnd right after setNewData marks the list as complete, so no further
        // page is requested.
        giftAdapter.loadMoreEnd();
    }

    @Override
    public void showLoadError(String msg) {
        showToast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only when the submit screen returns OK for this request code. A
        // cancelled submission leaves the list as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100064) {
                presenter.loadCollectionRewards(targetUserId);
            }
        }
    }
}
