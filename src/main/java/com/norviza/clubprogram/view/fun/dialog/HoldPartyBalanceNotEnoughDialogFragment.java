/*
 * Shows a centred dialog saying the diamond balance is too low, with cancel and confirm buttons.
 * newInstance stores the required amount and optional custom text as arguments. onViewCreated
 * builds the message and puts a diamond icon over the character after the amount, and onStart
 * sizes the window. Button clicks arrive through the ButterKnife binding at onViewClicked. Confirm
 * calls the listener given to setConfirmListener, when one is set, before dismissing.
 */
package com.norviza.clubprogram.view.fun.dialog;

import app.util.AppUtils;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.imadapter.easeui.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

import java.util.Objects;

public class HoldPartyBalanceNotEnoughDialogFragment extends BaseDialogFragment {

    private ConfirmListener confirmListener;
    private TextView contentText;

    /**
     * Arguments survive fragment recreation, unlike the listener. content may be null, in which
     * case the default message is built from diamond.
     */
    public static HoldPartyBalanceNotEnoughDialogFragment newInstance(String diamond,String content) {
        Bundle args = new Bundle();
        HoldPartyBalanceNotEnoughDialogFragment fragment = new HoldPartyBalanceNotEnoughDialogFragment();
        args.putString("diamond", diamond);
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own layout size is not applied; onStart sets
        // the window width instead.
        return inflater.inflate(com.norviza.clubprogram.R.layout.dialog_holdparty_balance_not_enough, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The transparent window background lets the layout's own background show; the window is
        // centred and x500 wide.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        // AnimFade comes from the easeui library's R, while the other resources come from the
        // app's R.
        window.setWindowAnimations(R.style.AnimFade);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) getResources().getDimension(com.norviza.clubprogram.R.dimen.x500);
        window.setAttributes(params);
    }

    @OnClick({ com.norviza.clubprogram.R.id.cancelBut, com.norviza.clubprogram.R.id.confirmBut})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.norviza.clubprogram.R.id.cancelBut:
                // Cancel only dismisses; no callback is made.
                dismiss();
                break;
            case com.norviza.clubprogram.R.id.confirmBut:
                // The listener is not kept across recreation, so confirm only calls it when set.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentText = view.findViewById(com.norviza.clubprogram.R.id.contentText);
        // getArguments is non-null only when the fragment was created through newInstance.
        String diamond = getArguments().getString("diamond");
        String content = getArguments().getString("content");

        String dStr = AppUtils.formatNumber(diamond);
        String con = "本次需消耗" + dStr + "钻，余额不足，请前往充值。";

        // Custom content replaces the default text entirely; the icon step below still searches it
        // for the formatted amount.
        if(content != null){
            con = content;
        }

        SpannableString spannableString = new SpannableString(con);
        Drawable d = getResources().getDrawable(com.norviza.clubprogram.R.mipmap.icon_dizuan);
        // ImageSpan sizes itself from the drawable's bounds, so they are set to its natural size.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);

        // 用钻石图标替换数额后面的一个字符
        int index = con.indexOf(dStr);
        // -1 when custom content does not contain the formatted amount; then no icon is added.
        // Only the first match is used, and the icon replaces the character that follows it (in
        // the default text, 钻); an amount at the very end gets no icon.
        if(index != -1 && index + dStr.length() < con.length()){
            // Example: with dStr "100", the default text holds it at index 5, so the span covers 8
            // to 9 and the icon takes the place of 钻. ALIGN_BOTTOM lines the icon up with the
            // bottom of the text line.
            spannableString.setSpan(imageSpan,index + dStr.length(),index + dStr.length() + 1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        contentText.setText(spannableString);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface ConfirmListener {
        void onConfirm();
    }

}
