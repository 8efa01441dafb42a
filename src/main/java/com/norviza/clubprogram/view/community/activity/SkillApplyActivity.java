/*
 * Shows the skill appraisal screen: it asks the presenter for the current appraisal status, saves
 * it on the application's user data, and then builds a list of skill templates, each marked on or
 * off the shelf. The shelf set is the user's summonTypeListOnShelves, matched to each template's
 * summonType as text. The user field is loaded in loadSkillData and read by the later click,
 * dialog and result callbacks, so loadSkillData must have run before any of them. Item clicks open
 * either the update dialog or voice recording, depending on the appraisal status, and their
 * results are written back to both the adapter and the stored user.
 */
package com.norviza.clubprogram.view.community.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.community.SkillStatus;
import com.norviza.clubprogram.entiy.community.SkillTemplateData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.view.club.dialog.SkillVoiceDialogFragment;
import com.norviza.clubprogram.view.community.adapter.SkillApplyAdapter;
import com.norviza.clubprogram.view.community.dialog.SkillUpdateDialogFragment;
import com.norviza.clubprogram.view.my.activity.VoiceRecordActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import skillmvp.SkillApplyPresenter;
import skillmvp.SkillApplyView;

import app.util.AppUtils;

public class SkillApplyActivity extends BaseMvpActivity<SkillApplyPresenter> implements
        SkillApplyView,
        SkillVoiceDialogFragment.SkillVoiceListener,
        SkillUpdateDialogFragment.SkillUpdateListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.fl_button)
    FrameLayout flButton;
    @BindView(R.id.btn_skill_apply)
    ImageView btnSkillApply;

    private SkillApplyAdapter skillAdapter;//技能鉴定列表适配器
    /**
     * Set only in loadSkillData; onSkillStatusUpdated uses its own local copy, so this field stays
     * null until loadSkillData has run.
     */
    UserData user;//用户信息

    /**
     * Templates shown in the list, with those of summonType "0" removed and each status set to 1
     * or 0 by loadSkillData.
     */
    private List<SkillTemplateData> skillTemplates;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_skill_apply;
    }

    @Override
    protected void initData() {
        //请求技能鉴定状态
        presenter.requestSkillStatus();
    }

    @Override
    protected void initListener() {

    }

    /**
     * 鉴定状态回调
     *
     * @param data 鉴定状态
     */
    @Override
    public void onSkillStatusUpdated(SkillStatus data) {
        // Stores the fresh status on the application-wide user before loadSkillData reads it back,
        // so the list and button reflect this response.
        UserData user = MyApplication.getInstance().getUserData();
        user.setSkillCheck(data);
        MyApplication.getInstance().setUserData(user);
        loadSkillData();// 刷新技能数据
    }


    /**
     * Called by the update dialog with the list position and the new status. A result of 1 appends
     * the summonType to the on-shelf list, and any other value removes every matching entry. The
     * change goes to the adapter item first, then into the user's skill check, and then back to
     * MyApplication. Example: summonType "7" with result 1 appends 7; with result 0, every 7 is
     * dropped. Integer.parseInt throws NumberFormatException if summonType is not numeric.
     */
    @Override
    public void onResult(int position, int result) {
        final SkillTemplateData itemData = skillAdapter.getItem(position);
        if (itemData == null) {
            return;
        }

        // 更新 adapter 中的数据
        itemData.setStatus(result);
        skillAdapter.setData(position, itemData);

        // 更新用户的 summonTypeListOnShelves
        List<Integer> summonTypeList = user.getSkillCheck().getSummonTypeListOnShelves();
        // A null list is replaced so the add or remove below has a list to work on; the setter
        // further down attaches it to the user.
        if (summonTypeList == null) {
            summonTypeList = new ArrayList<>();
        }

        if (result == 1) {
            // 添加
            summonTypeList.add(Integer.parseInt(itemData.getSummonType()));
        } else {
            // 移除
            removeSummonTypeFromList(summonTypeList, itemData.getSummonType());
        }

        // 保存用户信息
        user.getSkillCheck().setSummonTypeListOnShelves(summonTypeList);
        MyApplication.getInstance().setUserData(user); // 更新用户信息

    }

    @Override
    public void onVoiceRecordCancel() {

    }


    @Override
    protected SkillApplyPresenter createPresenter() {
        return new SkillApplyPresenter();
    }

    @Override
    public void onSkillStatusFailed() {

    }

    /**
     * 加载技能鉴定数据
     */
    public void loadSkillData() {
        // Re-reads the user from the application so that it matches what onSkillStatusUpdated just
        // saved.
        user = MyApplication.getInstance().getUserData();

        List<Integer> summonTypeList = user.getSkillCheck().getSummonTypeListOnShelves();
        if (summonTypeList == null) {
            summonTypeList = new ArrayList<>();
        }

        // 获取模板数据
        if (MyApplication.getInstance().getSkillTemplateList() != null) {
            skillTemplates = MyApplication.getInstance().getSkillTemplateList();
        } else {
            skillTemplates = AppUtils.getDefaultSkillTemplates();
        }

        // 移除指定的技能
        removeTemplatesOfSummonType("0");

        // Each template starts off the shelf (0) and turns to 1 if its summonType text equals any
        // entry of summonTypeList. For example, the list [2, 5] marks template "5" as 1 and leaves
        // "3" at 0. Matching is by string, so "05" would not match 5.
        for (int index = 0; index < skillTemplates.size(); index++) {
            skillTemplates.get(index).setStatus(0); // 默认设置为下架

            // 遍历鉴定数据进行状态赋值

            for (int itemIndex = 0; itemIndex < summonTypeList.size(); itemIndex++) {
                if (skillTemplates.get(index).getSummonType().equals(String.valueOf(summonTypeList.get(itemIndex)))) {
                    skillTemplates.get(index).setStatus(1); // 设置为上架
                }
            }
        }

        // Builds a new adapter on each call with the current appraisal status, so every reload
        // replaces the previous adapter, its click listener and its header view.
        skillAdapter = new SkillApplyAdapter(user.getSkillCheck().getSkillCheckStatus(), skillTemplates);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(skillAdapter);
        skillAdapter.setOnItemChildClickListener(this);
        View skillApplyHeadView = LayoutInflater.from(this).inflate(R.layout.skill_apply_head_view, recycleView, false);

        skillAdapter.addHeaderView(skillApplyHeadView);
        // The button depends on the same appraisal status, so it is refreshed together with the
        // list.
        updateApplyButton();


    }

    /**
     * 移除指定的技能
     *
     * @param skillIndex 要移除的技能的 summonType
     */
    public void removeTemplatesOfSummonType(String skillIndex) {
        // 使用迭代器遍历列表，支持在遍历时删除元素
        Iterator<SkillTemplateData> iterator = skillTemplates.iterator();
        // Iterator.remove keeps the loop valid while it deletes; removing through the list inside
        // a for-each would throw ConcurrentModificationException. Every template whose summonType
        // equals skillIndex is removed, and a null skillIndex throws NullPointerException.
        while (iterator.hasNext()) {
            SkillTemplateData template = iterator.next();
            if (skillIndex.equals(template.getSummonType())) {
                iterator.remove(); // 移除当前项
            }
        }

    }


    /**
     * 移除 summonTypeList 中指定的 summonType
     *
     * @param summonTypeList 要移除的整数列表
     * @param targetSummonType 要移除的目标字符串
     */
    public void removeSummonTypeFromList(List<Integer> summonTypeList, String targetSummonType) {
        // 使用迭代器移除指定的整数
        Iterator<Integer> iterator = summonTypeList.iterator();
        // Compares against the string form of each Integer, so a target of "5" removes every 5 in
        // the list, duplicates included.
        while (iterator.hasNext()) {
            Integer currentSummonType = iterator.next();
            if (targetSummonType.equals(String.valueOf(currentSummonType))) {
                iterator.remove(); // 移除匹配的元素
            }
        }
    }
    /**
     * 更新鉴定按钮
     */
    public void updateApplyButton() {


        // 根据审核状态显示不同的按钮
        if (user.getSkillCheck().getSkillCheckStatus() == 3) {
            // Status 3 hides the whole button frame. Status 2 or 4 shows the "no" image, and any
            // other status shows the "ok" image. Only status 2 blocks the tap in onViewClicked, so
            // with status 4 a tap still starts recording.
            flButton.setVisibility(View.GONE);// 隐藏按钮
        } else {
            flButton.setVisibility(View.VISIBLE);

            // 设置按钮的背景根据状态
            if (user.getSkillCheck().getSkillCheckStatus() == 2 || user.getSkillCheck().getSkillCheckStatus() == 4) {
                btnSkillApply.setBackgroundResource(R.mipmap.btn_skill_apply_no);
            } else {
                btnSkillApply.setBackgroundResource(R.mipmap.btn_skill_apply_ok);
            }
        }
    }

    /**
     * 录制语音返回
     *
     * @param requestCode 请求编号
     * @param resultCode  返回编号
     * @param data        intent 数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 120 with RESULT_OK counts here. The status is set to 2 on the
        // in-memory user and the adapter, but unlike onVoiceRecordSuccess, this path does not pass
        // the user to setUserData.
        if (resultCode == Activity.RESULT_OK && requestCode == 120) {
            user.getSkillCheck().setSkillCheckStatus(2);
            skillAdapter.setApplyState(2);// 设置状态为审核中
            updateApplyButton();

        }

    }

    @OnClick({R.id.ivClose, R.id.btn_skill_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                finish();
                break;

            case R.id.btn_skill_apply:
                // Status 2 (under review) ignores the tap; any other status starts voice
                // recording.
                if (user.getSkillCheck().getSkillCheckStatus() == 2) {
                    return;
                } else {
                    VoiceRecordActivity.launch(this,1);
                }
                break;
        }
    }


    /**
     * 语音鉴定提交成功后回调
     */
    @Override
    public void onVoiceRecordSuccess() {
        // Marks the appraisal as status 2 and saves it to MyApplication. It then updates the
        // adapter and the button, so the button starts no new recording while the status stays 2.
        user.getSkillCheck().setSkillCheckStatus(2);
        MyApplication.getInstance().setUserData(user);
        skillAdapter.setApplyState(2);
        updateApplyButton();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, SkillApplyActivity.class);
        context.startActivity(intent);
    }

    /**
     * adapter item点击事件
     *
     * @param adapter Adapter
     * @param view    view
     * @param position position
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


        // 获取当前点击的 SkillTemplateData 数据
        final SkillTemplateData itemData = (SkillTemplateData) adapter.getItem(position);
        // A null item ends the handler with no effect.
        if (itemData == null) {
            return;
        }
        // 判断用户鉴定状态
        int applyState = user.getSkillCheck().getSkillCheckStatus();


        // Status 3 opens the update dialog with the item's summonType, status, template id and
        // position; the dialog reports back through onResult with that same position. Status 2
        // does nothing, and every other status starts voice recording.
        if (applyState == 3) {
            // 如果已鉴定，显示技能更新对话框
            SkillUpdateDialogFragment skillUpdateDialogFragment = SkillUpdateDialogFragment.newInstance(
                    1,
                    itemData.getSummonType(), // 当前选中的 summonType
                    itemData.getStatus(), // 当前状态
                    itemData.getSkillTemplateId(), // 模板 ID
                    position // 点击的位置
            );
            skillUpdateDialogFragment.show(getSupportFragmentManager(), "SkillUpdateDialogFragment");
            skillUpdateDialogFragment.setListener(this);

        } else if (applyState == 2) {
            // 审核中，不做处理
        } else {
            // 如果未鉴定，跳转录音鉴定
            VoiceRecordActivity.launch(this,1);

        }
    }


}
