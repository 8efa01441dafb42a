/*
 * Bottom-sheet picker of preset gift counts for a wish. onViewCreated fills a one-column list with
 * seven labelled counts. Tapping a row parses the leading number, passes it to the listener set
 * through setNumChosenListener, and closes the dialog. The close and confirm buttons only dismiss,
 * so leaving without tapping a row reports nothing.
 */
package com.norviza.clubprogram.view.microphone;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.imadapter.easecallkit.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;
import com.norviza.clubprogram.view.club.adapter.GiftTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class WishListNumChooseDialogFragment extends BaseDialogFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private GiftTextAdapter adapter;
    /**
     * Set by the caller before the dialog is shown. If it is null, a tapped count is discarded and
     * the dialog still closes.
     */
    private NumChosenListener numChosenListener;
    private List<String> options;

    // Takes the leading number before the full-width parenthesis, e.g. "520（...）" -> 520
    private long parseCount(String countStr) {
        // A label without the full-width parenthesis gives index -1, and substring throws. A
        // non-numeric prefix makes parseLong throw NumberFormatException. For example,
        // "1314（一生一世）" is cut at index 4, which gives 1314.
        return Long.parseLong(countStr.substring(0, countStr.indexOf("（")));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_wish_list_num_choose, null);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized to the full display and anchored at the bottom with a transparent
        // background, the same way as the wish list sheet.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        //添加动画
        dialogWindow.setWindowAnimations(R.style.AnimBottom);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setLayout(dialogWindow.getContext().getResources().getDisplayMetrics().widthPixels, dialogWindow.getContext().getResources().getDisplayMetrics().heightPixels);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    @OnClick({R.id.closeView, R.id.confirmView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.closeView:
            // Confirm does not read any selection; a count is reported only by tapping a row.
            case R.id.confirmView:
                dismiss();
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GiftTextAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View itemView, int position) {
                // Items are the label strings from options, so the cast always holds.
                String num = (String) baseQuickAdapter.getItem(position);
                long count = parseCount(num);
                if (numChosenListener != null) {
                    numChosenListener.onNumChosen(count);
                }
                dismiss();
            }
        });

        // The order here is the order shown, and every label begins with the count that is parsed
        // when it is tapped.
        options = new ArrayList<>();
        options.add("1（一心一意）");
        options.add("2（好事成双）");
        options.add("10（十全十美）");
        options.add("66（一切顺利）");
        options.add("188（要抱抱）");
        options.add("520（我爱你）");
        options.add("1314（一生一世）");
        adapter.setNewData(options);
    }

    public void setNumChosenListener(NumChosenListener numChosenListener) {
        this.numChosenListener = numChosenListener;
    }

    public interface NumChosenListener {
        void onNumChosen(long num);
    }
}
