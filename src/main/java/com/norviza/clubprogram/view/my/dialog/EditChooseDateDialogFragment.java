package com.norviza.clubprogram.view.my.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

import java.util.Calendar;
import java.util.Date;

/**
 * A bottom sheet with a date wheel. For a birthday (the default) only dates up to today can be
 * picked; otherwise (a party date) only dates from today on. Confirm hands the date to the
 * listener and closes; cancel just closes.
 */
public class EditChooseDateDialogFragment extends BaseDialogFragment {

    public interface OnDateChosenListener {
        void onDateChosen(Date date);
    }

    private DatePicker datePicker;

    private final boolean birthday;
    private Calendar calendar;
    private OnDateChosenListener listener;

    public EditChooseDateDialogFragment() {
        this(true);
    }

    public EditChooseDateDialogFragment(boolean birthday) {
        this.birthday = birthday;
    }

    /**
     * The date the wheel opens on; without it a birthday opens on 1 January 2000 and a party date
     * on today.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setOnDateChosenListener(OnDateChosenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither the kind of date nor the listener is kept: a dialog made again closes.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    public void showDialog(FragmentManager manager) {
        show(manager, "EditChooseDateDialogFragment");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_edit_choose_date, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        datePicker = view.findViewById(R.id.date_picker);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this::onViewClicked);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this::onViewClicked);
        long today = System.currentTimeMillis();
        if (birthday) {
            datePicker.setMaxDate(today);
        } else {
            // A little earlier than now, so today itself stays selectable.
            datePicker.setMinDate(today - 1000);
        }
        Calendar start = calendar;
        if (start == null) {
            start = Calendar.getInstance();
            if (birthday) {
                start.set(2000, Calendar.JANUARY, 1);
            }
        }
        datePicker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    private void onViewClicked(View view) {
        if (view.getId() == R.id.tv_confirm && listener != null) {
            Calendar chosen = Calendar.getInstance();
            chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            listener.onDateChosen(chosen.getTime());
        }
        dismiss();
    }
}
