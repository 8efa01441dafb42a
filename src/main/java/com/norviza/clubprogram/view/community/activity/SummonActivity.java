/*
 * Lets the user write a summon message, optionally pick one topic tag, and submit both through the
 * presenter. The free count from the launching intent decides the notice text, the button label
 * (free, or priced with a diamond icon) and the remaining-count line. Topic selection and typed
 * text share state: tapping a tag copies its title into the edit box and selects its id, while any
 * later edit clears the id and unselects all tags. A balance error leads to the recharge dialog;
 * success resets the cached free count, announces a balance change and opens the detail screen.
 */
package com.norviza.clubprogram.view.community.activity;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.community.SummonData;
import com.norviza.clubprogram.entiy.community.SummonDetail;
import com.norviza.clubprogram.entiy.community.TopicData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.view.fun.dialog.HoldPartyBalanceNotEnoughDialogFragment;
import com.norviza.clubprogram.widget.RechargeDialogFragment;

import event.BalanceChangeEvent;

import java.util.ArrayList;
import java.util.List;

import summonmvp.SummonCallback;
import summonmvp.SummonPresenter;

import app.util.AppUtils;
import util.SpCache;
import app.util.TitleBar;

public class SummonActivity extends BaseMvpActivity<SummonPresenter> implements SummonCallback, HoldPartyBalanceNotEnoughDialogFragment.ConfirmListener,
        TextWatcher{

    @BindView(R.id.et_dynamic_content)
    EditText etDynamicContent;
    @BindView(R.id.flex_layout_topic)
    FlexboxLayout flexLayoutTopic;

    @BindView(R.id.iv_summon)
    ImageView ivSummon;
    @BindView(R.id.tv_summon)
    TextView tvSummon;
    @BindView(R.id.iv_free_notice)
    TextView ivFreeNotice;
    @BindView(R.id.tv_summon_free)
    TextView tvSummonFree;

    /**
     * Topic id sent with the summon, where null means no topic. It is set from the intent or by
     * tag taps, and cleared by edits to the text box.
     */
    private String selectedTopicId;

    private String content;

    //topic 标签 点击 切换标签是否选中状态
    private View.OnClickListener topicClickListener = view -> onTopicTagClicked(view);
    // 免费次数
    int freeCount;

    public static void launch(Activity activity,int freeCount) {
        Intent intent = new Intent(activity, SummonActivity.class);
        intent.putExtra("freeCount",freeCount);
        activity.startActivity(intent);
    }

    /**
     * Content pre-fills the text box and makes initData show a retry notice; selectTopicId
     * pre-selects the tag with that id.
     */
    public static void launchWithTopic(
                                       Activity activity, int freeCount, String selectTopicId,String content) {
        Intent intent = new Intent(activity, SummonActivity.class);
        intent.putExtra("freeCount",freeCount);
        intent.putExtra("selectTopicId", selectTopicId);
        intent.putExtra("content",content);
        activity.startActivity(intent);
    }



    public static void launchFromFragment(Fragment fragment,int freeCount) {
        Intent intent = new Intent(fragment.getActivity(), SummonActivity.class);
        intent.putExtra("freeCount",freeCount);
        fragment.startActivity(intent);
    }

    /**添加topic 话题 标签*/
    private void addTopicTags(List<TopicData> topicList) {
        // Null and empty topic lists both leave the tag area unchanged.
        if (topicList == null) {
            return;
        }

        if(topicList.size() == 0){
            return;
        }
        //遍历添加TextView 标签
        for (TopicData topicData : topicList) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_topic_tag, flexLayoutTopic, false);
            textView.setText(topicData.getTitle());//设置标题
            textView.setTag(topicData.getTopicId());//设置tag为话题ID
            // A tag starts selected only when its id equals selectedTopicId, which is why initData
            // reads that extra before adding the tags.
            if(selectedTopicId !=null){
                if(topicData.getTopicId().equals(selectedTopicId)){
                    textView.setSelected(true);
                }else{
                    textView.setSelected(false);
                }
            }else{
                textView.setSelected(false);
            }

            textView.setOnClickListener(topicClickListener);
            flexLayoutTopic.addView(textView);
        }
    }

    //切换话题标签是否被选中
    private void onTopicTagClicked(View selectedView) {
        // The setText call fires afterTextChanged, which clears selectedTopicId and unselects
        // every tag. The same iteration then reselects the tapped child and stores its tag. Trace:
        // tapping the third of four tags deselects the first two, sets the text, reselects the
        // third and deselects the fourth. If the tapped view has no tag, the id stays cleared.
        for (int i = 0; i < flexLayoutTopic.getChildCount(); i++) {
            View child = flexLayoutTopic.getChildAt(i);
            if (child == selectedView) {
                etDynamicContent.setText(((TextView)child).getText());
            }
            child.setSelected(child == selectedView);//设置为选中状态
            if(selectedView.getTag() !=null){
                selectedTopicId = (String) selectedView.getTag();
            }
        }
    }

    @Override
    public void onSummonError(String msg) {
        // The insufficient-balance case is detected by that text inside the message, and a null
        // msg would throw NullPointerException. That case shows the balance dialog, whose confirm
        // button leads to onConfirm; other messages are shown as a toast.
        if (msg.contains("余额不足")) {
            HoldPartyBalanceNotEnoughDialogFragment fragment = HoldPartyBalanceNotEnoughDialogFragment.newInstance("6", null);
            fragment.setConfirmListener(this);
            fragment.show(getSupportFragmentManager(), "HoldPartyBalanceNotEnoughDialogFragment");
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onConfirm() {
        new RechargeDialogFragment().show(getSupportFragmentManager(), "RechargeDialogFragment");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_summon;
    }

    @Override
    protected void initData() {
        new TitleBar(this).setTitle("召唤小姐姐");

        // The topic id must be read before addTopicTags so the matching tag can start selected.
        selectedTopicId = getIntent().getStringExtra("selectTopicId");
        content = getIntent().getStringExtra("content");
        // Content arrives only through launchWithTopic, so only that launch pre-fills the box and
        // shows the retry notice.
        if(content !=null){
            etDynamicContent.setText(content);

            showToast("抱歉，当前小姐姐手机可能不在身边，请重试");
        }
        List<TopicData> topicList = MyApplication.getInstance().getTopicList();
        addTopicTags(topicList);


        freeCount = getIntent().getIntExtra("freeCount", 0);
        UserInfo user = MyApplication.getInstance().getUserInfo();

        // This first line only decides the outcome for a negative vip, which leaves the notice
        // hidden. vip 0 shows the newcomer-free notice only when freeCount is above 0. vip 1 shows
        // the one-free-per-day notice, and vip 2 or more shows the three-per-day notice.
        ivFreeNotice.setVisibility(user.getVip() > 0 ? View.VISIBLE : View.GONE);
        if (user.getVip() == 0) {
            ivFreeNotice.setVisibility(freeCount > 0 ? View.VISIBLE : View.GONE);
            ivFreeNotice.setText("新人首次免费");
        } else if (user.getVip() == 1) {
            ivFreeNotice.setVisibility(View.VISIBLE);
            ivFreeNotice.setText("每日1次免费召唤");
        } else if(user.getVip() > 1) {
            ivFreeNotice.setVisibility(View.VISIBLE);
            ivFreeNotice.setText("每日3次免费召唤");
        }

        if (freeCount > 0) {
            tvSummon.setText("召唤小姐姐");
        } else {
            // The span covers character 1, the one right after "6", replacing it with the diamond
            // icon sized to its own bounds, so the label reads as 6, then the icon, then the rest.
            SpannableString spannableString = new SpannableString("6钻，召唤小姐姐");
            Drawable diamondDrawable = getResources().getDrawable(R.mipmap.diamond_summon);
            diamondDrawable.setBounds(0, 0, diamondDrawable.getIntrinsicWidth(), diamondDrawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(diamondDrawable, ImageSpan.ALIGN_BOTTOM);
            spannableString.setSpan(imageSpan, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvSummon.setText(spannableString);
        }
        ivSummon.setImageResource(freeCount > 0 ? R.mipmap.summon_girl_free : R.mipmap.summon_girl);
        tvSummonFree.setVisibility(freeCount > 0 ? View.VISIBLE : View.GONE);
        // With freeCount 2, the HTML puts the purple-coloured "2" into the remaining-free text;
        // the line is hidden whenever freeCount is 0.
        tvSummonFree.setText(AppUtils.fromHtml(String.format("免费剩余<font color=\"#7833FF\">%s</font>次", String.valueOf(freeCount))));

        // Attached last so the setText call above does not clear the preselected topic through
        // afterTextChanged.
        etDynamicContent.addTextChangedListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected SummonPresenter createPresenter() {
        return new SummonPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @OnClick(R.id.btn_summon)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_summon) {
            // Sends the box text as it is, even when empty, together with selectedTopicId, which
            // may be null.
            presenter.summon(etDynamicContent.getText().toString(), selectedTopicId);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit, including the setText from a tag tap, drops the chosen topic and unselects
        // every tag. The null check skips the loop when nothing is selected.
        if (selectedTopicId != null) {
            selectedTopicId = null;
            for (int i = 0; i < flexLayoutTopic.getChildCount(); i++) {
                View child = flexLayoutTopic.getChildAt(i);
                child.setSelected(false);
            }
        }
    }

    @Override
    public void onSummonSuccess(SummonDetail detail) {
        // Clears the cached free count and announces a balance change through both EventBus and
        // AppUtils. It then opens the detail screen with an empty list and the free count and
        // closes this screen, so going back skips the form.
        SpCache.putInt("summonGirlCount", 0);//设置用户的免费召唤小姐姐次数为 0

        BalanceChangeEvent balanceChangeEvent = new BalanceChangeEvent(2, "6");
        EventBus.getDefault().post(balanceChangeEvent);//发布余额变动事件
        AppUtils.dispatchBalanceChange(balanceChangeEvent);


        SummonDetailActivity.start(this, new SummonData(detail, new ArrayList<>(), freeCount));
        finish();
    }
}
