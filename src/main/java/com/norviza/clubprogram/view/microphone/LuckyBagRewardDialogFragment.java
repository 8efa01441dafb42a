/*
 * A bottom dialog listing the exchange records of one lucky bag. newInstance stores the bag
 * template id in the arguments, and onViewCreated reads it back and has the presenter load the
 * records. The presenter answers through showRecords, which fills the list and shows the empty
 * note when nothing came back. Window styling is applied in onStart, each time the dialog becomes
 * visible.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseMvpDialogFragment;
import com.norviza.clubprogram.entiy.FragmentRewardData;
import com.norviza.clubprogram.view.club.adapter.LuckyBagRewardItemAdapter;

import java.util.List;

import presenter.LuckyBagRewardRecordPresenter;
import presenter.LuckyBagRecordView;

/**
 * The rewards the user has exchanged heart fragments of one lucky bag for, with their dates.
 */
public class LuckyBagRewardDialogFragment extends BaseMvpDialogFragment<LuckyBagRewardRecordPresenter>
        implements LuckyBagRecordView<FragmentRewardData> {

    /**
     * Created once with the fragment; showRecords replaces its whole list each time.
     */
    private final LuckyBagRewardItemAdapter adapter = new LuckyBagRewardItemAdapter();
    private TextView tvEmpty;

    /**
     * The id goes in the arguments, not a field, so it is still there when the system recreates
     * the fragment.
     */
    public static LuckyBagRewardDialogFragment newInstance(long bagTemplateId) {
        LuckyBagRewardDialogFragment fragment = new LuckyBagRewardDialogFragment();
        Bundle args = new Bundle();
        args.putLong("bagTemplateId", bagTemplateId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected LuckyBagRewardRecordPresenter createPresenter() {
        return new LuckyBagRewardRecordPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_lucky_bag_record, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_title)).setText("兑换记录");
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        tvEmpty = view.findViewById(R.id.tv_empty);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // requireArguments throws if the fragment has no arguments, so it must be made through
        // newInstance.
        presenter.loadRecords(requireArguments().getLong("bagTemplateId"));
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can be null; in that case no styling is applied.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // A transparent background lets the layout's own shape show. The window spans the full
            // width, is as tall as its content, sits at the bottom and uses the AnimBottom
            // animations.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.AnimBottom);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void showRecords(List<FragmentRewardData> records) {
        adapter.setNewData(records);
        // A null or empty list shows the empty note; the adapter is given the same value either
        // way.
        tvEmpty.setVisibility(records == null || records.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
