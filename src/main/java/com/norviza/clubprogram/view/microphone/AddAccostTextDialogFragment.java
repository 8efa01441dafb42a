/*
 * A full-width dialog in which the user types a message under a length filter, while a counter
 * shows half the filter's character count. The submit button passes non-empty text to the listener
 * and closes the dialog. The close button dismisses without passing anything.
 */
package com.norviza.clubprogram.view.microphone;

import app.util.StringUtils;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

import java.util.Objects;

public class AddAccostTextDialogFragment extends BaseDialogFragment {
    @BindView(R.id.accost_content_et)
    EditText accostContentEt;
    @BindView(R.id.tv_input_info)
    TextView tvInputInfo;
    @BindView(R.id.submit_tv)
    TextView submitTv;
    /**
     * The limit is in the units of StringUtils' filter and character count; the counter displays
     * half of it, so 200 shows as 100.
     */
    private int maxLength = 200;

    private OnTextSubmitListener submitListener;

    public static AddAccostTextDialogFragment newInstance() {
        return new AddAccostTextDialogFragment();
    }

    /**
     * 监听获得文字内容
     */
    public interface OnTextSubmitListener {
        void onTextSubmit(String text);
    }

    /**
     * 设置监听
     */
    public void setSubmitListener(OnTextSubmitListener listener) {
        submitListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the width is applied to the window in onStart instead.
        View view = inflater.inflate(R.layout.dialog_add_accost_text, null);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // requireNonNull throws if the fragment is shown without a dialog.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setWindowAnimations(R.style.AnimAccostDialog);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(layoutParams);// 让dialog占满宽度
    }

    @OnClick({R.id.iv_close, R.id.submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.submit_tv:
                // Submit does nothing unless a listener is set and the text is non-empty; in that
                // case the dialog stays open.
                if (submitListener != null) {
                    if (!StringUtils.isEmptyOrNull(accostContentEt.getText().toString())) {
                        submitListener.onTextSubmit(accostContentEt.getText().toString());
                        dismiss();
                    }
                }
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //限制输入长度，计数按字符长度的一半显示
        accostContentEt.setFilters(new InputFilter[]{new StringUtils.MaxLengthInputFilter(maxLength)});
        accostContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Integer halving rounds odd counts up, and the result is capped: a count of 7
                // gives (7+1)/2 = 4, shown as 4/100; counts past 200 still show 100/100.
                tvInputInfo.setText(String.format("%d/%d", Math.min((StringUtils.getCharLength(accostContentEt.getText().toString())+1) / 2, maxLength / 2), maxLength / 2));
            }
        });
    }
}
