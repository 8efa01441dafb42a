/*
 * Picks a game template in two tabs, true words and adventure, for the club passed in by a
 * fragment through startForResult. initData reads clubData and asks ClubGamePresenter for the game
 * list. showGameList then builds one ClubGameFragment per tab, so clubData must already be set.
 * Tab taps switch pages and restyle the tab labels. The result goes back to the fragment either
 * through finishWithResult with gameType, redpacketId and content, or through onActivityResult,
 * which relays a child result without content.
 */
package com.norviza.clubprogram.view.club.activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.club.ClubData;
import com.norviza.clubprogram.entiy.club.ClubGame;
import com.norviza.clubprogram.view.club.fragment.ClubGameFragment;
import com.norviza.clubprogram.view.main.adapter.MainViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import mvp.ClubGamePresenter;
import mvp.ClubGameView;

public class ClubGameActivity extends BaseMvpActivity<ClubGamePresenter> implements ClubGameView {

    @BindView(R.id.tv_real_word_tab)
    TextView tvRealWordTab;
    @BindView(R.id.tv_adventure_tab)
    TextView tvAdventureTab;
    @BindView(R.id.viewpager)
    ViewPager2 viewpager;

    private MainViewPagerAdapter adapter;
    private ClubData clubData;

    /**
     * Uses request code 0, the same code onActivityResult checks when relaying a child's result.
     */
    public static void startForResult(Fragment fragment, ClubData clubData) {
        Intent intent = new Intent(fragment.getActivity(), ClubGameActivity.class);
        intent.putExtra("clubData", clubData);
        fragment.startActivityForResult(intent, 0);
    }

    @Override
    public void showGameList(ClubGame clubGame) {
        List<Fragment> fragments = new ArrayList<>();
        // Each fragment receives its template list, the integer 2 or 3, and the club data.
        fragments.add(ClubGameFragment.newInstance(clubGame.getTrueWordsTagTemplateList(), 2, clubData));
        fragments.add(ClubGameFragment.newInstance(clubGame.getCrazyAdventureTagTemplateList(), 3, clubData));
        adapter = new MainViewPagerAdapter(this, fragments);
        viewpager.setAdapter(adapter);
        // Swiping is turned off, so pages change only through tab taps, which also restyle the
        // labels.
        viewpager.setUserInputEnabled(false);
        // For any club user type other than 4 the screen opens on the adventure tab; type 4 keeps
        // the first tab and its layout styling.
        if (clubData.getClubUser().getType() != 4) {
            viewpager.setCurrentItem(1);
            tvRealWordTab.setTextColor(Color.parseColor("#66FFFFFF"));
            // getDimensionPixelOffset returns pixels, so the size is applied with COMPLEX_UNIT_PX
            // to avoid scaling it a second time.
            tvRealWordTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.text_size_13));
            tvAdventureTab.setTextColor(Color.parseColor("#FFFFFF"));
            tvAdventureTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.text_size_18));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_club_game;
    }

    @Override
    protected void initData() {
        clubData = (ClubData) getIntent().getSerializableExtra("clubData");
        presenter.getClubGame();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected ClubGamePresenter createPresenter() {
        return new ClubGamePresenter();
    }

    /**
     * Sets RESULT_OK with all three extras on the intent returned to the launching fragment, then
     * closes.
     */
    public void finishWithResult(int gameType, String redpacketId, String content) {
        Intent intent = new Intent();
        intent.putExtra("gameType", gameType);
        intent.putExtra("redpacketId", redpacketId);
        intent.putExtra("content", content);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a child started with code 0 that returns RESULT_OK and data is relayed. gameType
        // falls back to 0 and content is not copied.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent();
            intent.putExtra("gameType", data.getIntExtra("gameType", 0));
            intent.putExtra("redpacketId", data.getStringExtra("redpacketId"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @OnClick({R.id.tv_real_word_tab, R.id.tv_adventure_tab, R.id.iv_close})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.tv_adventure_tab) {
            viewpager.setCurrentItem(1);
            tvRealWordTab.setTextColor(Color.parseColor("#66FFFFFF"));
            tvRealWordTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.text_size_13));
            tvAdventureTab.setTextColor(Color.parseColor("#FFFFFF"));
            tvAdventureTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.text_size_18));
        } else if (id == R.id.tv_real_word_tab) {
            viewpager.setCurrentItem(0);
            tvRealWordTab.setTextColor(Color.parseColor("#FFFFFF"));
            tvRealWordTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.text_size_18));
            tvAdventureTab.setTextColor(Color.parseColor("#66FFFFFF"));
            tvAdventureTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.text_size_13));
        }
    }
}
