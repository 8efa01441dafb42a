/*
 * Lets the user choose up to five tags from a server-provided template list and save them as club
 * or music tags. initView reads the title, description, labelType and already-chosen names from
 * the intent; initData asks the presenter for templates, and onTemplatesLoaded inflates one chip
 * per template into llLabel. The selected flag on each chip is the only record of the selection,
 * and every count and save walks llLabel's children. Saving sends template ids to the presenter,
 * whose success callback returns the selected chip texts to the caller and closes the screen.
 */
package com.norviza.clubprogram.view.my.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.my.TagTemplateData;

import java.util.ArrayList;
import java.util.List;

import presenter.EditLabelView;
import presenter.EditLabelPresenter;

import app.util.StringUtils;
import app.util.TitleBar;

/**
 * 可编辑的标签
 */
public class EditLabelActivity extends BaseMvpActivity<EditLabelPresenter> implements EditLabelView, View.OnClickListener{

    @BindView(R.id.ll_label)
    FlexboxLayout llLabel;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    //标签类型 1：俱乐部，2：音乐
    private int labelType = -1;
    /**
     * 已选
     */
    private List<String> selectedTags;





    /**
     * 选中
     */
    private boolean trySelectLabel(View v) {
        // Counting before the flag changes means the cap check sees the selection as it was before
        // this tap.
        int count = countSelectedLabels();
        boolean isSelected = v.isSelected();
        //选满状态下并且当前要选中的item不是选中状态
        if (isSelected == false && count == 5) {
            return true;
        } else {
            v.setSelected(!isSelected);
        }
        return false;
    }

    /**
     * 已选个数
     */
    private int countSelectedLabels() {
        int count = 0;
        // The count is rebuilt from the chips each time rather than kept in a field, so it cannot
        // drift from what the screen shows.
        int numChildren = llLabel.getChildCount();
        for (int index = 0; index < numChildren; index++) {
            View v = llLabel.getChildAt(index);
            if (v.isSelected()) {
                count++;
            }
        }
        return count;
    }

    private void addLabels(List<TagTemplateData.TagTemplateBean> labels) {
        for (TagTemplateData.TagTemplateBean label : labels) {
            // Passing false attaches layout params from llLabel without adding the view yet;
            // addView below adds it exactly once.
            TextView labelView = (TextView) LayoutInflater.from(this).inflate(R.layout.label_edit_item, llLabel, false);
            labelView.setText(StringUtils.toDisplayText(label.getName()));
            //设置id
            labelView.setTag(label.getTagTemplateId());
            boolean isSetSelected = false;
            if (selectedTags != null) {
                // Preselection matches on the raw template name, while the chip shows
                // StringUtils.toDisplayText of that name.
                isSetSelected = selectedTags.contains(label.getName());
            }
            labelView.setSelected(isSetSelected);
            labelView.setOnClickListener(clickListener);
            llLabel.addView(labelView);
        }
    }

    /**
     * 点击
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean isReachMax = trySelectLabel(v);
            if (isReachMax) {
                showToast("最多可选五个哦~");
            }
        }
    };


    @Override
    public void onSaveSuccess(String tags) {
        // The result holds the chips' displayed text, not their ids, in on-screen order.
        List<String> selectedLabels = new ArrayList<>();
        int count = llLabel.getChildCount();
        for (int index = 0; index < count; index++) {
            TextView labelView = (TextView) llLabel.getChildAt(index);
            if (labelView.isSelected()) {
                selectedLabels.add(labelView.getText().toString());
            }
        }
        returnSelectedResult(selectedLabels);
    }

    @Override
    public void onSaveFailed(String tags) {
        // Unlike onSaveSuccess, nothing is returned and the screen stays open so the user can
        // retry. The presenter has already shown the server's message.
        List<String> selectedLabels = new ArrayList<>();
        int count = llLabel.getChildCount();
        for (int index = 0; index < count; index++) {
            TextView labelView = (TextView) llLabel.getChildAt(index);
            if (labelView.isSelected()) {
                selectedLabels.add(labelView.getText().toString());
            }
        }
    }

    @Override
    public void onTemplatesLoaded(TagTemplateData data) {
        // labelType comes from initView; for any value other than 1 or 2, including the default
        // -1, no chips are added.
        switch (labelType) {
            case 1:
                //俱乐部
                addLabels(data.getClubTagTemplateList());
                break;
            case 2:
                //音乐
                addLabels(data.getMusicTagTemplateList());
                break;
        }
    }

    private void returnSelectedResult(List<String> selectedLabels) {
        // 选择完成，带回选择的结果
        Intent data = new Intent();
        // The cast holds because onSaveSuccess always passes an ArrayList.
        data.putStringArrayListExtra("selectItems", (ArrayList<String>) selectedLabels);
        setResult(RESULT_OK, data);
        // setResult must run before the activity finishes, or the caller gets no data.
        onBackPressed();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_label;
    }

    @Override
    protected void initData() {
        mPresenter.loadTagTemplates();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected EditLabelPresenter createPresenter() {
        return new EditLabelPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        TitleBar titleBar = new TitleBar(this);
        titleBar.setMessageText(title);
        String desc = intent.getStringExtra("desc");
        tvDesc.setText(desc);
        labelType = intent.getIntExtra("labelType", -1);
        // Null when the caller passed no list; addLabels then preselects nothing.
        selectedTags = intent.getStringArrayListExtra("selectedTags");
    }

    @OnClick({R.id.tv_save})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            StringBuilder selectedIds = new StringBuilder();
            int count = llLabel.getChildCount();
            for (int index = 0; index < count; index++) {
                TextView labelView = (TextView) llLabel.getChildAt(index);
                if (labelView.isSelected()) {
                    // The comma goes before each id except the first; for example, selected ids 3
                    // and 7 give "3,7".
                    if (selectedIds.length() > 0) {
                        selectedIds.append(",");
                    }
                    selectedIds.append(labelView.getTag().toString());
                }
            }
            if (TextUtils.isEmpty(selectedIds)) {
                showToast("请选择至少一个标签");
                return;
            }
            // Any labelType other than 1 saves as music tags.
            if (this.labelType == 1) {
                mPresenter.saveClubTags(selectedIds.toString());
            } else {
                mPresenter.saveMusicTags(selectedIds.toString());
            }
        }
    }

}
