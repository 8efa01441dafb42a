/*
 * Drives a form that adds, edits or deletes one address made of receiver name, phone, detail text,
 * a picked region and a default flag. initView reads an optional OrderAddressBean extra. When it
 * is present the screen is in edit mode: the fields are filled and the delete button is shown.
 * Without it the screen is in add mode with empty fields. Region names arrive through
 * onAddressPicked, and the save button is enabled or dimmed after every text change and every
 * pick. Save and delete go to the presenter. Its success callbacks return RESULT_OK with refresh=1
 * and finish, while its error callbacks only show a toast.
 */
package com.norviza.clubprogram.view.my.activity;

import app.dialog.ConfirmDialog;
import app.mvp.club.ItemEditPresenter;
import app.mvp.club.ItemEditView;
import app.util.AppUtils;
import app.util.TitleBar;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.base.activity.BaseMvpActivity;
import com.norviza.clubprogram.entiy.my.OrderAddressBean;
import com.norviza.clubprogram.widget.CustomAddressPicker;

import data.AddressDataSource;

import region.City;
import region.District;
import region.Province;
import region.Street;

import listener.OnAddressPickedListener;

public class AddAddressActivity extends BaseMvpActivity<ItemEditPresenter> implements OnAddressPickedListener, ItemEditView, View.OnClickListener {
    @BindView(R.id.et_location)
    EditText etLocation;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_choose_location)
    TextView tvChooseLocation;
    @BindView(R.id.switch_default_address)
    ImageView switchDefaultAddress;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_delete_address)
    TextView tvDeleteAddress;
    /**
     * Null in add mode and set from the intent in initView; its presence selects modifyItem over
     * submitItem, and its id is what modify and delete send.
     */
    OrderAddressBean orderAddress;
    /**
     * The four region fields are filled from the existing address in initView or from the picker,
     * and are sent unchanged on save; in add mode they stay null until a region is picked.
     */
    String province;
    String city;
    String area;
    String street;
    /**
     * Holds 1 for default and 0 otherwise; it is seeded in initView, flipped by the switch click
     * and sent with every save.
     */
    long isDefault = 0;  //判断当前地址是否是默认地址

    //信息是否填写完整（含已选择地区）
    private Boolean isFormValid() {
        // The text watchers, the picker callback, initView and the save click all call this, so
        // the button state and the save check share one rule.
        return etName.getText().length() != 0 && etPhone.getText().length() != 0 && etLocation.getText().length() != 0 && tvChooseLocation.getText() != "请选择地区";
    }

    /**
     * Each watcher re-evaluates the whole form, not just its own field, because any field can make
     * the form complete or incomplete.
     */
    private void addInputWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A dimmed, unclickable button is only a visual guard, and the save click branch
                // checks isFormValid again before sending anything.
                if (isFormValid()) {
                    tvSave.setClickable(true);
                    tvSave.setAlpha(1.0f);
                } else {
                    tvSave.setClickable(false);
                    tvSave.setAlpha(0.6f);
                }
            }
        });
    }

    @Override
    protected ItemEditPresenter createPresenter() {
        return new ItemEditPresenter();
    }

    @Override
    protected void initData() {

    }

    /**
     * The picker loads its data from the asset through AddressDataSource and opens preset to the
     * fixed codes given here. Its choice comes back through onAddressPicked because this activity
     * is the listener.
     */
    public void showAddressPicker() {
        CustomAddressPicker picker = new CustomAddressPicker(this);
        picker.setAssetSource("pcas-code.json", 0, new AddressDataSource());
        picker.setDefaultAddress("11", "1101", "110101", "110101001");
        picker.setOnAddressPickedListener(this);
        picker.show();
    }

    @Override
    public void onSubmitSuccess() {
        Toast.makeText(this, "地址保存成功", Toast.LENGTH_SHORT).show();
        // refresh=1 is the flag AddressActivity.onAddressResult checks before reloading its list;
        // the modify and delete success paths return the same extra.
        setResult(RESULT_OK, new Intent().putExtra("refresh", 1));
        finish();
    }

    @Override
    public void showSubmitError(String message) {
        // A null message falls back to the fixed failure text.
        Toast.makeText(this, message == null ? "地址保存失败" : message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showDeleteError(String message) {
        Toast.makeText(this, message == null ? "地址删除失败" : message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDeleteSuccess() {
        Toast.makeText(this, "地址删除成功", Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK, new Intent().putExtra("refresh", 1));
        finish();
    }

    @Override
    public void onModifySuccess() {
        Toast.makeText(this, "地址修改成功", Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK, new Intent().putExtra("refresh", 1));
        finish();
    }

    @Override
    public void onAddressPicked(Province province, City city, District county, Street street) {
        // The names are stored for the next save. The label shows all four joined with no
        // separator, so picking province P, city C, district D and street S displays "PCDS".
        this.province = province.getName();
        this.city = city.getName();
        this.area = county.getName();
        this.street = street.getName();
        tvChooseLocation.setText(province.getName() + city.getName() + county.getName() + street.getName());
        // The label is a TextView with no watcher, so the save state has to be recomputed here by
        // hand.
        if (isFormValid()) {
            tvSave.setClickable(true);
            tvSave.setAlpha(1.0f);
        } else {
            tvSave.setClickable(false);
            tvSave.setAlpha(0.6f);
        }
    }

    @Override
    public void showModifyError(String message) {
        Toast.makeText(this, message == null ? "地址修改失败" : message, Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.tv_choose_location, R.id.switch_default_address, R.id.tv_save, R.id.tv_delete_address})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_location:
                //选择地区
                showAddressPicker();
                break;
            case R.id.switch_default_address:
                //开关是否是默认地址
                if (switchDefaultAddress.getDrawable().getConstantState() == (getResources().getDrawable(R.drawable.switch_on).getConstantState())) {
                    switchDefaultAddress.setImageResource(R.drawable.switch_close);
                    isDefault = 0;
                } else {
                    switchDefaultAddress.setImageResource(R.drawable.switch_on);
                    isDefault = 1;
                }
                break;
            case R.id.tv_save:
                if (isFormValid()) {
                    String location = etLocation.getText().toString();
                    String name = etName.getText().toString();
                    String phone = etPhone.getText().toString();
                    // The phone check runs on the trimmed text, but the untrimmed text is what
                    // gets sent.
                    if (!AppUtils.isPhoneNumber(phone.trim())) {
                        showToast("请输入正确的手机号");
                        return;
                    }
                    // Edit mode sends the existing address id with the fields; add mode sends the
                    // same fields without an id.
                    if (orderAddress != null) {
                        // 修改地址
                        presenter.modifyItem(orderAddress.getShopUserAddressId(),
                                this.province, this.city, this.area, this.street, location, name, phone, isDefault);
                    } else {
                        // 新增地址
                        presenter.submitItem(this.province, this.city, this.area, this.street, location, name, phone, isDefault);
                    }
                } else {
                    Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_delete_address:
                // The delete request is sent only after the dialog is confirmed, and cancel does
                // nothing. In add mode the button is hidden, so this else branch only runs if it
                // is somehow clicked.
                if (orderAddress != null) {
                    new ConfirmDialog(this, new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm() {
                            presenter.deleteItem(orderAddress.getShopUserAddressId());
                        }

                        @Override
                        public void cancel() {

                        }
                    }, "确定删除？").show();
                } else {
                    Toast.makeText(this, "没有地址可以删除", Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initView() {
        super.initView();
        TitleBar titleBar = new TitleBar(this);
        // This key matches the one AddressActivity.openAddressEditor writes; the add path sends no
        // extra, so the value is null.
        orderAddress = (OrderAddressBean) getIntent().getSerializableExtra("orderAddressBean");
        if (orderAddress == null) {
            titleBar.setMessageText("新增收获地址");
            tvDeleteAddress.setVisibility(View.GONE);

        } else {
            titleBar.setMessageText("修改地址");
            tvDeleteAddress.setVisibility(View.VISIBLE);
        }
        // The switch image is set from isDefault so the tap handler reads the correct starting
        // state from the drawable.
        if (orderAddress != null) {
            isDefault = orderAddress.getIsDefault();
        } else {
            isDefault = 0;
        }
        if (isDefault == 1) {
            switchDefaultAddress.setImageResource(R.drawable.switch_on);
        } else {
            switchDefaultAddress.setImageResource(R.drawable.switch_close);
        }

        if (orderAddress != null) {
            etName.setText(orderAddress.getReceiverName());
            etPhone.setText(orderAddress.getReceiverMobile());
            etLocation.setText(orderAddress.getDetailAddress());
            // The four parts are copied into the fields as well as the label, so saving an edit
            // without re-picking still sends the stored region.
            tvChooseLocation.setText(orderAddress.getProvince() +
                    orderAddress.getCity() +
                    orderAddress.getArea() +
                    orderAddress.getStreet());
            this.province = orderAddress.getProvince();
            this.city = orderAddress.getCity();
            this.area = orderAddress.getArea();
            this.street = orderAddress.getStreet();
        } else {
            etName.setText("");
            etPhone.setText("");
            etLocation.setText("");
            tvChooseLocation.setText("请选择地区");
        }

        // The watchers are attached only after the setText calls above, so the prefill does not
        // trigger them and the initial button state is computed once here.
        if (isFormValid()) {
            tvSave.setClickable(true);
            tvSave.setAlpha(1.0f);
        } else {
            tvSave.setClickable(false);
            tvSave.setAlpha(0.6f);
        }
        addInputWatcher(etName);
        addInputWatcher(etPhone);
        addInputWatcher(etLocation);
    }

    @Override
    protected void initListener() {

    }
}
