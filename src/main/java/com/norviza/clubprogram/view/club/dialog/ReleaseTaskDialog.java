/*
 * Lists fixed price strings in a RecyclerView through ClubTaskAdapter and tracks the tapped row in
 * selected. Confirm dismisses and passes that row's string to the listener. Since selected starts
 * at 0, confirming without a tap sends the first price.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;
import com.norviza.clubprogram.view.club.adapter.ClubTaskAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * Before a custom punishment goes out, its sender picks the diamonds it pays (the same prices the
 * game templates have); the first one starts selected.
 */
public class ReleaseTaskDialog extends BaseDialogFragment {

    /**
     * Diamond amounts as strings in display order; row positions index this list.
     */
    private static final List<String> TASKS = Arrays.asList("55", "110", "220", "550");

    private OnTaskSelectListener listener;
    /**
     * Index into TASKS; it stays 0 until a row is tapped, and tapping the third row makes confirm
     * send "220"; it is not saved, so re-creation resets it to 0.
     */
    private int selected;

    public static ReleaseTaskDialog newInstance() {
        return new ReleaseTaskDialog();
    }

    public void setOnTaskSelectListener(OnTaskSelectListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_release_task, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.rv_task_list);
        ClubTaskAdapter adapter = new ClubTaskAdapter(TASKS);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> {
            selected = position;
            // The field and the adapter's highlight change together, so the highlighted row is the
            // one confirm sends.
            adapter.setSelectedPosition(position);
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                // selected only takes positions reported by taps on this four-item list, so get
                // stays in range.
                listener.onTaskSelected(TASKS.get(selected));
            }
        });
    }

    public interface OnTaskSelectListener {
        void onTaskSelected(String task);
    }
}
