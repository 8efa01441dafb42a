/*
 * Loads the target user's skills through the presenter once the list is set up, keeps only the
 * enabled ones and shows them in a list that fills the lower half of the screen. The target id
 * travels in the arguments from newInstance to the loadSkills call. A tap on an item's order
 * button dismisses the dialog and passes that item to the listener, if one is set. The update
 * callbacks are left empty here.
 */
package com.norviza.clubprogram.view.microphone;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.SkillData;
import com.norviza.clubprogram.view.my.adapter.SkillAdapter;

import java.util.ArrayList;
import java.util.List;

import app.mvp.club.SkillPresenter;
import app.mvp.club.SkillView;

/**
 * Bottom dialog listing the voice-chat skills the target user has switched on, each with its
 * price. Tapping a skill's order button hands that skill to the listener and closes the dialog.
 */
public class SkillDialogFragment extends BaseMvpDialogFragment<SkillPresenter> implements SkillView {

    public interface SkillSelectListener {
        void onSkillSelected(SkillData skillData);
    }

    private SkillSelectListener listener;
    private SkillAdapter skillAdapter;

    /**
     * The id is kept as a string in the arguments and passed unchanged to the presenter.
     */
    public static SkillDialogFragment newInstance(String targetUserId) {
        Bundle args = new Bundle();
        args.putString("targetUserId", targetUserId);
        SkillDialogFragment fragment = new SkillDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(SkillSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the dialog under a fixed tag, so the fragment manager can find it by that name.
     */
    public void show(FragmentManager manager) {
        show(manager, "SkillDialogFragment");
    }

    @Override
    protected SkillPresenter createPresenter() {
        return new SkillPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout size attributes are not applied; the
        // size comes from the window settings in onStart instead.
        return inflater.inflate(R.layout.fragment_skill, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvSkill = view.findViewById(R.id.rv_skill);
        rvSkill.setLayoutManager(new LinearLayoutManager(getContext()));
        skillAdapter = new SkillAdapter(false);
        rvSkill.setAdapter(skillAdapter);
        skillAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks on any other child are ignored, so only the order button selects. A null
                // item for the position is also ignored.
                SkillData item = skillAdapter.getItem(position);
                if (item == null || view.getId() != R.id.tvOrder) {
                    return;
                }
                // The dialog is dismissed before the listener runs, so whatever the listener opens
                // next is not stacked under this dialog.
                dismiss();
                if (listener != null) {
                    listener.onSkillSelected(item);
                }
            }
        });
        // Loading starts only after the adapter exists, because showSkills writes into it.
        presenter.loadSkills(getArguments().getString("targetUserId"));
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Removing the decor view's padding lets the content reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The height is half the screen in pixels: on a 2400 px tall display the dialog is 1200 px
        // high, full width and pinned to the bottom.
        int screenHeight = window.getContext().getResources().getDisplayMetrics().heightPixels;
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight / 2);
        window.setGravity(Gravity.BOTTOM);
    }

    /** Only the skills the target has switched on can be ordered. */
    @Override
    public void showSkills(List<SkillData> skills) {
        // A fresh list is always passed, so a null or all-disabled answer empties the list instead
        // of leaving old rows. For example, skills with isEnabled 1, 0, 1 leave two rows.
        List<SkillData> enabled = new ArrayList<>();
        if (skills != null) {
            for (SkillData skill : skills) {
                if (skill.getIsEnabled() == 1) {
                    enabled.add(skill);
                }
            }
        }
        skillAdapter.setNewData(enabled);
    }

    @Override
    public void showLoadFailure(String msg) {
        showToast(msg);
    }

    /** Skills are not changed from this dialog. */
    @Override
    public void onUpdateSuccess() {
    }

    /** Skills are not changed from this dialog. */
    @Override
    public void showUpdateFailure(String msg, long skillId, long oldPrice, long oldLevel) {
    }
}
