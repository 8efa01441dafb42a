/*
 * Shows a three-column grid of games fetched by GameListPresenter and opens GameDetailActivity for
 * the tapped game. initView reads the intent extras type, username and platform and builds the
 * grid. initData then asks the presenter for the list, passing the platform that initView parsed.
 * The presenter answers through showGameList or showError. Type and username are only forwarded to
 * the detail screen, while platform also filters the list.
 */
package com.norviza.clubprogram.view.main.activity;

import app.util.TitleBar;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.GameInfoData;
import com.norviza.clubprogram.view.club.adapter.GameListAdapter;
import com.norviza.clubprogram.widget.GridSpaceItemDecoration;

import java.util.List;

import app.community.GameListPresenter;
import app.community.GameListView;

public class GameListActivity extends BaseMvpActivity<GameListPresenter> implements GameListView {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private GameListAdapter adapter;
    /**
     * Overwritten in initView from the intent, defaulting to 7 when the extra is absent; it is
     * only forwarded to the detail screen.
     */
    private int type = -1;
    /**
     * Null means no platform: the presenter receives null and the detail intent omits the extra.
     */
    private Long platform = null;
    private String username;

    @Override
    protected GameListPresenter createPresenter() {
        return new GameListPresenter();
    }

    @Override
    public void showError(String s) {
        showToast(s);
    }

    @Override
    public void showGameList(List<GameInfoData> data) {
        // A null or empty result leaves the grid as it was instead of clearing it.
        if (data != null && data.size() != 0) {
            adapter.setNewData(data);
            // The whole list arrives in one call, so paging is marked as finished.
            adapter.loadMoreEnd();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_list;
    }

    @Override
    protected void initData() {
        presenter.loadGameList(platform);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        super.initView();
        TitleBar titleBar = new TitleBar(this);
        titleBar.setMessageText("选择游戏");

        type = getIntent().getIntExtra("type", 7);
        username = getIntent().getStringExtra("username");
        platform = getIntent().getLongExtra("platform", 0L);
        // getLongExtra cannot tell a missing extra from an explicit 0, so both become null; for
        // example, no extra gives 0L, which becomes null.
        if (platform == 0) {
            platform = null;
        }
        adapter = new GameListAdapter();
        recycleView.setLayoutManager(new GridLayoutManager(this, 3));
        recycleView.addItemDecoration(new GridSpaceItemDecoration(3, 0, 0));
        recycleView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(GameListActivity.this, GameDetailActivity.class);
                // The tapped item is read back from the adapter by position, so it comes from the
                // data last passed to setNewData.
                intent.putExtra("gameId", ((GameInfoData)adapter.getItem(position)).getGameId());
                intent.putExtra("type", type);
                if (platform != null) {
                    intent.putExtra("platform", platform);
                }
                intent.putExtra("username", username);
                startActivity(intent);
            }
        });
    }
}
