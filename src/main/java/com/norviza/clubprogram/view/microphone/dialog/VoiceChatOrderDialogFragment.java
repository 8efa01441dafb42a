/*
 * A dialog for placing a voice chat order: the user types text or picks a topic chip, then
 * submits, and the presenter's createChatOrder is called with the chat type id, the chosen topic
 * id (or null), the text, a card and a fixed value of 2. The text box has a length filter and a
 * counter, and any text edit clears the topic selection. The outcome returns through the
 * SummonView callbacks, which notify the VoiceChatOrderListener or show a toast and then dismiss.
 * newInstance must be used so that onViewCreated finds the chat type in the arguments.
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

import presenter.SummonPresenter;
import presenter.SummonView;

public class VoiceChatOrderDialogFragment extends BaseMvpDialogFragment<SummonPresenter> implements SummonView, TextWatcher {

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

    private HomeLayoutSubBean chatTypeBean;
    private VoiceChatOrderListener listener;
    /**
     * Passed to the input filter; the counter shows half of it, so 100 displays as a limit of 50.
     */
    private int maxLength = 100;
    /**
     * Id of the tapped topic chip; it stays null when the user only types, and any later text
     * change resets it to null.
     */
    private String selectedTopicId;
    /**
     * One shared listener for all topic chips.
     */
    private View.OnClickListener topicClickListener = view -> onTopicClicked(view);

    public void setListener(VoiceChatOrderListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.dialog_voice_chat_order, null);
    }

    @Override
    protected SummonPresenter createPresenter() {
        return new SummonPresenter();
    }

    @Override
    public void onCreateOrderFailed(String error) {
        // The error text is matched against a fixed substring; on a match the listener handles it,
        // otherwise the text itself is shown. Either way the dialog closes.
        if (error.contains("余额不足")) {
            listener.onInsufficientBalance();
        } else {
            showToast(error);
        }
        dismiss();
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateInputInfo();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onCreateOrderSuccess(ChatOrderBean bean) {
        listener.onOrderCreated(bean);
        dismiss();
    }

    /**
     * Runs on every text change and once during setup.
     */
    @SuppressLint("DefaultLocale")
    private void updateInputInfo() {
        if (maxLength != 0) {
            // Halves the char length rounding up: a length of 7 gives (7 + 1) / 2 = 4, and with
            // maxLength 100 the counter reads "4/50".
            int length = (StringUtils.getCharLength(etText.getText().toString()) + 1) / 2;
            // 保证最大不能超过最大长度
            length = Math.min(length, maxLength / 2);
            tvInputInfo.setText(String.format("%d/%d", length, maxLength / 2));
        }

        // Any edit, including a chip tap's setText, drops the topic choice and unselects all
        // chips, so a topic id is sent only when the text is exactly what the chip set.
        if (selectedTopicId != null) {
            selectedTopicId = null;
            for (int i = 0; i < flexBoxLayout.getChildCount(); i++) {
                flexBoxLayout.getChildAt(i).setSelected(false);
            }
        }
    }

    /**
     * Puts the chat type into the arguments under "chatTypeBean", which onViewCreated reads back.
     */
    public static VoiceChatOrderDialogFragment newInstance(HomeLayoutSubBean bean) {
        Bundle args = new Bundle();
        VoiceChatOrderDialogFragment fragment = new VoiceChatOrderDialogFragment();
        args.putSerializable("chatTypeBean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null list is treated as empty, so no chips are added.
     */
    private void addTopicViews(List<ChatTopicListBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            ChatTopicListBean bean = list.get(i);
            // Inflated with the flexbox as parent so its layout params apply, but not attached
            // until addView below.
            TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_summon_topic, flexBoxLayout, false);
            textView.setText(bean.getName());
            // The topic id rides on the view under tag_options and is read back as a String in
            // onTopicClicked.
            textView.setTag(R.id.tag_options, bean.getChatTopicId());
            textView.setOnClickListener(topicClickListener);
            flexBoxLayout.addView(textView);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, setup stops here: no filter, counter, submit listener or topic chips
        // are installed.
        if (getArguments() == null) {
            return;
        }

        chatTypeBean = (HomeLayoutSubBean) getArguments().getSerializable("chatTypeBean");

        // The filter and watcher are installed before the first updateInputInfo call so the
        // counter starts from the current text.
        InputFilter[] filters = {new StringUtils.MaxLengthInputFilter(maxLength)};
        etText.setFilters(filters);
        etText.addTextChangedListener(this);
        updateInputInfo();

        View btnSubmit = view.findViewById(R.id.tv_submit);
        int freeCount = AppUtils.getFreeCount(5);
        // With no free uses left, the intro is hidden and the button gets the priced label;
        // otherwise the intro shows the count highlighted through HTML and the button gets the
        // plain label.
        if (freeCount == 0) {
            tvFreeIntro.setVisibility(View.GONE);
            tvSubmit.setText("召唤心动声音，6钻石/次");
        } else {
            tvFreeIntro.setVisibility(View.VISIBLE);
            tvFreeIntro.setText(AppUtils.fromHtml(String.format("今日免费<font color=\"#FF3377\">%s</font>次", freeCount)));
            tvSubmit.setText("召唤心动声音");
        }
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so text made only of spaces counts as empty and only triggers a toast.
                String content = etText.getText().toString().trim();

                if (TextUtils.isEmpty(content)) {
                    showToast("请输入召唤文字哦！");
                } else {
                    CardBean cardBean = AppUtils.getCard(5);
                    // selectedTopicId may be null here when the user typed freely or edited after
                    // picking a topic.
                    presenter.createChatOrder(String.valueOf(chatTypeBean.getChatTypeId()), selectedTopicId, content, cardBean, 2);
                }
            }
        });
        // Chips are added after the counter's first update, when no topic has been selected yet.
        addTopicViews(chatTypeBean.getChatTopicList());
    }

    /**
     * Walks every chip: the tapped one fills the text box and supplies the topic id, and every
     * chip's selected state becomes true only for the tapped one.
     */
    private void onTopicClicked(View view) {
        for (int i = 0; i < flexBoxLayout.getChildCount(); i++) {
            View child = flexBoxLayout.getChildAt(i);
            if (child == view) {
                TextView textView = (TextView) child;
                // setText fires afterTextChanged at once, which resets selectedTopicId, so the id
                // must be stored after this line; in the other order a tap would send no topic.
                etText.setText(textView.getText());

                if (view.getTag(R.id.tag_options) != null) {
                    selectedTopicId = (String) view.getTag(R.id.tag_options);
                }
            }
            flexBoxLayout.getChildAt(i).setSelected(child == view);
        }
    }

    public interface VoiceChatOrderListener {
        void onOrderCreated(ChatOrderBean orderBean);

        void onInsufficientBalance();
    }
}
