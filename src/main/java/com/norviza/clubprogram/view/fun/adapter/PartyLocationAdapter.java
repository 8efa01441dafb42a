/*
 * Lists cities in a RecyclerView, using a detail layout for the selected city and a compact one
 * for the rest. getItemViewType maps each city's selected flag to type 1 or 0, onCreateViewHolder
 * inflates by that type, and onBindViewHolder writes only the city name. setLocations replaces the
 * list without notifying, so the caller refreshes after it.
 */
package com.norviza.clubprogram.view.fun.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norviza.clubprogram.R;

import java.util.ArrayList;
import java.util.List;

import com.norviza.clubprogram.entiy.club.PartyCity;

public class PartyLocationAdapter extends RecyclerView.Adapter<PartyLocationAdapter.LocationViewHolder> {
    private List<PartyCity> locations = new ArrayList<>();

    public void setLocations(List<PartyCity> locations) {
        this.locations = locations;
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Because the type comes from isSelected, changing a city's selection needs an adapter
        // notification before the row switches layouts.
        return locations.get(position).isSelected() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull LocationViewHolder holder, int position) {
        holder.nameText.setText(locations.get(position).getName());
    }

    @NonNull
    @Override
    public LocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_detail, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_compact, parent, false);
        }
        return new LocationViewHolder(view);
    }

    /**
     * One holder serves both layouts, so each layout needs a view with id tv_city_name.
     */
    static class LocationViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        LocationViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_city_name);
        }
    }
}
