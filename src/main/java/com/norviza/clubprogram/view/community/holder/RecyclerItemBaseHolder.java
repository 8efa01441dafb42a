/*
 * A ViewHolder that takes its item view as given and stores an adapter reference through
 * setAdapter.
 */
package com.norviza.clubprogram.view.community.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A video row of a pager list, which keeps the adapter that last bound it.
 */
public class RecyclerItemBaseHolder extends RecyclerView.ViewHolder {

    /**
     * Null until setAdapter is called.
     */
    private RecyclerView.Adapter adapter;

    public RecyclerItemBaseHolder(View itemView) {
        super(itemView);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }
}
