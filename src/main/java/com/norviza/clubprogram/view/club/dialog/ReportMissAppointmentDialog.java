/*
 * Shows a two-button confirmation from a fixed layout. Cancel only closes it. Confirm closes it
 * and then calls the registered OnReportListener, so the host decides what reporting does.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

/** Asks whether to report the other side for missing the party; reporting opens the report page. */
public class ReportMissAppointmentDialog extends BaseDialogFragment {

    /**
     * Set by the host. While it is null, confirm just closes the dialog.
     */
    private OnReportListener listener;

    public void setOnReportListener(OnReportListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_report_miss_appointment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Dismissal comes first, so the listener runs after this dialog has been asked to
            // close and does not need to close it itself.
            dismiss();
            if (listener != null) {
                listener.onReport();
            }
        });
    }

    public interface OnReportListener {
        void onReport();
    }
}
