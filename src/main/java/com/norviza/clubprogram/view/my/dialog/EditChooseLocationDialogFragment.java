/*
 * Shows a bottom sheet with a province and city picker built from a fixed list, plus confirm and
 * cancel buttons. onCreateView fills a list of provinces and a parallel list of city lists, then
 * builds the picker from them; onViewCreated wires the two buttons, and onStart pins the window to
 * the bottom at full screen width. Both buttons only close the dialog, and the selection callbacks
 * have empty bodies, so no choice is passed out of the fragment.
 */
package com.norviza.clubprogram.view.my.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.fragment.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Objects;

public class EditChooseLocationDialogFragment extends BaseDialogFragment implements View.OnClickListener{

    /**
     * Index i here pairs with index i in cities: the province at 0 owns the city list at 0, and so
     * on.
     */
    private ArrayList<String> provinces = new ArrayList<>();
    /**
     * Each inner list holds the cities of the province at the same index; a change in order on
     * either side would pair cities with the wrong province.
     */
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();

    private OptionsPickerView picker ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_city,null);

        // Must run before initPicker, which hands these lists to the picker.
        initData();

        initPicker();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Looked up in this dialog's own layout; findViewById returns null if an id is missing,
        // and the setOnClickListener calls below would then throw.
        View confirmBtn = view.findViewById(R.id.tv_confirm);

        View cancelBtn = view.findViewById(R.id.tv_cancel);

        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.tv_cancel:
                break;

            case R.id.tv_confirm:
                break;
        }
        // Every tap, on either button, ends here in dismiss.
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.DialogBottomAnimation);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM ;
        // The full display width in pixels, e.g. 1080 on a 1080-pixel-wide screen, so the sheet
        // spans the screen.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(layoutParams);
    }

    /**
     * 初始化数据
     */
    private void initData(){
        //省份
        provinces.add("广东");
        provinces.add("湖南");
        provinces.add("广西");

        // Cities of Guangdong, the province at index 0; Hunan's and Guangxi's lists follow in the
        // same order as the provinces.
        ArrayList<String> guangdong = new ArrayList<>();
        guangdong.add("广州");
        guangdong.add("佛山");
        guangdong.add("东莞");
        guangdong.add("珠海");

        ArrayList<String> hunan =  new ArrayList<>();
        hunan.add("长沙");
        hunan.add("岳阳");
        hunan.add("株洲");
        hunan.add("衡阳");

        ArrayList<String> guangxi = new ArrayList<>();
        guangxi.add("桂林");
        guangxi.add("玉林");

        // These adds follow the order of the provinces above: Guangdong, Hunan, Guangxi.
        cities.add(guangdong);
        cities.add(hunan);
        cities.add(guangxi);
    }

    /**
     * 初始化弹窗选择省市区
     */
    private void initPicker(){
        // The selection callback has an empty body, so a pick made in the picker goes nowhere.
        picker = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

            }
        })
                .p("请选择城市")
                .f(20)
                .g(Color.LTGRAY)
                .k(0,1)
                .d(Color.parseColor("#1B1D21"))
                .n(Color.parseColor("#1B1D21"))
                .o(Color.parseColor("#FFFFFF"))
                .e(Color.parseColor("#FFFFFF"))
                .l(Color.parseColor("#FFFFFF"))
                .m(Color.parseColor("#FFFFFF"))
                .c(true)
                .b(false)
                .h("省","市","区")
                .j(0)
                .i(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .a();

        picker.z(provinces,cities);

        picker.u();

    }
}
