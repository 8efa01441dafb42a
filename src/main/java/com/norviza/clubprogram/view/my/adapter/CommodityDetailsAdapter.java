/*
 * Plain RecyclerView adapter over an array of image URLs. onCreateViewHolder inflates one image
 * row, ViewHolder caches its ImageView, and onBindViewHolder loads the URL at that position into
 * it.
 */
package com.norviza.clubprogram.view.my.adapter;

import app.util.ImageLoader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norviza.clubprogram.R;

public class CommodityDetailsAdapter extends RecyclerView.Adapter<CommodityDetailsAdapter.ViewHolder> {
    private Context context;
    /**
     * Read directly for the count and for binding, so it must be non-null, and its length fixes
     * the number of rows.
     */
    private String[] imageList;
    public CommodityDetailsAdapter(Context context, String[] imageList) {
        this.context=context;
        this.imageList=imageList;
    }

    @Override
    public int getItemCount() {
        // An empty array gives zero rows.
        return imageList.length;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        ImageLoader.loadUrl(viewHolder.imageView,imageList[i]);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_commodity_details,viewGroup ,false);
        return new ViewHolder(view);
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder, so binds do not repeat findViewById.
            imageView=itemView.findViewById(R.id.iv_detail_image);
        }
    }
}
