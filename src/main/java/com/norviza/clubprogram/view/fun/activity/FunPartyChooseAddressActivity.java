/*
 * Lets the user pick a bar as a party address. The presenter loads provinces, and showProvinces
 * adds one tab per province and selects the province that contains the user's located city.
 * Selecting a tab lists every bar of every city in that province, with each city's first bar
 * mapped to its city name. Picking a bar returns its id, name and logo to the caller and closes
 * the screen.
 */
package com.norviza.clubprogram.view.fun.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.club.ProvinceData;
import com.norviza.clubprogram.view.fun.adapter.PartyAddressAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.mvp.club.PartyAddressPresenter;
import app.mvp.club.PartyAddressView;

import app.util.TitleBar;

public class FunPartyChooseAddressActivity extends BaseMvpActivity<PartyAddressPresenter>
        implements PartyAddressView, View.OnClickListener, PartyAddressAdapter.OnAddressClickListener {
    @BindView(R.id.ll_province)
    LinearLayout llProvince;
    @BindView(R.id.rv_address_list)
    RecyclerView rvAddressList;

    private PartyAddressAdapter partyAddressAdapter;

    /**
     * Created at construction, so the adapter exists before initView attaches it.
     */
    public FunPartyChooseAddressActivity() {
        partyAddressAdapter = new PartyAddressAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fun_party_choose_address;
    }

    @Override
    protected void initData() {
        presenter.loadProvinces();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected PartyAddressPresenter createPresenter() {
        return new PartyAddressPresenter();
    }

    @Override
    public void onAddressClick(ProvinceData.CityListBean.BarListBean bean) {
        Intent intent = new Intent();
        // Id and name are passed as strings built with String.valueOf; the logo is passed
        // unchanged.
        intent.putExtra("barId", String.valueOf(bean.getBarId()));
        intent.putExtra("barName", String.valueOf(bean.getName()));
        intent.putExtra("barIcon", bean.getLogo());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initView() {
        super.initView();
        TitleBar titleBar = new TitleBar(this);
        titleBar.setMessageText("选择聚会地址");
        rvAddressList.setAdapter(partyAddressAdapter);
        partyAddressAdapter.setOnItemClickListener(this);
        rvAddressList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onClick(View v) {
        // A click on a view with id ll_province selects it with no default city, so the list is
        // not scrolled.
        switch (v.getId()) {
            case R.id.ll_province:
                selectProvince(v, null);
                break;
        }
    }

    /**
     * v must carry a ProvinceData tag, as set in showProvinces; cities are read without a null
     * check.
     */
    private void selectProvince(View v, String defaultCityCode) {
        // Exactly one child ends up selected when v is one of the tabs.
        for (int i = 0; i < llProvince.getChildCount(); i++) {
            View child = llProvince.getChildAt(i);
            if (child == v) {
                child.setSelected(true);
            } else {
                child.setSelected(false);
            }
        }
        // Maps each city's first bar to the city name and hands both to the adapter along with the
        // flat bar list.
        HashMap<ProvinceData.CityListBean.BarListBean, String> citys = new HashMap<>();
        ProvinceData provinceData = (ProvinceData) v.getTag();
        List<ProvinceData.CityListBean.BarListBean> list = new ArrayList<>();
        int selectIndex = -1;
        // 拼接该省下的所有地址
        for (ProvinceData.CityListBean cityData : provinceData.getCityList()) {
            // Records the list size before this city's bars are appended, which is the position of
            // its first bar. With city A holding 3 bars and default city B next, selectIndex
            // becomes 3. A null default never matches.
            if(cityData.getCityCode().equals(defaultCityCode)){
                selectIndex = list.size();
            }

            List<ProvinceData.CityListBean.BarListBean> barlist =  cityData.getBarList();
            // A city with no bars gets no map entry, but its recorded index then points at the
            // next city's first bar.
            if(barlist.size() >0){
                citys.put(barlist.get(0), cityData.getCityName());
            }

            list.addAll(cityData.getBarList());
        }

        partyAddressAdapter.setData(list, citys);
        partyAddressAdapter.notifyDataSetChanged();
        // Scrolls only when the default city was found in this province.
        if (selectIndex != -1) {
            rvAddressList.smoothScrollToPosition(selectIndex);
        }
    }

    /**
     *显示可聚会省份
     */
    @Override
    public void showProvinces(List<ProvinceData> provinces) {
        // A null or empty list adds no tabs and selects nothing.
        if (provinces == null || provinces.isEmpty()) {
            return;
        }
        // Stays 0, the first tab, if the located city is in no province; a later matching province
        // overrides an earlier one.
        int defaultSelect = 0;
        String cityCode = MyApplication.getInstance().getLocationInfo().getCityCode();
        for (ProvinceData provinceData : provinces) {
            List<ProvinceData.CityListBean> list = provinceData.getCityList();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    ProvinceData.CityListBean cityBean = list.get(i);
                    if(cityBean.getCityCode().equals(cityCode)){
                        defaultSelect = provinces.indexOf(provinceData);
                        // This break leaves only the city loop; the tab for this province is still
                        // added.
                        break;
                    }
                }
            }

            // Inflated without attaching and then added explicitly; the tag lets selectProvince
            // find the province.
            View v = LayoutInflater.from(this).inflate(R.layout.item_province, llProvince, false);
            TextView tvProvince = v.findViewById(R.id.tv_province);
            v.setOnClickListener(this);
            tvProvince.setText(provinceData.getCityName());
            v.setTag(provinceData);
            llProvince.addView(v);
        }

        // Selects the default tab and passes the located city so the list scrolls to its bars.
        selectProvince(llProvince.getChildAt(defaultSelect), cityCode);
    }
}
