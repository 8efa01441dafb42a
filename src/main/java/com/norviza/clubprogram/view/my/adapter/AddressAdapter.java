/*
 * Binds each delivery address record to a row and sends taps on its edit and bottom areas through
 * the base adapter's child click callback. The hosting screen decides what each tap does.
 */
package com.norviza.clubprogram.view.my.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.my.OrderAddressBean;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<OrderAddressBean, BaseViewHolder> {
    /**
     * A null list is accepted; the base adapter then starts with an empty list.
     */
    public AddressAdapter(@Nullable List<OrderAddressBean> data) {
        super(R.layout.layout_item_address,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderAddressBean item) {
        // The four address parts are joined with no separator, so province "A", city "B", area "C"
        // and detail "D" show as "ABCD".
        helper.setText(R.id.tv_address, item.getProvince() + item.getCity() + item.getArea() + item.getDetailAddress());
        helper.setText(R.id.tv_name, item.getReceiverName());
        helper.setText(R.id.tv_phone, item.getReceiverMobile());
        // Only isDefault equal to 1 shows the badge. Setting both states also resets a recycled
        // row.
        helper.getView(R.id.tv_default).setVisibility(item.getIsDefault() == 1 ?View.VISIBLE: View.GONE);

        // Registered on every bind, so the child click callback gets the view id and the row
        // position.
        helper.addOnClickListener(R.id.cl_edit);
        helper.addOnClickListener(R.id.cl_bottom);
    }
}
