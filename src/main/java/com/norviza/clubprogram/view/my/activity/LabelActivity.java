/*
 * Lets the user edit two label sets: self labels (at least 1, at most 3) and interest labels (at
 * most 10). initData either shows the labels cached in MyApplication or starts a chain:
 * loadLabels, then onLabelsLoaded caches the labels and calls loadSummonLabels, then
 * onSummonLabelsLoaded caches those and calls showUserLabels. showUserLabels marks the user's
 * current choices in both full lists and builds both lists; every toggle rebuilds selfTags or
 * interestTags from the marked items. The save click joins template ids into comma-separated
 * strings for saveLabels, and onSaveSuccess writes the lists and strings into the in-memory user
 * data and finishes with RESULT_OK.
 */
package com.norviza.clubprogram.view.my.activity;

import app.mvp.club.ChooseLabelPresenter;
import app.mvp.club.ChooseLabelView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.LabelData;
import com.norviza.clubprogram.view.my.adapter.LabelUserAdapter;

import java.util.ArrayList;
import java.util.List;

public class LabelActivity extends BaseMvpActivity<ChooseLabelPresenter> implements ChooseLabelView {
    @BindView(R.id.rl_btn_back)
    LinearLayout rlBtnBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_own_label)
    RecyclerView rvOwnLabel;
    @BindView(R.id.rv_interest_label)
    RecyclerView rvInterestLabel;
    /**
     * Built in the save click and read in onSaveSuccess, so a save click must run before the
     * success callback.
     */
    StringBuilder selfTagIds;
    StringBuilder interestTagIds;
    private LabelUserAdapter selfTagAdapter;
    private LabelUserAdapter interestTagAdapter;

    // 两类标签需要的数据
    private List<LabelData> selfTags;
    /**
     * Both lists start as the lists stored on UserInfo and are replaced by new lists of marked
     * items after each toggle.
     */
    private List<LabelData> interestTags;


    private void onBackClick(View view) {
        finish();
    }

    /**
     * Clears the chosen flag on every label first. Every label in all whose template id
     * matches any entry in chosen ends up marked.
     */
    private void markChosenLabels(List<LabelData> chosen, List<LabelData> all) {
        for (LabelData label : all) {
            label.setChoose(false);
        }
        // Example: if chosen holds template ids 4 and 7 and all holds 4, 5 and 7, then 4 and 7 end
        // up chosen and 5 is cleared. This holds even if 5 was chosen before.
        for (LabelData chosenLabel : chosen) {
            for (LabelData label : all) {
                if (chosenLabel.getTagTemplateId() == label.getTagTemplateId()) {
                    label.setChoose(true);
                }
            }
        }
    }

    /**
     * @param userSelectLabels 用户已选择的标签
     * @param data             所有标签
     * @param rv               显示标签的列表
     * @param adapter          适配器
     * @param type             1 个人标签，2 兴趣标签
     */
    private void setupLabelList(List<LabelData> userSelectLabels, List<LabelData> data, RecyclerView rv, LabelUserAdapter adapter,
                                final int type) {
        markChosenLabels(userSelectLabels, data);
        // A row-direction, wrapping flexbox lays the labels out as chips that flow onto new lines;
        // vertical scrolling is forced on.
        rv.setLayoutManager(new FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        // The adapter is built over the full label list, so the chosen flags set just above
        // control how each label is shown.
        adapter = new LabelUserAdapter(data, 1);
        rv.setAdapter(adapter);
        ((DefaultItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LabelData temp = (LabelData) adapter.getItem(position);

                // Limits are checked against the size of the current selection list before the tap
                // is applied. Tapping the only chosen self label is refused, so at least 1 always
                // remains.
                if (type == 1) {
                    //  最少选1个，最多3个

                    if (selfTags.size() == 1 && temp.isChoose() == true) {
                        showToast("最少选择1个");
                        return;
                    }
                    // With 3 self labels chosen, tapping an unchosen one is refused; tapping a
                    // chosen one is still allowed, so the user can deselect it. The interest
                    // branch applies the same rule at 10.
                    if (selfTags.size() == 3 && temp.isChoose() == false) {
                        showToast("最多不能超过3个");
                        return;
                    }


                } else if (type == 2) {

                    //  最多不能超过10个

                    if (interestTags.size() == 10 && temp.isChoose() == false) {
                        showToast("最多不能超过10个");
                        return;
                    }
                }


                // Flips the tapped label and redraws only that row.
                temp.setChoose(!temp.isChoose());
                adapter.notifyItemChanged(position);
                // 取出所有用户选择的标签


                if (type == 1) {
                    // Rebuilds the selection as a new list of marked labels in display order, so
                    // the list taken from UserInfo is not modified here.
                    selfTags = new ArrayList<>();
                    for (LabelData d : data) {
                        if (d.isChoose()) {
                            selfTags.add(d);
                        }

                    }
                } else {
                    interestTags = new ArrayList<>();
                    for (LabelData d : data) {
                        if (d.isChoose()) {
                            interestTags.add(d);
                        }

                    }
                }
            }
        });
    }

    @Override
    public void onLabelsLoaded(List<LabelData> labels) {
        // Caches the label list first, because showUserLabels later reads it from MyApplication.
        MyApplication.getInstance().setLabelList(labels);
        presenter.loadSummonLabels();
    }

    public void showUserLabels() {
        // The current selections come from the cached user info, and the full lists come from the
        // MyApplication cache filled by the load chain.
        UserInfo u = MyApplication.getInstance().getUserInfo();

        selfTags = u.getSelfTagList();
        List<LabelData> labels = MyApplication.getInstance().getLabelList();
        setupLabelList(selfTags, labels, rvOwnLabel, selfTagAdapter, 1);

        interestTags = u.getInterestTagList();
        List<LabelData> summonLabels = MyApplication.getInstance().getSummonLabels();
        setupLabelList(interestTags, summonLabels, rvInterestLabel, interestTagAdapter, 2);

    }

    @Override
    protected ChooseLabelPresenter createPresenter() {
        return new ChooseLabelPresenter();
    }

    @Override
    public void onSaveSuccess() {

        // 保存成功后更新内存中的用户数据
        UserData userData = MyApplication.getInstance().getUserData();

        // Writes each list together with the id string built in the same save click, so the list
        // and its ids match.
        userData.getUserInfo().setSelfTagList(selfTags);
        userData.getUserInfo().setSelfTagIds(selfTagIds.toString());

        userData.getUserInfo().setInterestTagList(interestTags);
        userData.getUserInfo().setInterestTagIds(interestTagIds.toString());

        MyApplication.getInstance().setUserData(userData);

        showToast("修改成功");
        // Reports success to the screen that opened this one before closing.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_label;
    }

    @Override
    public void onSummonLabelsLoaded(List<LabelData> summonLabels) {
        MyApplication.getInstance().setSummonLabels(summonLabels);
        showUserLabels();
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    protected void initData() {
        // Only the summon list is checked, because it is the last one cached in the load chain; a
        // non-null value means both lists have been loaded.
        if (MyApplication.getInstance().getSummonLabels() != null) {
            showUserLabels();
        } else {
            presenter.loadLabels();
        }
    }

    @Override
    protected void initListener() {
        rlBtnBack.setOnClickListener(v -> {
            onBackClick(v);
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 先拼接用户选择的标签的字符串，然后调用接口上传
                selfTagIds = new StringBuilder();
                // Joins the template ids with commas, adding the separator only after the first
                // id. Example: ids 3 and 8 give "3,8".
                for (int i = 0; i < selfTags.size(); i++) {
                    if (selfTagIds.length() > 0) {
                        selfTagIds.append(",");
                    }
                    selfTagIds.append(selfTags.get(i).getTagTemplateId());
                }

                interestTagIds = new StringBuilder();
                for (int i = 0; i < interestTags.size(); i++) {
                    if (interestTagIds.length() > 0) {
                        interestTagIds.append(",");
                    }
                    interestTagIds.append(interestTags.get(i).getTagTemplateId());
                }


                String interName = interestTagIds.toString();
                // An empty interest selection is sent as the literal text "null" rather than an
                // empty string.
                if (interestTagIds.length() == 0) {
                    interName = "null";
                }
                // Both strings are built before this check. At least one self label is required,
                // otherwise saving stops with a toast.
                if (selfTagIds.length() == 0) {
                    showToast("最少选择一个个人标签");
                    return;
                }


                presenter.saveLabels(selfTagIds.toString(), interName);
            }
        });
    }
}
