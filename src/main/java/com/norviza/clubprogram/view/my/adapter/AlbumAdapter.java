/*
 * Renders album items as image or video thumbnails. type 2 shows the delete marker and uses the
 * ForDelete loaders; any other type hides it. setType switches mode for every row at once.
 */
package com.norviza.clubprogram.view.my.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.my.PhotoData;

import app.util.ImageLoader;

public class AlbumAdapter extends BaseQuickAdapter<PhotoData, BaseViewHolder>  {
    private int type;

    public AlbumAdapter(int type) {
        super(R.layout.item_user_album);
        this.type = type;
    }

    public void setType(int type) {
        this.type = type;
        // Rebinding all rows is what applies the new mode to rows already on screen.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoData data) {
        // Any URL containing "mp4" anywhere is treated as a video.
        if (data.getPhotoUrl().contains("mp4")){
            if (type == 2) {
                // In this helper, true makes the view visible and false sets it to GONE, so in
                // delete mode a video row shows the delete marker and hides the play icon.
                helper.setGone(R.id.delete,true);
                helper.setGone(R.id.iv_play,false);
                ImageLoader.loadVideoCoverForDelete((ImageView) helper.getView(R.id.iv_pic),
                        data.getPhotoUrl());
            }else {
                helper.setGone(R.id.delete,false);
                helper.setGone(R.id.iv_play,true);
                ImageLoader.loadVideoCover((ImageView) helper.getView(R.id.iv_pic),
                        data.getPhotoUrl());
            }
        }else{
            if (type == 2) {
                helper.setGone(R.id.delete,true);
                ImageLoader.loadImageForDelete((ImageView) helper.getView(R.id.iv_pic), data.getPhotoUrl());
            }else {
                helper.setGone(R.id.delete,false);
                ImageLoader.loadImage((ImageView) helper.getView(R.id.iv_pic), data.getPhotoUrl());
            }

            // Image rows always hide the play icon; otherwise a recycled holder could keep it from
            // an earlier video row.
            helper.setGone(R.id.iv_play,false);
        }

    }
}
