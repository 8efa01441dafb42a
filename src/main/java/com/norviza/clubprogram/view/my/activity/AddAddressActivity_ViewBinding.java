/*
 * Connects the layout views to AddAddressActivity's fields and sends taps on the region label, the
 * default switch, save and delete to onBtnClick. Every click goes through a
 * DebouncingOnClickListener. The constructor must run before the activity reads any bound field.
 * unbind reverses the work: it nulls the fields, detaches the four listeners and refuses to run a
 * second time.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class AddAddressActivity_ViewBinding implements Unbinder {
    /**
     * Set to null on the first unbind; that null is how a repeated unbind is detected.
     */
    private AddAddressActivity target;

    /**
     * The clickable views are kept only so unbind can remove their listeners.
     */
    private View viewSwitchDefaultAddress;
    private View viewSave;
    private View viewDeleteAddress;
    private View viewChooseLocation;

    @UiThread
    public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.switch_default_address, "field 'switchDefaultAddress' and method 'onBtnClick'");
        target.switchDefaultAddress = Utils.castView(view, R.id.switch_default_address, "field 'switchDefaultAddress'", ImageView.class);
        viewSwitchDefaultAddress = view;
        // The debouncing listener drops a tap that arrives while a previous one is still being
        // handled, so a quick double tap does not call onBtnClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        // The three edit texts get fields only and no click handler.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etLocation = Utils.findRequiredViewAsType(source, R.id.et_location, "field 'etLocation'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_choose_location, "field 'tvChooseLocation' and method 'onBtnClick'");
        target.tvChooseLocation = Utils.castView(view, R.id.tv_choose_location, "field 'tvChooseLocation'", TextView.class);
        viewChooseLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onBtnClick'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete_address, "field 'tvDeleteAddress' and method 'onBtnClick'");
        target.tvDeleteAddress = Utils.castView(view, R.id.tv_delete_address, "field 'tvDeleteAddress'", TextView.class);
        viewDeleteAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddAddressActivity target = this.target;
        // A second call fails fast instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding views after unbinding.
        target.switchDefaultAddress = null;
        target.etName = null;
        target.etPhone = null;
        target.etLocation = null;
        target.tvChooseLocation = null;
        target.tvSave = null;
        target.tvDeleteAddress = null;

        // Each listener is removed before its view reference is dropped, because the listener
        // captures the activity.
        viewSwitchDefaultAddress.setOnClickListener(null);
        viewSwitchDefaultAddress = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewDeleteAddress.setOnClickListener(null);
        viewDeleteAddress = null;
        viewChooseLocation.setOnClickListener(null);
        viewChooseLocation = null;
    }
}
