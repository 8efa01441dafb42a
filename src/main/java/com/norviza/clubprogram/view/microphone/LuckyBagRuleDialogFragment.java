/*
 * Shows the lucky bag rules in a centred dialog with a transparent window. The rule text is a
 * constant, written into the layout's text view once the view exists, and the close icon dismisses
 * the dialog.
 */
package com.norviza.clubprogram.view.microphone;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

/**
 * The rules of lucky bag gifts, opened from the rule button of the lucky bag page.
 */
public class LuckyBagRuleDialogFragment extends BaseDialogFragment {
    /**
     * Five numbered rules joined by newlines, so the text view shows one rule per line. Changing
     * the rules means editing this constant.
     */
    private static final String RULES = "1. 赠送福袋礼物后，福袋会随机开出一份礼物，由收礼方获得。\n"
            + "2. 每次赠送福袋，送礼方和收礼方都可以获得对应的心动碎片。\n"
            + "3. 点亮福袋中所有礼物的图鉴，可额外获得20心动碎片。\n"
            + "4. 心动碎片可以在碎片商城兑换奖励，兑换后在兑换记录中查看。\n"
            + "5. 心动碎片仅限本福袋使用，不可提现、不可转赠。";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_lucky_bag_rule, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_rule)).setText(RULES);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, so the window styling is
        // skipped instead of throwing.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // The transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.CENTER);
        }
    }
}
