/*
 * Shows a titled wheel of strings and reports the chosen string on confirm. The constructor stores
 * items and title in the arguments and onCreate reads them back, so a rebuild by the system keeps
 * them, but not the listener. Moving the wheel updates selectedIndex through selectItem, and
 * onClick reads items at that index when confirm is tapped; any tap dismisses.
 */
package com.norviza.clubprogram.view.my.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;
import com.norviza.clubprogram.widget.wheelview.view.WheelView;

import listener.ItemPositionListener;

import java.util.Arrays;

import adapter.ArrayWheelAdapter;

/**
 * 选择身高和体重
 */
public class SelectListDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private String[] items;
    private ItemSelectListener listener;
    /** 当前选中的选项位置 */
    private int selectedIndex = 0;
    /**
     * Optional second listener told of every wheel move; when null, selectItem only records the
     * index.
     */
    private ItemPositionListener positionListener;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    private String title;

    /** For the system, which makes the dialog again from its arguments. */
    public SelectListDialogFragment() {
    }

    public SelectListDialogFragment(String[] items, String title) {
        this.items = items;
        this.title = title;
        Bundle args = new Bundle();
        args.putStringArray("items", items);
        args.putString("title", title);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when no arguments exist, e.g. if the empty constructor is used
        // without setArguments.
        items = requireArguments().getStringArray("items");
        title = requireArguments().getString("title");
    }

    private void selectItem(int index) {
        selectedIndex = index;
        if (positionListener != null) {
            positionListener.onPositionChanged(index);
        }
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    @OnClick({ R.id.tv_cancel, R.id.tv_confirm })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // selectedIndex starts at 0, so confirm without moving the wheel returns items[0]
                // unless the title preset below changed it.
                if (listener != null && selectedIndex != -1) {
                    listener.onItemSelected(items[selectedIndex]);
                }
                break;
            default:
                break;
        }
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the view keeps its layout params without being added to
        // container here.
        return LayoutInflater.from(getContext()).inflate(R.layout.dialog_list_select, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WheelView wheelView = view.findViewById(R.id.wheel_view);
        wheelView.setDividerColor(Color.parseColor("#66000000"));
        wheelView.setTextColorOut(Color.parseColor("#727176"));
        wheelView.setTextColorCenter(Color.WHITE);
        wheelView.setCyclic(false);
        wheelView.setAdapter(new ArrayWheelAdapter<>(Arrays.asList(items)));
        wheelView.setOnItemSelectedListener(index -> selectItem(index));

        tvTitle.setText(title);

        // Preset start: a title containing 身高 (height) starts at index 25, one containing 体重
        // (weight) at 20. selectedIndex is set too, so confirm without scrolling returns the shown
        // item. The array must then hold more than 25 or 20 entries.
        if(title.contains("身高")){
            selectedIndex = 25;
            wheelView.setInitPosition(25);
        }else  if (title.contains("体重")){
            selectedIndex = 20;
            wheelView.setInitPosition(20);
        }
    }

    public interface ItemSelectListener {
        /**
         * 选择了某个选项
         */
        void onItemSelected(String item);
    }

}
