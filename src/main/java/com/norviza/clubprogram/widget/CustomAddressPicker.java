/*
 * Bottom-sheet dialog that shows a four-level address wheel and reports the chosen province, city,
 * district and street. A source is configured first with setAssetSource or setDataSource. When the
 * dialog's g hook runs, the provider is asked to load data. The result comes back to
 * onAddressItems because the dialog passes itself as the AddressLoadCallback. On confirm, the
 * dialog reads each wheel's current item, hands the four items to the picked listener and
 * dismisses.
 */
package com.norviza.clubprogram.widget;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.github.gzuliyujiang.dialog.BottomDialog;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.fourpickview.FourLinkageWheelLayout;

import java.util.List;

import data.AddressDataSource;
import data.AddressWheelData;

import loader.AddressLoadCallback;
import loader.AddressProvider;
import loader.AssetAddressProvider;

import region.City;
import region.District;
import region.Province;
import region.Street;

import listener.OnAddressLoadListener;
import listener.OnAddressPickedListener;

import logging.DebugLogger;

public class CustomAddressPicker extends BottomDialog implements AddressLoadCallback, View.OnClickListener {

    /**
     * Assigned only in h, so setDefaultAddress and onAddressItems throw NullPointerException if
     * they are called before h has run.
     */
    protected FourLinkageWheelLayout wheelLayout;

    private AddressProvider addressProvider;
    private AddressDataSource loadCallback;
    private OnAddressPickedListener pickedListener;
    /**
     * Set only by setAssetSource. If only setDataSource is used, it stays 0 when the wheel data is
     * built.
     */
    private int addressLevel;

    public CustomAddressPicker(@NonNull Activity activity) {
        super(activity);
    }

    public void setDefaultAddress(String s1, String s2, String s3, String s4) {
        wheelLayout.setDefault(s1, s2, s3, s4);
    }

    @Override
    public void onAddressItems(@NonNull List<Province> provinces) {
        wheelLayout.clearData();
        wheelLayout.clearData();
        // Old wheel data is cleared before the new provinces are set, using the level stored by
        // setAssetSource.
        wheelLayout.setData(new AddressWheelData(provinces, addressLevel));
    }

    @NonNull
    @Override
    protected View d() {
        return View.inflate(a, R.layout.app_dialog_custom_address, null);
    }

    @Override
    protected void h() {
        super.h();
        // Both buttons route to onClick, which tells them apart by view id.
        b.findViewById(R.id.tv_ok).setOnClickListener(this);
        b.findViewById(R.id.tv_cancel).setOnClickListener(this);
        wheelLayout = b.findViewById(R.id.wheel_layout);
        wheelLayout.initWheels();
    }

    @Override
    protected void g() {
        super.g();
        // Loading starts only when both the provider and the callback are set; otherwise nothing
        // is requested.
        if (addressProvider != null && loadCallback != null) {
            wheelLayout.showLoading();
            DebugLogger.log("Address data loading");
            addressProvider.provide(this, loadCallback);
        }
    }

    public void setOnAddressLoadListener(@NonNull OnAddressLoadListener loadListener) {
    }

    public void setOnAddressPickedListener(OnAddressPickedListener pickedListener) {
        this.pickedListener = pickedListener;
    }

    /**
     * 设置省级/市级/县级/乡镇级数据源
     *
     * @param addressProvider 数据源提供者
     */
    public void setDataSource(@NonNull AddressProvider addressProvider, @NonNull AddressDataSource loadCallback) {
        this.addressProvider = addressProvider;
        this.loadCallback = loadCallback;
    }

    public void setAssetSource(@NonNull String assetFileName, int mAddressLevel, @NonNull AddressDataSource callback) {
        addressLevel = mAddressLevel;
        // Stores the level for onAddressItems and wraps the named asset file in an
        // AssetAddressProvider.
        setDataSource(new AssetAddressProvider(getContext(), assetFileName), callback);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_ok) {
            if (pickedListener != null) {
                // These casts require each wheel to hold items of the matching region type; any
                // other type throws ClassCastException.
                Province province = (Province) wheelLayout.getFirstWheelView().getCurrentItem();
                City city = (City) wheelLayout.getSecondWheelView().getCurrentItem();
                District district = (District) wheelLayout.getThirdWheelView().getCurrentItem();
                Street street = (Street) wheelLayout.getFourthWheelView().getCurrentItem();
                // Without a fourth level, the street's code and name are blanked, so listeners
                // receive empty strings for the street.
                if (!wheelLayout.hasFourthLevel()) {
                    street.setCode("");
                    street.setName("");
                }
                pickedListener.onAddressPicked(province, city, district, street);
            }
            // Dismisses even when no listener is set.
            dismiss();
        }
    }
}
