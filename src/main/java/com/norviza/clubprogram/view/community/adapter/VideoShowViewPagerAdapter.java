/*
 * Feeds a list of VideoUserData into RecyclerVideoShowItemNormalHolder items inflated from one
 * layout, all of a single view type. Each bind hands the holder this adapter, its position, the
 * item and the shared VideoShowItemActionListener, and leaves the rest to the holder. The list
 * must be non-null, since getItemCount reads its size directly, and setVideoList replaces it
 * whole.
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
import com.norviza.clubprogram.view.community.holder.RecyclerVideoShowItemNormalHolder;

import java.util.List;

public class VideoShowViewPagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<VideoUserData> videoList;
    private Context context;
    private RecyclerVideoShowItemNormalHolder.VideoShowItemActionListener itemListener;

    public VideoShowViewPagerAdapter(Context context, List<VideoUserData> videoList, RecyclerVideoShowItemNormalHolder.VideoShowItemActionListener itemListener) {
        this.videoList = videoList;
        this.context = context;
        this.itemListener = itemListener;
    }

    /**
     * Keeps the given list by reference and redraws every item, so later changes to that list
     * appear only after another notify call.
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
        // Every position has the same type, so onBindViewHolder can cast each holder without
        // checking.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecyclerVideoShowItemNormalHolder viewHolder = (RecyclerVideoShowItemNormalHolder) holder;
        // The holder receives this adapter before bind is called with the position, item and
        // listener.
        viewHolder.setAdapter(this);
        viewHolder.bind(position, videoList.get(position), itemListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int viewLayout = R.layout.item_video_show;
        View view = LayoutInflater.from(context).inflate(viewLayout, parent, false);
        // The holder is built with the adapter's own context rather than the parent view's.
        return new RecyclerVideoShowItemNormalHolder(context, view);
    }
}
