/*
 * Shows a dialog where the user writes a short message and submits it as an order. A counter
 * tracks the input length, and a label shows either today's remaining free uses or the per-use
 * price. Submit passes the trimmed text and the card for key 4 to SummonPresenter.createChatOrder.
 * The presenter answers through the SummonView callbacks onOrderSent and onSummonError. Both
 * callbacks forward to the PubOrderListener and then dismiss the dialog, so setListener must be
 * called before any response arrives.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.summon.CardBean;
import com.norviza.clubprogram.entiy.summon.ChatOrderBean;

import app.dialog2.TipDialog;

import mvp.SummonView;
import mvp.SummonPresenter;

public class StartPubDialogFragment extends BaseMvpDialogFragment<SummonPresenter> implements SummonView, TextWatcher {
    /**
     * The limit is in the units counted by StringUtils.getCharLength, and the same value feeds the
     * input filter; the counter shows half of it, so 100 appears as 50.
     */
    private int maxInputLength = 100;

    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.tv_free_intro)
    TextView tvFreeIntro;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_input_info)
    TextView tvInputInfo;
    @BindView(R.id.img_pub_help)
    ImageView imgPubHelp;

    private PubOrderListener listener;

    /**
     * Example: if getCharLength returns 7, then (7 + 1) / 2 = 4 and the label reads "4/50".
     * Math.min keeps the first number from going above 50, and a limit of 0 skips the label
     * entirely.
     */
    @SuppressLint("DefaultLocale")
    private void updateCounter() {
        if (maxInputLength != 0) {
            // Shown as half of the counted length, rounded up
            int length = (StringUtils.getCharLength(etText.getText().toString()) + 1) / 2;
            tvInputInfo.setText(String.format("%d/%d", Math.min(length, maxInputLength / 2), maxInputLength / 2));
        }
    }

    public static StartPubDialogFragment newInstance() {
        return new StartPubDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class's result is discarded; the dialog's own layout is inflated without a
        // parent and returned.
        super.onCreateView(inflater, container, savedInstanceState);
        View parentView = inflater.inflate(R.layout.dialog_start_pub, null);
        return parentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The filter is installed and the watcher added before the first counter update, so the
        // label is right from the start and changes after every edit.
        InputFilter[] filters = {new StringUtils.MaxLengthInputFilter(maxInputLength)};
        etText.setFilters(filters);
        etText.addTextChangedListener(this);
        updateCounter();

        View viewSubmit = view.findViewById(R.id.tv_submit);
        // Key 4 is the same key passed to getCard on submit, so the free count shown matches the
        // card used for the order.
        int freeCount = AppUtils.getFreeTimes(4);
        // With no free uses left, the label shows a price of 6 per use; otherwise it shows how
        // many free uses remain today.
        if (freeCount == 0) {
            tvFreeIntro.setText(AppUtils.fromHtml(String.format("<font color=\"#FF3377\">%s</font>钻石/次", 6)));
        } else {
            tvFreeIntro.setText(AppUtils.fromHtml(String.format("今日免费<font color=\"#FF3377\">%s</font>次", freeCount)));
        }

        viewSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed first, so input made only of spaces counts as empty: a toast
                // is shown and no order is sent.
                String content = etText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入文字哦！");
                    return;
                }

                CardBean card = AppUtils.getCard(4);
                // The first argument is the fixed value "1", no topic id is passed, and the last
                // argument is 1.
                mPresenter.createChatOrder("1", null, content, card, 1);
            }
        });

        imgPubHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new TipDialog is created on every tap of the help icon.
                TipDialog tipDialog = new TipDialog(getActivity());
                tipDialog.show();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    /**
     * Called after each change, including changes that the length filter has cut short, so the
     * counter always reflects the text actually in the field.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        updateCounter();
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

    public void setListener(PubOrderListener listener) {
        this.listener = listener;
    }

    public interface PubOrderListener {
        void onInsufficientBalance();
        void onOrderSent(ChatOrderBean order);
    }
}
