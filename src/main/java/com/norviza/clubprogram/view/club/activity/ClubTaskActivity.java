/*
 * Lets the user set the club's next task, either a random template or custom text, and toggle a
 * flag on members shown in a list. initView reads the todayTask extra to choose the starting mode.
 * The change-task toggle then swaps the mode and the visible views, asking the presenter for
 * templates when none are cached. Confirm saves through the presenter, and onTaskSaved returns the
 * prefixed task string as the result. A list tap sends a flag change, and its callback
 * onWhiteChanged applies the position and value stored at tap time.
 */
package com.norviza.clubprogram.view.club.activity;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.club.ClubData;
import com.norviza.clubprogram.entiy.club.MemberData;
import com.norviza.clubprogram.entiy.club.TaskTemplateData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.club.adapter.SelectAdminAdapter;
import com.norviza.clubprogram.widget.FullyLinearLayoutManager;

import event.MemberWhiteEvent;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import mvp.ClubTaskPresenter;
import mvp.ClubTaskView;

import app.util.AppUtils;
import util.KeyboardHelper;
import app.util.TitleBar;

public class ClubTaskActivity extends BaseMvpActivity<ClubTaskPresenter> implements ClubTaskView {
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.tv_change_task)
    TextView tvChangeTask;
    @BindView(R.id.tv_task_content)
    TextView tvTaskContent;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.et_task_content)
    EditText etTaskContent;
    @BindView(R.id.layout_edit)
    FrameLayout layoutEdit;
    @BindView(R.id.tv_task_type)
    TextView tvTaskType;
    private int clubId;
    private SelectAdminAdapter adapter;
    private List<MemberData> members;
    private int taskMode = 0;        //任务模式，0随机任务，1自定义任务
    /**
     * Position of the last tapped member; onWhiteChanged reads it, so it is set before the request
     * is sent.
     */
    private int selectedPosition;
    /**
     * Value requested for the tapped member's isWhite flag, applied to the list only once the
     * presenter reports success.
     */
    private int targetWhite;
    /**
     * Templates kept from onTemplatesLoaded; null until the first load, so the toggle asks the
     * presenter once and afterwards picks locally.
     */
    private List<TaskTemplateData> templates;
    /**
     * Index into templates of the template currently shown in random mode; stays -1 until one is
     * picked.
     */
    private int templateIndex = -1;
    /**
     * Task string with a one-letter mode prefix, taken from the intent, rebuilt on confirm and
     * then returned as the result.
     */
    private String todayTask;

    /**
     * Opens the screen for a result with request code 1; the extras carry the club's member list,
     * club id and current task string.
     */
    public static void start(Activity context, ClubData clubData) {
        Intent intent = new Intent(context, ClubTaskActivity.class);
        intent.putExtra("members", (Serializable) clubData.getMemberList());
        intent.putExtra("clubId", clubData.getClubId());
        intent.putExtra("todayTask", clubData.getTodayTask());
        context.startActivityForResult(intent, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_club_task;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedPosition = position;
                // Flips the flag: 1 becomes 0 and any other value becomes 1.
                targetWhite = members.get(selectedPosition).getIsWhite() == 1 ? 0 : 1;
                MemberData memberData = (MemberData) adapter.getItem(position);
                UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                presenter.setMemberWhite(userInfo.getUserId(), userInfo.getToken(), clubId, memberData.getUserId(), targetWhite);
            }
        });
        // While the soft keyboard is up the confirm button is hidden and the layout_edit overlay
        // shown; tapping the overlay hides the keyboard, which brings the button back.
        KeyboardHelper.get(ClubTaskActivity.this).setKeyboardVisibilityListener(new KeyboardHelper.OnKeyboardVisibilityListener() {
            @Override
            public void onKeyboardShown() {
                tvConfirm.setVisibility(View.GONE);
                layoutEdit.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardHidden() {
                tvConfirm.setVisibility(View.VISIBLE);
                layoutEdit.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected ClubTaskPresenter createPresenter() {
        return new ClubTaskPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        new TitleBar(this).setMessageText("俱乐部任务");
        clubId = getIntent().getIntExtra("clubId", 0);
        todayTask = getIntent().getStringExtra("todayTask");
        members = (List<MemberData>) getIntent().getSerializableExtra("members");
        // Removes type-1 members from the list before the adapter receives it, so adapter
        // positions index this filtered list.
        removeMembersOfType(members);
        adapter = new SelectAdminAdapter(members, 1);
        recycleView.setLayoutManager(new FullyLinearLayoutManager(this));
        recycleView.setAdapter(adapter);
        recycleView.setHasFixedSize(true);
        recycleView.setNestedScrollingEnabled(false);
        // todayTask 为 "A" 表示随机任务，"B" 加内容表示自定义任务
        if (todayTask.startsWith("A")) {
            taskMode = 0;
            tvChangeTask.setText("自定义");
            tvTaskType.setText("下个任务供您参考");
            // Shows the text after the prefix; a bare "A" leaves it empty, so the first toggle
            // back into random mode picks or loads a template.
            tvTaskContent.setText(todayTask.substring(1));
            etTaskContent.setVisibility(View.GONE);
            tvTaskContent.setVisibility(View.VISIBLE);
        } else {
            taskMode = 1;
            tvChangeTask.setText("随机任务");
            tvTaskType.setText("自定义任务");
            // Any string not starting with "A" lands here; e.g. "Bclean the hall" puts "clean the
            // hall" into the edit field.
            etTaskContent.setText(todayTask.substring(1));
            etTaskContent.setVisibility(View.VISIBLE);
            tvTaskContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWhiteChanged() {
        // Writes the stored target value into the item at the stored position and refreshes that
        // row, then posts the same position, which indexes the filtered list.
        adapter.getItem(selectedPosition).setIsWhite(targetWhite);
        adapter.setData(selectedPosition, adapter.getItem(selectedPosition));
        EventBus.getDefault().post(new MemberWhiteEvent(selectedPosition, targetWhite));
    }

    /**
     * Changes the given list in place, dropping each member whose type is 1.
     */
    public void removeMembersOfType(List<MemberData> members) {
        Iterator<MemberData> memberIterator = members.iterator();
        while (memberIterator.hasNext()) {
            MemberData member = memberIterator.next();
            if (1 == member.getType()) {
                memberIterator.remove(); // 使用迭代器的remove方法避免ConcurrentModificationException
            }
        }
    }

    @OnClick({R.id.tv_change_task, R.id.tv_confirm, R.id.layout_edit})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.layout_edit:
                AppUtils.hideKeyboard(etTaskContent, ClubTaskActivity.this);
                break;
            // Switching to custom shows the edit field and opens the keyboard; switching to random
            // hides both and shows the reference text instead.
            case R.id.tv_change_task:
                if (taskMode == 0) {
                    taskMode = 1;
                    tvChangeTask.setText("随机任务");
                    tvTaskType.setText("自定义任务");
                    etTaskContent.setVisibility(View.VISIBLE);
                    tvTaskContent.setVisibility(View.GONE);
                    tvConfirm.setVisibility(View.GONE);
                    layoutEdit.setVisibility(View.VISIBLE);
                    AppUtils.showSoftInput(etTaskContent, ClubTaskActivity.this);
                } else {
                    taskMode = 0;
                    tvChangeTask.setText("自定义");
                    tvTaskType.setText("下个任务供您参考");
                    etTaskContent.setVisibility(View.GONE);
                    tvTaskContent.setVisibility(View.VISIBLE);
                    tvConfirm.setVisibility(View.VISIBLE);
                    AppUtils.hideKeyboard(etTaskContent, ClubTaskActivity.this);
                    // A template is chosen only when the reference text is empty, so a task
                    // already shown is kept; with nothing cached the presenter loads templates and
                    // onTemplatesLoaded fills the text.
                    if (TextUtils.isEmpty(tvTaskContent.getText().toString())) {
                        if (templates != null && templates.size() > 0) {
                            templateIndex = new Random().nextInt(templates.size());
                            tvTaskContent.setText(templates.get(templateIndex).getName());
                        } else {
                            presenter.loadTaskTemplates();
                        }
                    }
                }
                break;
            case R.id.tv_confirm:
                // Custom content must be non-blank after trimming, but the saved string keeps the
                // raw text, e.g. "  run " is saved as "B  run ".
                if (taskMode == 1 && TextUtils.isEmpty(etTaskContent.getText().toString().trim())) {
                    showToast("请输入自定义任务内容");
                    return;
                }
                UserInfo userInfo = MyApplication.getInstance().getUserInfo();
                // Random mode stores just "A"; the chosen template is sent separately by its id.
                todayTask = taskMode == 1 ? "B" + etTaskContent.getText().toString() : "A";
                if (taskMode == 1) {
                    presenter.saveCustomTask(userInfo.getUserId(), userInfo.getToken(), clubId, todayTask);
                } else {
                    // With no templates loaded the screen closes without a request and without
                    // setResult, so the caller receives RESULT_CANCELED.
                    if (templates != null && templates.size() > 0) {
                        presenter.saveTemplateTask(userInfo.getUserId(), userInfo.getToken(), clubId, todayTask, templates.get(templateIndex).getTaskTemplateId());
                    } else {
                        showToast("保存成功");
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onTaskSaved() {
        // Hands back the string built at confirm, e.g. "Bclean the hall", under the todayTask key.
        Intent intent = new Intent();
        intent.putExtra("todayTask", todayTask);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onTemplatesLoaded(List<TaskTemplateData> data) {
        templates = data;
        // An empty result leaves the text and templateIndex as they were, and since the list is
        // then empty, the next toggle to random asks the presenter again.
        if (templates.size() > 0) {
            templateIndex = new Random().nextInt(templates.size());
            tvTaskContent.setText(templates.get(templateIndex).getName());
        }
    }
}
