/*
 * Shows one user's skills in a vertical list and lets the owner turn a skill on or off or pick its
 * voice-call price from that skill's allowed prices. newInstance packs the owner flag and target
 * user id into arguments. initView reads them and wires the adapter, and loadData asks the
 * presenter for the skills, which come back through showSkills. Each edit changes the local item
 * and its row at once, then asks the presenter to save, passing the old state and price so that
 * showUpdateFailure can put them back if saving fails.
 */
package com.norviza.clubprogram.view.my.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mvp.club.SkillPresenter;
import app.mvp.club.SkillView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseMvpFragment;
import com.norviza.clubprogram.entiy.SkillData;
import com.norviza.clubprogram.view.my.adapter.SkillAdapter;
import com.norviza.clubprogram.view.my.dialog.SelectListDialogFragment;

import event.EventPoster;

import java.util.List;

/**
 * 技能
 */
public class SkillFragment extends BaseMvpFragment<SkillPresenter> implements SkillView {

    @BindView(R.id.rv_skill)
    RecyclerView rvSkill;
    private SkillAdapter skillAdapter;
    /**
     * Passed to SkillAdapter; read from arguments in initView, and false when the argument is
     * absent.
     */
    private boolean isSelf;
    private String targetUserId;

    /**
     * The same list handed to the adapter in showSkills; showUpdateFailure searches it to undo a
     * failed edit, and it stays null until the first load arrives.
     */
    private List<SkillData> list;

    /**
     * Values travel as arguments rather than constructor fields so they survive the fragment being
     * re-created by the system.
     */
    public static SkillFragment newInstance(boolean isSelf,String targetUserId) {
        Bundle bundle=new Bundle();
        SkillFragment fragment = new SkillFragment();
        bundle.putBoolean("isSelf", isSelf);
        bundle.putString("targetUserId",targetUserId);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    protected SkillPresenter createPresenter() {
        return new SkillPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_skill;
    }

    @Override
    protected void loadData() {
        // targetUserId is filled in initView, so this request carries null if it runs before
        // initView.
        presenter.loadSkills(targetUserId);
    }

    @Override
    protected void initView() {
        super.initView();


        isSelf = getArguments().getBoolean("isSelf", false);
        targetUserId=getArguments().getString("targetUserId");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvSkill.setLayoutManager(layoutManager);

        // 技能列表
        skillAdapter = new SkillAdapter(isSelf);
        skillAdapter.setHeaderAndEmpty(true);

        rvSkill.setAdapter(skillAdapter);
        skillAdapter.setEmptyView(R.layout.empty_view,rvSkill);

        skillAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem gives null for a position outside the current data, such as a click on a
                // row that has just gone, so the handler stops there.
                SkillData item = skillAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                long isEnabled;
                switch (view.getId()) {
                    case R.id.tv_add_to_edit:
                        // 编辑技能
                        EventPoster.getInstance().post(item);
                        break;
                    case R.id.ivSwitch:
                        // 切换技能状态
                        isEnabled = item.getIsEnabled() == 1 ? 0 : 1;
                        // The last two arguments are the values before the change, which come back
                        // through showUpdateFailure to restore the row.
                        presenter.updateSkill(item.getChatSkillId(), isEnabled, item.getVoicePrice()
                                , item.getIsEnabled(), item.getVoicePrice());
                        // The local item is changed before the server answers, so the switch flips
                        // at once.
                        item.setIsEnabled(isEnabled);
                        skillAdapter.notifyItemChanged(position);
                        break;
                    case R.id.tvPrice:
                        // 设置连麦价格
                        showVoicePriceDialog(position, item);
                        break;
                }

            }
        });
    }

    /**
     * 显示设置连麦弹窗
     */
    private void showVoicePriceDialog(int position, SkillData item) {

        // Each allowed price becomes a label, e.g. 30 gives "30钻石/分钟"; an empty array gives a
        // dialog with no choices.
        String[] items = new String[item.getAllowedVoicePrices().length];
        for (int i = 0; i < item.getAllowedVoicePrices().length; i++) {
            items[i] = String.format("%s钻石/分钟", item.getAllowedVoicePrices()[i]);
        }
        SelectListDialogFragment dialogFragment = new SelectListDialogFragment(items, "设置连麦价格");
        dialogFragment.setListener(text -> {
            // The chosen label is matched back to its index to recover the numeric price; with
            // duplicate prices the first match wins, and it carries the same value.
            for (int i = 0; i < items.length; i++) {
                if (text.equals(items[i])) {
                    presenter.updateSkill(item.getChatSkillId(), item.getIsEnabled(), item.getAllowedVoicePrices()[i]
                            , item.getIsEnabled(), item.getVoicePrice());
                    item.setVoicePrice(item.getAllowedVoicePrices()[i]);
                    skillAdapter.notifyItemChanged(position);
                    break;
                }
            }

        });
        dialogFragment.show(getChildFragmentManager(), "SelectListDialogFragment");
    }

    @Override
    public void showSkills(List<SkillData> skillDataList) {
        list = skillDataList;
        skillAdapter.setNewData(skillDataList);
    }

    @Override
    public void onUpdateSuccess() {

    }



    @Override
    public void showLoadFailure(String msg) {
        showToast(msg);
    }


    @Override
    public void showUpdateFailure(String msg, long skillId, long oldState, long oldPrice) {
        showToast(msg);
        if (list == null) {
            return;
        }
        for (SkillData skillData : list) {
            // Only the first skill with this id is restored, and the whole adapter is refreshed
            // because the row's position is not known here.
            if (skillData.getChatSkillId()==skillId) {
                skillData.setIsEnabled(oldState);
                skillData.setVoicePrice(oldPrice);
                skillAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
