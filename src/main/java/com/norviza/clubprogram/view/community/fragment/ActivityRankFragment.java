/*
 * Shows a game ranking: the presenter loads it when the fragment starts and again on
 * pull-to-refresh, and hands the result back through showRankData. The top three entries go into
 * three fixed slots that show an avatar, a nickname and a formatted income. Every later entry goes
 * into a RecyclerView, which is padded with blank rows up to a configured number of awarded users.
 * Tapping an avatar, a name or a list row opens that user's homepage. The rules link opens a web
 * page taken from the app's version data.
 */
package com.norviza.clubprogram.view.community.fragment;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.VersionData;
import com.norviza.clubprogram.entiy.community.ActivityRankData;
import com.norviza.clubprogram.entiy.community.ActivityRankData.GameRankListBean;
import com.norviza.clubprogram.view.community.adapter.RankItemAdapter;
import com.norviza.clubprogram.view.main.activity.WebviewActivity;
import com.norviza.clubprogram.view.my.activity.UserHomepageActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.community.RankPresenter;
import app.community.RankView;

import app.util.ImageLoader;

public class ActivityRankFragment extends BaseMvpFragment<RankPresenter> implements RankView {
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.iv_rank_1)
    ImageView ivRank1;
    @BindView(R.id.tv_name_1)
    TextView tvName1;
    @BindView(R.id.tv_income_1)
    TextView tvIncome1;
    @BindView(R.id.iv_rank_2)
    ImageView ivRank2;
    @BindView(R.id.tv_name_2)
    TextView tvName2;
    @BindView(R.id.tv_income_2)
    TextView tvIncome2;
    @BindView(R.id.iv_rank_3)
    ImageView ivRank3;
    @BindView(R.id.tv_name_3)
    TextView tvName3;
    @BindView(R.id.tv_income_3)
    TextView tvIncome3;
    @BindView(R.id.iv_game_icon)
    ImageView ivGameIcon;


    RankItemAdapter rankAdapter;//排名从第四开始的列表适配器
    /**
     * Total number of ranked rows to show, counting the three slots; initView replaces the default
     * of 10 with the configured value when version data exists.
     */
    private int awardUserCount = 10 ;

    /**
     * Puts back the placeholder image and texts, so a slot with no entry after a refresh does not
     * keep the previous user.
     */
    private void resetRankSlot(ImageView rankIv, TextView rankTvName, TextView rankTvIncome){
        rankIv.setImageResource(R.drawable.icon_cmmt_rank_default);
        rankTvName.setText("虚位以待");
        rankTvIncome.setText("- -");
    }

    /**
     * Fills one top slot from an entry, falling back to the default image if the avatar fails. The
     * income string is parsed as a double and grouped with no decimals, so "12345.6" shows as
     * "12,346". A non-numeric income makes parseDouble throw.
     */
    private void bindRankSlot(ImageView rankIv, TextView rankTvName, TextView rankTvIncome, GameRankListBean bean){
        ImageLoader.load(rankIv, bean.getAvatar(), R.drawable.icon_cmmt_rank_default);
        rankTvName.setText(bean.getNickname());
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/bebasneue.otf");
        String income = new DecimalFormat("#,###").format(Double.parseDouble(bean.getGameIncome()));
        rankTvIncome.setText(income);
        rankTvIncome.setTypeface(typeface);
        // The avatar and the name both open the homepage of the user in this entry.
        rankIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomepageActivity.start(ActivityRankFragment.this, bean.getUserId());
            }
        });
        rankTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomepageActivity.start(ActivityRankFragment.this, bean.getUserId());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_activity_rank;
    }

    @Override
    protected void initData() {
        // Starts the first load; the result comes back through showRankData.
        presenter.loadActivityRank();

    }

    @Override
    protected RankPresenter createPresenter() {
        return new RankPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        // Without version data, the default background and the award count of 10 stay in place.
        VersionData versionData = MyApplication.getInstance().getVersionData();
        if (versionData != null) {
            ImageLoader.load(ivGameIcon, versionData.getGameBackgroudUrl(), R.drawable.icon_lottery_top_bg);
            awardUserCount = versionData.getGameAwardUserCount();
        }

        // A pull reloads the ranking; showRankData turns the spinner off again.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadActivityRank();
            }
        });

        rankAdapter = new RankItemAdapter();
        recycleView.setAdapter(rankAdapter);
        rankAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem gives null for a position outside the data, so such a click is ignored.
                GameRankListBean bean = (GameRankListBean) adapter.getItem(position);
                if (bean == null) {
                    return;
                }
                UserHomepageActivity.start(ActivityRankFragment.this, bean.getUserId());
            }
        });
    }

    @Override
    public void onDestroy() {
        rankAdapter = null;
        super.onDestroy();
    }

    @OnClick(R.id.tv_race_rules)
    public void onViewClicked() {
        // The rules link does nothing until version data is available.
        VersionData versionData = MyApplication.getInstance().getVersionData();
        if (versionData != null) {
            WebviewActivity.launch(context, versionData.getGameDes());
        }
    }

    @Override
    public void showRankData(ActivityRankData data) {
        // The spinner stops only if this load was started by a pull.
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        // Resetting first means that with fewer than three entries, the unused slots show
        // placeholders.
        resetRankSlot(ivRank1, tvName1, tvIncome1);
        resetRankSlot(ivRank2, tvName2, tvIncome2);
        resetRankSlot(ivRank3, tvName3, tvIncome3);
        List<GameRankListBean> serverList = data.getGameRankList();
        // A missing list counts as empty: all three slots stay placeholders and the list holds
        // only blank rows.
        if (serverList == null) {
            serverList = new ArrayList<>();
        }
        List<GameRankListBean> showList = new ArrayList<>();
        // Entries keep their server order: indices 0 to 2 fill slots 1 to 3, and the rest are
        // appended to the list.
        for (int i = 0; i < serverList.size(); i++) {
            if (i < 3) {
                switch (i) {
                    case 0:
                        bindRankSlot(ivRank1, tvName1, tvIncome1, serverList.get(i));
                        break;
                    case 1:
                        bindRankSlot(ivRank2, tvName2, tvIncome2, serverList.get(i));
                        break;
                    case 2:
                        bindRankSlot(ivRank3, tvName3, tvIncome3, serverList.get(i));
                        break;
                }
            } else {
                showList.add(serverList.get(i));
            }
        }
        // With an award count of 10 and 5 server entries, showList holds 2, so 5 blank rows are
        // added for 7 list rows. If showList already reaches the count, the result is zero or
        // negative and nothing is added.
        int emptyCount = awardUserCount - 3 - showList.size();
        for (int i = 0; i < emptyCount; i++) {
            showList.add(new GameRankListBean());
        }
        // Replaces the adapter's whole data set with the ranked rows and their padding.
        rankAdapter.setNewData(showList);
    }
}
