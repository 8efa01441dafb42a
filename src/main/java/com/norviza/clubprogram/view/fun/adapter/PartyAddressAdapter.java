/*
 * Shows a list of bars, each with an optional remark, a name, an address and a logo, and reports
 * which bar a row was tapped for. setData swaps in the list and a bar-to-remark map, getItemCount
 * and onBindViewHolder read both, and each row's tap passes the bar bound to that row through
 * onItemClicked to the OnAddressClickListener. setData does not notify the adapter, so the caller
 * triggers the refresh after it.
 */
package com.norviza.clubprogram.view.fun.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.club.ProvinceData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.ImageLoader;

public class PartyAddressAdapter extends RecyclerView.Adapter {

    static class AddressViewHolder extends RecyclerView.ViewHolder{

        TextView remarkText;
        ImageView logoImage;
        TextView nameText;
        TextView addressText;

        AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            remarkText = itemView.findViewById(R.id.tv_remark);
            logoImage = itemView.findViewById(R.id.iv_logo);
            nameText = itemView.findViewById(R.id.tv_name);
            addressText = itemView.findViewById(R.id.tv_address);
        }
    }

    /**
     * Starts empty so getItemCount returns 0 before setData is called.
     */
    private List<ProvinceData.CityListBean.BarListBean> addresses = new ArrayList<>();
    /**
     * Lookups use the bar objects as keys, so a remark is found only for a bar equal to a key
     * under the bean's equals and hashCode.
     */
    private HashMap<ProvinceData.CityListBean.BarListBean, String> addressRemarks = new HashMap<>();

    /**
     * Both collections are stored by reference, so later changes made through the caller's
     * references show up on the next bind.
     */
    public void setData(List<ProvinceData.CityListBean.BarListBean> addresses, HashMap<ProvinceData.CityListBean.BarListBean, String> addressRemarks) {
        this.addresses = addresses;
        this.addressRemarks = addressRemarks;
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
        ProvinceData.CityListBean.BarListBean address = addresses.get(position);
        String remark = addressRemarks.get(address);

        // The remark view is hidden when no remark is mapped or the remark is empty;
        // TextUtils.isEmpty already treats null as empty.
        addressViewHolder.remarkText.setVisibility(remark != null && !TextUtils.isEmpty(remark) ? View.VISIBLE : View.GONE);
        addressViewHolder.remarkText.setText(remark);
        addressViewHolder.nameText.setText(address.getName());
        addressViewHolder.addressText.setText(address.getAddress());
        // The lambda captures this row's bar, so the tap reports the bar bound here even if
        // positions shift afterwards.
        addressViewHolder.itemView.setOnClickListener(view -> onItemClicked(address, view));

        String logo = address.getLogo();
        // The default bar logo resource is passed for both resource arguments of the loader.
        ImageLoader.loadImageWithPlaceholder(addressViewHolder.logoImage, logo, R.mipmap.default_bar_logo, R.mipmap.default_bar_logo);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_party, parent, false);
        return new AddressViewHolder(view);
    }


    /**
     * The clicked view is ignored; only the bar is forwarded.
     */
    private void onItemClicked(ProvinceData.CityListBean.BarListBean address, View view) {
        itemClickListener.onAddressClick(address);
    }

    private OnAddressClickListener itemClickListener;

    public void setOnItemClickListener(OnAddressClickListener listener){
        itemClickListener = listener;
    }

    public interface OnAddressClickListener{
        void onAddressClick(ProvinceData.CityListBean.BarListBean address);
    }
}
