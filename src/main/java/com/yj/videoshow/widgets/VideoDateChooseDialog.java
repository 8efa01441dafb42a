/*
 * Shows two 24-hour TimePickers. Confirm compares them as minutes since midnight: if the end is
 * later, it passes both as zero-padded text to the listener and closes; otherwise it shows a toast
 * and stays open. Cancel closes without calling the listener.
 */
package com.yj.videoshow.widgets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.yj.videoshow.R;

import java.util.Locale;

/**
 * Picks the time range of a live stream's introduction (start and end of the same day, as
 * "HH:mm"); the end must come after the start.
 */
public class VideoDateChooseDialog extends DialogFragment {

    public interface OnTimeRangeConfirmListener {
        void onTimeRangeConfirm(String startTime, String endTime);
    }

    private OnTimeRangeConfirmListener listener;

    public void setOnTimeRangeConfirmListener(OnTimeRangeConfirmListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.video_dialog_date_choose, container, false);
        final TimePicker start = root.findViewById(R.id.video_tp_start);
        final TimePicker end = root.findViewById(R.id.video_tp_end);
        start.setIs24HourView(true);
        end.setIs24HourView(true);
        root.findViewById(R.id.video_tv_cancel).setOnClickListener(v -> dismiss());
        root.findViewById(R.id.video_tv_confirm).setOnClickListener(v -> {
            // Minutes since midnight: 09:30 is 570 and 10:00 is 600, so that range passes.
            int from = start.getHour() * 60 + start.getMinute();
            int to = end.getHour() * 60 + end.getMinute();
            // Equal times are refused, and so is a range past midnight such as 23:00 (1380) to
            // 01:00 (60).
            if (to <= from) {
                Toast.makeText(getContext(), "结束时间需晚于开始时间", Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog closes even when no listener is set.
            if (listener != null) {
                listener.onTimeRangeConfirm(format(start), format(end));
            }
            dismiss();
        });
        return root;
    }

    private static String format(TimePicker picker) {
        // Pads to two digits, so 9:05 becomes 09:05, and Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d", picker.getHour(), picker.getMinute());
    }
}
