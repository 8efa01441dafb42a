/*
 * Shows a centered confirmation dialog before a like that costs diamonds. onViewCreated builds the
 * message with a diamond icon in place of one character. The bound cancel and confirm views both
 * route to onViewClicked, and both close the dialog. Confirm also calls onConfirm on the hosting
 * activity or, failing that, on the parent fragment.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

import java.util.Objects;

/**
 * <p/>
 * 点赞确认弹窗
 */
public class ClubLikeDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_dialog_content)
    TextView tvDialogContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    public interface ConfirmListener {
        void onConfirm();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the params of its root are dropped, and
        // onStart sets the window size instead.
        return inflater.inflate(R.layout.dialog_club_like, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setWindowAnimations(R.style.AnimClubLikeDialog);
        // With a transparent window background, only the layout's own background is visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        /** 设置宽度*/
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) getResources().getDimension(R.dimen.club_like_dialog_width);
        window.setAttributes(params);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                dismiss();
                // The activity is checked first, so if both the activity and the parent fragment
                // implement ConfirmListener, only the activity is told. If neither does, confirm
                // only closes the dialog.
                if (getActivity() instanceof ConfirmListener) {
                    ((ConfirmListener) getActivity()).onConfirm();
                } else if (getParentFragment() instanceof ConfirmListener) {
                    ((ConfirmListener) getParentFragment()).onConfirm();
                }
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SpannableString ss = new SpannableString("点赞消耗30钻，是否点赞？");
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_diamond_small);
        // ImageSpan sizes itself from the drawable's bounds, so the bounds are set to the icon's
        // own size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
        // In 点赞消耗30钻，是否点赞？ index 6 is 钻, so the span from 6 to 7 draws the diamond icon over that
        // one character. Changing the text means moving these offsets too.
        ss.setSpan(span, 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDialogContent.setText(ss);
        tvConfirm.setText("确定");
    }

}
