/*
 * Shows a dialog for submitting a summon order for one chat type. The chat type is passed in the
 * arguments and supplies the topic tags shown in a flex box. Tapping a tag copies its text into
 * the input and remembers its topic id. Any later edit drops that selection, so a topic id is sent
 * only while the text still matches the tapped tag. Submit passes the type id, the selected topic
 * (possibly null), the trimmed text and the card for key 2 to SummonPresenter. The presenter's
 * callbacks forward to SummonOrderListener and dismiss the dialog.
 */
package com.norviza.clubprogram.view.microphone.dialog;

import app.util.AppUtils;
import app.util.StringUtils;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.HomeLayoutSubBean;
import com.norviza.clubprogram.entiy.summon.CardBean;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;
import com.norviza.clubprogram.entiy.summon.ChatTopicListBean;

import java.util.ArrayList;
import java.util.List;

import mvp.SummonView;
import mvp.SummonPresenter;

public class SummonChatOrderDialogFragment extends BaseMvpDialogFragment<SummonPresenter> implements SummonView, TextWatcher {
    private int maxInputLength = 100;

    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.flex_box_layout)
    FlexboxLayout flexBoxLayout;
    @BindView(R.id.tv_free_intro)
    TextView tvFreeIntro;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_input_info)
    TextView tvInputInfo;

    /**
     * Read from the arguments in onViewCreated; the submit handler and the tag setup both read its
     * id and topic list.
     */
    private HomeLayoutSubBean chatType;
    private SummonOrderListener listener;
    /**
     * Holds the id of the tapped tag, or null when no tag is selected or the text was edited
     * afterwards.
     */
    private String selectedTopicId;

    /**
     * Example for the counter: if getCharLength returns 9, then (9 + 1) / 2 = 5 and the label
     * reads "5/50".
     */
    @SuppressLint("DefaultLocale")
    private void updateInputState() {
        if (maxInputLength != 0) {
            // Shown as half of the counted length, rounded up
            int length = (StringUtils.getCharLength(etText.getText().toString()) + 1) / 2;
            tvInputInfo.setText(String.format("%d/%d", Math.min(length, maxInputLength / 2), maxInputLength / 2));
        }

        // Editing the text drops any selected topic
        if (selectedTopicId != null) {
            selectedTopicId = null;
            // Clears the selected look on every tag so that no tag appears selected while
            // selectedTopicId is null.
            for (int i = 0; i < flexBoxLayout.getChildCount(); i++) {
                flexBoxLayout.getChildAt(i).setSelected(false);
            }
        }
    }

    /**
     * A null list is treated as empty. Each tag is inflated against the flex box to get its layout
     * params, added by hand, and stores its topic id under R.id.chat_topic_id so that
     * onTopicClicked can read it back.
     */
    private void addTopicTags(List<ChatTopicListBean> topics) {
        if (topics == null) {
            topics = new ArrayList<>();
        }

        for (int i = 0; i < topics.size(); i++) {
            ChatTopicListBean topic = topics.get(i);
            TextView tag = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tag_summon_topic, flexBoxLayout, false);
            tag.setText(topic.getName());
            tag.setTag(R.id.chat_topic_id, topic.getChatTopicId());
            tag.setOnClickListener(topicClickListener);

            flexBoxLayout.addView(tag);
        }
    }

    /**
     * One listener instance is shared by every tag; the tapped view is passed through to
     * onTopicClicked.
     */
    private View.OnClickListener topicClickListener = v -> onTopicClicked(v);

    /**
     * Order matters here. setText triggers afterTextChanged, and through it updateInputState,
     * which clears any previous topic id and deselects all tags. The new id is stored only after
     * that, so it survives. The loop then marks only the tapped tag as selected. A tag with no
     * stored id leaves selectedTopicId null.
     */
    private void onTopicClicked(View tag) {
        for (int i = 0; i < flexBoxLayout.getChildCount(); i++) {
            View tempTag = flexBoxLayout.getChildAt(i);
            if (tempTag == tag) {
                etText.setText(((TextView) tempTag).getText());
                if (tag.getTag(R.id.chat_topic_id) != null) {
                    selectedTopicId = (String) tag.getTag(R.id.chat_topic_id);
                }
            }
            tempTag.setSelected(tempTag == tag);
        }
    }

    /**
     * The bean is stored under "chatTypeBean", which onViewCreated reads back; putSerializable
     * only accepts it because the type is Serializable.
     */
    public static SummonChatOrderDialogFragment newInstance(HomeLayoutSubBean typeId) {
        Bundle args = new Bundle();
        SummonChatOrderDialogFragment fragment = new SummonChatOrderDialogFragment();
        args.putSerializable("chatTypeBean", typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View parentView = inflater.inflate(R.layout.dialog_summon_chat_order, null);
        return parentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments the method returns here, so the field gets no filter or watcher, the
        // submit button gets no handler and no tags are added.
        if (getArguments() == null) {
            return;
        }

        chatType = (HomeLayoutSubBean) getArguments().getSerializable("chatTypeBean");

        InputFilter[] filters = {new StringUtils.MaxLengthInputFilter(maxInputLength)};
        etText.setFilters(filters);
        etText.addTextChangedListener(this);
        // On this first call no topic is selected yet, so only the counter is set.
        updateInputState();

        View viewSubmit = view.findViewById(R.id.tv_submit);
        // Key 2 matches the card key used on submit.
        int freeCount = AppUtils.getFreeTimes(2);
        // With no free uses left, the intro is hidden and the price of 6 per use moves into the
        // button text; otherwise the intro shows the remaining free count and the button shows the
        // plain label.
        if (freeCount == 0) {
            tvFreeIntro.setVisibility(View.GONE);
            tvSubmit.setText("召唤心动女生，6钻石/次");
        } else {
            tvFreeIntro.setVisibility(View.VISIBLE);
            tvFreeIntro.setText(AppUtils.fromHtml(String.format("今日免费<font color=\"#FF3377\">%s</font>次", freeCount)));
            tvSubmit.setText("召唤心动女生");
        }

        viewSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = etText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入召唤文字哦！");
                    return;
                }

                CardBean card = AppUtils.getCard(2);
                // The chat type id is sent as a string, and the topic id is null unless a tag is
                // still selected; the last argument is 0, where the publish dialog passes 1.
                mPresenter.createChatOrder(
                        String.valueOf(chatType.getChatTypeId()),
                        selectedTopicId,
                        content,
                        card,
                        0);
            }
        });

        // Tags are added after the text watcher is installed, so selecting a tag goes through the
        // clearing logic in updateInputState.
        addTopicTags(chatType.getChatTopicList());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        updateInputState();
    }

    @Override
    protected SummonPresenter createPresenter() {
        return new SummonPresenter();
    }

    @Override
    public void onOrderSent(ChatOrderBean order) {
        listener.onOrderSent(order);
        dismiss();
    }

    @Override
    public void onSummonError(String error) {
        if (error.contains("余额不足")) {
            listener.onInsufficientBalance();
        } else {
            showToast(error);
        }
        dismiss();
    }

    public void setListener(SummonOrderListener listener) {
        this.listener = listener;
    }

    public interface SummonOrderListener {
        void onInsufficientBalance();
        void onOrderSent(ChatOrderBean order);
    }
}
