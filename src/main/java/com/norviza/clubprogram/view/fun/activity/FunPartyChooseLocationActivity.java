/*
 * Shows province tabs and a city list built from fixed name arrays in code, giving six provinces
 * that each hold the same four cities. Selecting a tab hands that province's cities to the adapter
 * and refreshes it. The back icon closes the screen through onBackPressed.
 */
package com.norviza.clubprogram.view.fun.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseActivity;
import com.norviza.clubprogram.view.fun.adapter.PartyLocationAdapter;

import java.util.ArrayList;
import java.util.List;

import com.norviza.clubprogram.entiy.club.PartyCity;
import com.norviza.clubprogram.entiy.club.PartyProvince;

public class FunPartyChooseLocationActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ll_province)
    LinearLayout llProvince;
    @BindView(R.id.rv_city_list)
    RecyclerView rvCityList;

    private PartyLocationAdapter locationAdapter;

    public FunPartyChooseLocationActivity() {
        // Created at construction, so initView can attach the adapter right away.
        locationAdapter = new PartyLocationAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fun_party_choose_location;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initView() {
        String[] provinceName = new String[]{"浙江", "北京", "上海", "广州", "四川", "天津"};
        String[] cityName = new String[]{"杭州", "宁波", "温州", "绍兴"};

        List<PartyProvince> list = new ArrayList<>();
        for (int i = 0; i < provinceName.length; i++) {
            PartyProvince provinceModel = new PartyProvince();
            provinceModel.setName(provinceName[i]);
            List<PartyCity> citys = new ArrayList<>();
            provinceModel.setCityList(citys);
            for (int j = 0; j < cityName.length; j++) {
                PartyCity cityModel = new PartyCity();
                // Only the first city of provinces at even indices (0, 2 and 4) starts checked.
                cityModel.setChecked(i % 2 == 0 && j == 0);
                cityModel.setName(cityName[j]);
                citys.add(cityModel);
            }
            list.add(provinceModel);
        }
        for (PartyProvince provinceModel : list) {
            View v = LayoutInflater.from(this).inflate(R.layout.item_province, llProvince, false);
            TextView tvProvince = v.findViewById(R.id.tv_province);
            // Tabs route their clicks through onClick, the same handler the back icon uses.
            v.setOnClickListener(this);
            tvProvince.setText(provinceModel.getName());
            v.setTag(provinceModel);
            llProvince.addView(v);
        }
        rvCityList.setAdapter(locationAdapter);
        rvCityList.setLayoutManager(new LinearLayoutManager(this));
        // Opens with the first tab selected, so the list is filled before any click.
        selectProvince(llProvince.getChildAt(0));
    }

    @OnClick(R.id.iv_back)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_province:
                selectProvince(view);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    private void selectProvince(View view) {
        for (int i = 0; i < llProvince.getChildCount(); i++) {
            View child = llProvince.getChildAt(i);
            if (child == view) {
                child.setSelected(true);
            } else {
                child.setSelected(false);
            }
        }
        // view must carry a PartyProvince tag, as set in initView.
        PartyProvince provinceData = (PartyProvince) view.getTag();
        locationAdapter.setLocations(provinceData.getCityList());
        locationAdapter.notifyDataSetChanged();
    }
}
