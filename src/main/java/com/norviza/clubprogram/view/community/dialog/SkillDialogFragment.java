/*
 * Shows a list of skill templates at the bottom of the screen, from which the user picks one to
 * send to another user. Templates come from the MyApplication cache or, when that is null, from
 * SkillPresenter through onSkillsLoaded. Both paths end in setupSkillList, which marks each entry
 * enabled against the openSkillList argument and sets up the clicks. A send goes through the
 * presenter, and onSendSuccess updates the balance, informs the SkillDialogListener and dismisses.
 * setupSkillList reads the arguments that newInstance stores, so the fragment is expected to be
 * created there.
 */
package com.norviza.clubprogram.view.community.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.community.SkillTemplateData;
import com.norviza.clubprogram.view.community.adapter.SkillAdapter;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import event.BalanceChangeEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.mvp.club.SkillPresenter;
import app.mvp.club.SkillView;

import app.util.AppUtils;

public class SkillDialogFragment extends BaseMvpDialogFragment<SkillPresenter> implements SkillView{

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_asset_diamond)
    TextView tvAssetDiamond;

    private SkillAdapter skillAdapter;
    private List<SkillTemplateData> skillList;
    private String targetUserId;//邀约对方的id
    private SkillTemplateData selectedSkill;//被选中的技能
    private List<SkillTemplateData> enabledSkillList;

    public interface
    SkillDialogListener {
        void onSkillSent(SkillTemplateData skillTemplateData);

        void onCancelled();
    }

    /**
     * Used without a check in onSendSuccess and onCancelled, so setListener has to be called
     * before the dialog can reach either.
     */
    private SkillDialogListener listener;

    public void setListener(SkillDialogListener listener) {
        this.listener = listener;
    }


    private void loadSkills() {
        if (MyApplication.getInstance().getSkillTemplateList() != null) {
            skillList = MyApplication.getInstance().getSkillTemplateList();
            setupSkillList();
        } else {
            presenter.loadSkillTemplates();
        }
    }

    private void setupSkillList() {
        enabledSkillList = new ArrayList<>();
        targetUserId = getArguments().getString("targetUserId");
        List<Integer> openSkillList = getArguments().getIntegerArrayList("openSkillList");
        if (openSkillList == null) {
            openSkillList = new ArrayList<>();
        }
        // When the cached list was used, skillList is the same object MyApplication holds, so
        // entries with summonType "0" are removed there as well.
        removeUnsummonableSkills();
        for (int i = 0; i < skillList.size(); i++) {
            SkillTemplateData o = skillList.get(i);
            if (!"0".equals(o.getSummonType())) {
                boolean containMySkill = false;
                for (int j = 0; j < openSkillList.size(); j++) {
                    // A skill counts as open when its summonType equals the decimal text of an
                    // openSkillList entry. For example, summonType "9" against [7, 9] gives status
                    // 1, while "8" gives status 0.
                    if (o.getSummonType().equals(String.valueOf(openSkillList.get(j)))) {
                        containMySkill = true;
                        break;
                    }
                }
                if (containMySkill) {
                    o.setStatus(1);
                } else {
                    o.setStatus(0);
                }
                // Each listed entry starts unselected, so a selection left in the cached objects
                // does not carry over.
                o.setIs_send(0);
                enabledSkillList.add(o);
            }
        }
        // The sort runs after the status pass, so adapter positions refer to the sorted order.
        Collections.sort(skillList);
        skillAdapter = new SkillAdapter(skillList, 0);
        recycleView.setLayoutManager(new LinearLayoutManager(MyApplication.getInstance()));
        recycleView.setAdapter(skillAdapter);
        //点击待邀约的技能
        skillAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child-view clicks work in two steps. The first click marks the row selected
                // (is_send 1) and redraws it, and a second click on the already selected row sends
                // it through the presenter. Rows with status 0 ignore the click.
                selectedSkill = (SkillTemplateData) adapter.getItem(position);
                if (selectedSkill.getStatus() == 0) {
                    return;
                }
                //取消其他被选中的
                clearOtherSent(position);
                if (selectedSkill.getIs_send() == 0) {
                    selectedSkill.setIs_send(1);
                    skillAdapter.setData(position, selectedSkill);
                } else {
                    presenter.sendSkill(targetUserId, selectedSkill.getSkillTemplateId());
                }
            }
        });
        skillAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A click on the row itself only selects it and never sends, even when the row is
                // already selected.
                selectedSkill = (SkillTemplateData) adapter.getItem(position);
                if (selectedSkill.getStatus() == 0) {
                    return;
                }
                //取消其他被选中的
                clearOtherSent(position);
                if (selectedSkill.getIs_send() == 0) {
                    selectedSkill.setIs_send(1);
                    skillAdapter.setData(position, selectedSkill);
                }
            }
        });
    }


    /**
     * A null openSkillList is stored as it is. setupSkillList then treats it as empty, which
     * leaves every skill at status 0 and unselectable.
     */
    public static SkillDialogFragment newInstance(String targetUserId,
                                                  ArrayList<Integer> openSkillList) {
        Bundle args = new Bundle();
        SkillDialogFragment fragment = new SkillDialogFragment();
        args.putString("targetUserId", targetUserId);
        args.putIntegerArrayList("openSkillList", openSkillList);
        fragment.setArguments(args);
        return fragment;
    }


    private void removeUnsummonableSkills() {
        Iterator<SkillTemplateData> iterator = skillList.iterator();
        while (iterator.hasNext()) {
            if ("0".equals(iterator.next().getSummonType())) {
                iterator.remove();
            }
        }
    }

    /**
     * 清除其他被选中的项目
     *
     * @param position 被选中项的位置
     */
    private void clearOtherSent(int position) {
        // Only rows with status 1 and is_send 1 are reset, and the clicked position is skipped, so
        // the selection stays on a single row.
        for (int i = 0; i < skillList.size(); i++) {
            if (skillList.get(i).getStatus() == 1 && skillList.get(i).getIs_send() == 1) {
                if (position != i) {
                    skillList.get(i).setIs_send(0);
                    skillAdapter.setData(i, skillList.get(i));
                }
            }
        }
    }

    @Override
    public void onSendSuccess() {
        // Resets the sent row to unselected. It then publishes the spent diamond amount on the
        // EventBus and through AppUtils.applyBalanceChange, before it hands the skill to the
        // listener and closes.
        selectedSkill.setIs_send(0);
        BalanceChangeEvent balanceChangeEvent = new BalanceChangeEvent(2, selectedSkill.getDiamond());
        org.greenrobot.eventbus.EventBus.getDefault().post( balanceChangeEvent);
        AppUtils.applyBalanceChange(balanceChangeEvent);
        listener.onSkillSent(selectedSkill);
        dismiss();
    }

    @Override
    protected SkillPresenter createPresenter() {
        return new SkillPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_skill, null);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog to the full screen width with content height at the bottom.
        // Removing the decor padding and using a transparent background lets the layout reach the
        // screen edges.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.AnimRightBottom);
        window.getDecorView().setPadding(0, 0, 0, 0);
        int screenWidth = window.getContext().getResources().getDisplayMetrics().widthPixels;
        window.setLayout(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);//高度自适应
        window.setGravity(Gravity.BOTTOM);
    }

    @OnClick({R.id.iv_empty, R.id.tv_recharge})
    public void onViewClicked(View v) {
        // iv_empty closes the dialog, and tv_recharge opens the recharge dialog as a child
        // fragment on top of this one.
        if (v.getId() == R.id.iv_empty) {
            dismiss();
        } else if(v.getId()==R.id.tv_recharge){
            new RechargeDialogFragment().show(getChildFragmentManager(), "RechargeDialogFragment");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvAssetDiamond.setText(String.format("余额：%s", MyApplication.getInstance().getUserInfo().getAssetDiamond()));
        loadSkills();
    }

    @Override
    public void onCancelled() {
        listener.onCancelled();
    }

    @Override
    public void onSkillsLoaded(List<SkillTemplateData> list) {
        // Caches the fetched list for the whole application so that later dialogs skip the
        // request, then builds the list from it.
        MyApplication.getInstance().setSkillTemplateList(list);
        skillList=list;
        setupSkillList();
    }

}
