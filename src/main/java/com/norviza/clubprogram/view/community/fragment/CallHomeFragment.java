/*
 * Hosts the call home page: a horizontal tab strip above a content area that holds up to three
 * CallSquareFragment children, one each for the square list, the talent list and skill categories.
 * loadData asks the presenter for skill tabs, and onSkillTabsLoaded puts two fixed tabs in front
 * of them. A tab click maps its position to a list type and calls switchContent. switchContent
 * hides every held child and then shows or adds the chosen one in a single transaction. tabType
 * records the shown child so scrollToTop can forward to it.
 */
package com.norviza.clubprogram.view.community.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.my.SkillTabItemBean;
import com.norviza.clubprogram.view.club.adapter.CallSquareTabAdapter;

import java.util.List;

import app.mvp.club.CallHomePresenter;
import app.mvp.club.CallHomeView;

/**
 * 连麦首页：在连麦广场、连麦达人和技能分类之间切换
 */
public class CallHomeFragment extends BaseMvpFragment<CallHomePresenter> implements CallHomeView {

    @BindView(R.id.recycle_view_tab)
    RecyclerView recycleViewTab;

    /**
     * Child manager, so the content fragments belong to this page and are restored with it.
     */
    private FragmentManager fragmentManager;
    private CallSquareFragment squareFragment;
    private CallSquareFragment talentFragment;
    /**
     * One child is shared by every skill tab; moving between skills reuses it through
     * updateSkillId instead of adding another.
     */
    private CallSquareFragment skillFragment;
    private int tabType = 0; // 1=广场, 2=达人, 3=技能分类
    /**
     * Skill id that skillFragment currently shows. It stays -1 until a skill tab is first opened
     * and is compared only for type 3.
     */
    private long currentSkillId = -1;

    private CallSquareTabAdapter tabAdapter;
    /**
     * This is the same list given to the adapter, so index i here is adapter position i: 0 and 1
     * are the fixed tabs and 2 onward are the loaded skills. It is null until onSkillTabsLoaded
     * runs.
     */
    private List<SkillTabItemBean> tabItems;
    private int selectedTab = 0; // 0=连麦广场, 1=连麦达人, 2+=技能分类

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_call_square;
    }

    @Override
    protected void loadData() {
        presenter.loadSkillTabs();
    }

    @Override
    protected CallHomePresenter createPresenter() {
        return new CallHomePresenter();
    }

    /**
     * Forwards to the child for tabType. Any value other than 1 or 2 goes to skillFragment, which
     * is null-checked.
     */
    public void scrollToTop() {
        if (tabType == 1) {
            if (squareFragment != null) {
                squareFragment.scrollToTop();
            }
        } else if (tabType == 2) {
            if (talentFragment != null) {
                talentFragment.scrollToTop();
            }
        } else if (skillFragment != null) {
            skillFragment.scrollToTop();
        }
    }

    @Override
    protected void initView() {
        super.initView();

        fragmentManager = getChildFragmentManager();
        // Children restored after recreation are not held by the fields, so drop them before the
        // first switch adds fresh ones.
        if (squareFragment == null && !fragmentManager.getFragments().isEmpty()) {
            FragmentTransaction restoredFt = fragmentManager.beginTransaction();
            for (Fragment restored : fragmentManager.getFragments()) {
                restoredFt.remove(restored);
            }
            restoredFt.commitAllowingStateLoss();
        }
        // Shows the square list at once, before the tabs load. Type 1 never reads tabItems, so
        // this works while tabItems is still null.
        switchContent(1, -1);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recycleViewTab.setLayoutManager(layoutManager);

        tabAdapter = new CallSquareTabAdapter();
        recycleViewTab.setAdapter(tabAdapter);

        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicking the selected tab does nothing. Otherwise the old tab is cleared and the
                // new one marked, and both rows are redrawn. selectedTab must be updated before
                // switchContent, because switchContent reads the clicked tab's title through it.
                if (selectedTab == position) return;
                tabItems.get(selectedTab).setSelected(false);
                tabAdapter.notifyItemChanged(selectedTab);
                selectedTab = position;
                tabItems.get(position).setSelected(true);
                tabAdapter.notifyItemChanged(position);

                if (position == 0) {
                    // 连麦广场
                    switchContent(1, -1);
                } else if (position == 1) {
                    // 连麦达人
                    switchContent(2, -1);
                } else {
                    // 技能分类
                    switchContent(3, tabItems.get(position).getChatSkillId());
                }
            }
        });
    }

    /**
     * type is 1 for square, 2 for talent and 3 for skill. Repeat calls are dropped: for 1 and 2
     * the type alone decides, while for 3 the skill id must also match, so going from skill 7 to
     * skill 9 still runs. Each child is created with its arguments on first use and only shown
     * after that. commitAllowingStateLoss lets the commit go through even after state has been
     * saved.
     */
    private void switchContent(int type, long skillId) {
        if (type == 1 || type == 2) {
            if (tabType == type) return;
        } else {
            if (tabType == type && currentSkillId == skillId) return;
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideAllFragments(ft);
        tabType = type;
        if (type == 3) currentSkillId = skillId;

        if (type == 1) {
            if (squareFragment != null) {
                ft.show(squareFragment);
            } else {
                squareFragment = new CallSquareFragment(type, skillId, null);
                ft.add(R.id.framelayout_content, squareFragment, "CallSquareFragment");
            }
        } else if (type == 2) {
            if (talentFragment != null) {
                ft.show(talentFragment);
            } else {
                talentFragment = new CallSquareFragment(type, skillId, null);
                ft.add(R.id.framelayout_content, talentFragment, "CallSquareFragment");
            }
        } else {
            if (skillFragment != null) {
                // Reloads the shared child from page 1 for the new skill in the same step that
                // makes it visible.
                skillFragment.updateSkillId(skillId);
                ft.show(skillFragment);
            } else {
                skillFragment = new CallSquareFragment(type, skillId, tabItems.get(selectedTab).getTitle());
                ft.add(R.id.framelayout_content, skillFragment, "CallSquareFragment-skill");
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Children are only hidden, never removed, so each list keeps its views and loaded rows when
     * its tab is reopened.
     */
    private void hideAllFragments(FragmentTransaction ft) {
        if (squareFragment != null) ft.hide(squareFragment);
        if (talentFragment != null) ft.hide(talentFragment);
        if (skillFragment != null) ft.hide(skillFragment);
    }

    /**
     * Inserts the fixed tabs at index 0 in reverse, which gives the order square, talent, skills.
     * The passed list itself is changed and kept. selectedTab is 0 on the first load, so the
     * square tab starts marked.
     */
    @Override
    public void onSkillTabsLoaded(List<SkillTabItemBean> list) {
        tabItems = list;
        list.add(0, new SkillTabItemBean("连麦达人", -1));
        list.add(0, new SkillTabItemBean("连麦广场", -1));
        list.get(selectedTab).setSelected(true);
        tabAdapter.setNewData(list);
    }
}
