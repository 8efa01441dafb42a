/*
 * Feeds a list of VideoUserData into RecyclerItemNormalHolder items, all of one view type and
 * inflated from one layout. Binding passes the holder this adapter, the position, the item and the
 * shared ItemActionListener, and the holder does the rest. The list must not be null, because its
 * size is read directly, and setVideoList swaps it and redraws everything.
 */
package com.norviza.clubprogram.view.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.VideoUserData;
import com.norviza.clubprogram.view.community.holder.RecyclerItemNormalHolder;

import java.util.List;

public class ViewPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<VideoUserData> videoList;
    private Context context;
    private RecyclerItemNormalHolder.ItemActionListener itemListener;

    public ViewPagerAdapter(Context context, List<VideoUserData> videoList, RecyclerItemNormalHolder.ItemActionListener itemListener) {
        this.videoList = videoList;
        this.context = context;
        this.itemListener = itemListener;
    }

    /**
     * The list is kept by reference, so changes made to it later need their own notify call to
     * appear.
     */
    public void setVideoList(List<VideoUserData> videoList) {
        this.videoList = videoList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single type lets onBindViewHolder cast every holder to RecyclerItemNormalHolder.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecyclerItemNormalHolder viewHolder = (RecyclerItemNormalHolder) holder;
        // The holder receives this adapter before bind is called with the position, item and
        // listener.
        viewHolder.setAdapter(this);
        viewHolder.bind(position, videoList.get(position), itemListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int viewLayout = R.layout.layout_view_pager_adapter_1b7;
        View view = LayoutInflater.from(context).inflate(viewLayout, parent, false);
        // The holder is built with the adapter's own context rather than the parent view's.
        return new RecyclerItemNormalHolder(context, view);
    }
}
