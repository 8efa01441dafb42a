/*
 * Shows a dialog for editing one piece of text with a title, an optional notice, an optional
 * length limit with a counter, and confirm and close buttons. The caller builds it with the
 * starting text and title, then calls setListener, setHint and setMaxLength before showing it,
 * since onViewCreated reads those fields once. Each text change runs updateCounter, and confirm
 * dismisses and hands the trimmed text to the listener. Nothing is kept in arguments, so a dialog
 * rebuilt by the system has no listener and closes itself in onCreate.
 */
package com.norviza.clubprogram.view.my.dialog;

import app.util.StringUtils;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

/**
 * 文本信息编辑弹窗
 */
public class EditTextInfoDialogFragment extends BaseDialogFragment implements TextWatcher{

    private String content;
    private String title;
    private String confirmText;
    private boolean showNotice;
    private TextConfirmListener listener;
    private EditText inputView;
    private TextView titleView;
    private TextView counterView;
    private TextView noticeView;
    /**
     * Stored doubled by setMaxLength, e.g. setMaxLength(10) keeps 20; 0, the default, skips the
     * LengthFilter and leaves the counter untouched.
     */
    private int maxLength;
    /**
     * Empty by default, so no hint shows unless setHint runs before the view is made.
     */
    private String hint = "";


    /** For the system, which makes the dialog again; it then closes itself (see onCreate). */
    public EditTextInfoDialogFragment() {
    }

    public EditTextInfoDialogFragment(String content, String title) {
        // Leaves confirmText null, which keeps the layout's confirm label, and hides the notice.
        this(content ,title ,null ,false);
    }

    public EditTextInfoDialogFragment(String content, String title ,String confirmText ,boolean showNotice) {
        this.content = content;
        this.title = title;
        this.showNotice = showNotice;
        this.confirmText = confirmText;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is not kept, and confirm calls it without a check: a dialog made again closes.
        if (savedInstanceState != null && listener == null) {
            dismiss();
        }
    }


    public  void setListener(TextConfirmListener listener){
        this.listener = listener;
    }

    public  void  setHint(String hint){
        this.hint = hint;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void afterTextChanged(Editable editable) {
        updateCounter();
    }

    @SuppressLint("DefaultLocale")
    private void updateCounter() {
        // Counts in halves of the doubled limit: with setMaxLength(10), maxLength is 20, and if
        // getCharLength gives 7 the counter reads (7+1)/2 = 4, shown as 4/10; the shown count is
        // capped at 10.
        if (maxLength != 0) {
            this.counterView.setText(String.format("%d/%d",
                    Math.min((StringUtils.getCharLength(this.inputView
                                    .getText().toString()) + 1) / 2, this.maxLength / 2),
                    this.maxLength / 2));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.dialog_edit_text_info, null);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View closeView = view.findViewById(R.id.content_close);
        inputView = view.findViewById(R.id.content_edit);
        noticeView = view.findViewById(R.id.notice_text);

        noticeView.setVisibility(showNotice ? View.VISIBLE : View.GONE);
        // The placeholder 未填写 ("not filled in") turns into an empty field, so it is never edited
        // as real content.
        inputView.setText("未填写".equals(content) ? "" : content);
        inputView.setHint(hint);
        if (maxLength != 0) {
            inputView.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(maxLength){} });
        }

        titleView = view.findViewById(R.id.tv_title);
        titleView.setText(title);
        // counterView must be found before the watcher is added and updateCounter runs, since both
        // write to it.
        counterView = view.findViewById(R.id.content_counter);
        inputView.addTextChangedListener(this);
        updateCounter();
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView confirmView = view.findViewById(R.id.content_confirm);
        // An empty or null confirmText keeps the layout's own label.
        if (!StringUtils.isEmptyOrNull(confirmText)) {
            confirmView.setText(confirmText);
        }
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener gets the text with leading and trailing whitespace trimmed.
                listener.onConfirm(inputView.getText().toString().trim());
            }
        });

        // Uses the doubled maxLength, the same scale that updateCounter halves.
        InputFilter[] filter = new InputFilter[]{new StringUtils.MaxLengthInputFilter(this.maxLength)};
        inputView.setFilters(filter);
    }

    public  void setMaxLength(int maxLength){
        // Callers pass the count they want shown; updateCounter halves the stored value back for
        // display.
        this.maxLength = maxLength * 2;
    }

    public interface TextConfirmListener{
        void onConfirm(String content);
    }


}
