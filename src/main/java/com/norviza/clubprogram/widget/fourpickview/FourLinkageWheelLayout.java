/*
 * Keeps four side-by-side wheels in a cascade: the selected province sets the city list, the city
 * sets the districts and the district sets the streets. setData loads the tree and selects the
 * items whose codes were passed to setDefault. Each fill method sets its own wheel and then fills
 * the next one, so one call rebuilds every later wheel. initWheels must run before showLoading,
 * clearData or setData, because those use the wheel fields it creates.
 */
package com.norviza.clubprogram.widget.fourpickview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import data.AddressWheelData;
import region.City;
import region.District;
import region.Province;
import region.Street;

/**
 * Four linked wheels for picking an address: province, city, district and street. Turning one
 * wheel refills the wheels after it. A district without streets gets one blank street, so the
 * fourth wheel always holds a Street; hasFourthLevel() tells whether it is a real one.
 */
public class FourLinkageWheelLayout extends LinearLayout {

    private WheelItemView firstWheelView;
    private WheelItemView secondWheelView;
    private WheelItemView thirdWheelView;
    private WheelItemView fourthWheelView;
    private ProgressBar loadingView;
    private List<Province> provinces = new ArrayList<>();
    /**
     * Starts as four nulls, which indexOf maps to index 0. clearData leaves these codes in place,
     * and every refill looks them up again.
     */
    private String[] defaultCodes = new String[4];

    public FourLinkageWheelLayout(Context context) {
        super(context);
    }

    public FourLinkageWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes the four wheels and the loading indicator; the picker calls it once its view is made. */
    public void initWheels() {
        // Removing the old views first lets a second call rebuild the wheels instead of adding
        // four more.
        removeAllViews();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        firstWheelView = addWheel();
        secondWheelView = addWheel();
        thirdWheelView = addWheel();
        fourthWheelView = addWheel();
        loadingView = new ProgressBar(getContext());
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Each listener refills only the wheels after its own, starting at the first entry, so the
        // fourth wheel needs none. The wheels further down still look up the default codes, and
        // fall back to 0 where the new list has no match.
        firstWheelView.setOnValueChangedListener((picker, oldVal, newVal) -> fillCities(0));
        secondWheelView.setOnValueChangedListener((picker, oldVal, newVal) -> fillDistricts(0));
        thirdWheelView.setOnValueChangedListener((picker, oldVal, newVal) -> fillStreets(0));
    }

    private WheelItemView addWheel() {
        WheelItemView wheel = new WheelItemView(getContext());
        // Zero width with weight 1 splits the row equally among the four wheels.
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** The codes to select when data arrives: province, city, district and street. */
    public void setDefault(String provinceCode, String cityCode, String districtCode, String streetCode) {
        defaultCodes = new String[]{provinceCode, cityCode, districtCode, streetCode};
    }

    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
    }

    public void clearData() {
        provinces = new ArrayList<>();
        List<Object> none = Collections.emptyList();
        firstWheelView.setItems(none, 0);
        secondWheelView.setItems(none, 0);
        thirdWheelView.setItems(none, 0);
        fourthWheelView.setItems(none, 0);
    }

    public void setData(AddressWheelData data) {
        loadingView.setVisibility(GONE);
        provinces = data.getProvinces() == null ? new ArrayList<>() : data.getProvinces();
        firstWheelView.setItems(provinces, indexOf(provinces, defaultCodes[0]));
        // currentCities reads the first wheel's current item, so the province wheel must be filled
        // before this line.
        fillCities(indexOf(currentCities(), defaultCodes[1]));
    }

    private void fillCities(int selected) {
        secondWheelView.setItems(currentCities(), selected);
        fillDistricts(indexOf(currentDistricts(), defaultCodes[2]));
    }

    private void fillDistricts(int selected) {
        thirdWheelView.setItems(currentDistricts(), selected);
        fillStreets(indexOf(currentStreets(), defaultCodes[3]));
    }

    private void fillStreets(int selected) {
        List<Street> streets = currentStreets();
        // An empty street list is swapped for one Street with empty code and name, so the fourth
        // wheel is never empty. selected is then 0, because indexOf returns 0 on an empty list.
        fourthWheelView.setItems(streets.isEmpty() ? Collections.singletonList(new Street("", "")) : streets, selected);
    }

    private List<City> currentCities() {
        Province province = (Province) firstWheelView.getCurrentItem();
        // An empty wheel gives null and so an empty list, and the cascade ends with empty wheels
        // rather than failing.
        return province == null ? new ArrayList<>() : province.getCityList();
    }

    private List<District> currentDistricts() {
        City city = (City) secondWheelView.getCurrentItem();
        return city == null ? new ArrayList<>() : city.getDistrictList();
    }

    private List<Street> currentStreets() {
        District district = (District) thirdWheelView.getCurrentItem();
        return district == null ? new ArrayList<>() : district.getStreetList();
    }

    /**
     * Returns the first index whose code equals the given one. It returns 0 when the code is null
     * or not found: a code matching the second of three items gives 1.
     */
    private static int indexOf(List<? extends Street> items, String code) {
        for (int i = 0; code != null && i < items.size(); i++) {
            if (code.equals(items.get(i).getCode())) {
                return i;
            }
        }
        return 0;
    }

    public boolean hasFourthLevel() {
        // Checks the district's real street list, not the blank placeholder the fourth wheel may
        // be showing.
        return !currentStreets().isEmpty();
    }

    public WheelItemView getFirstWheelView() {
        return firstWheelView;
    }

    public WheelItemView getSecondWheelView() {
        return secondWheelView;
    }

    public WheelItemView getThirdWheelView() {
        return thirdWheelView;
    }

    public WheelItemView getFourthWheelView() {
        return fourthWheelView;
    }
}
