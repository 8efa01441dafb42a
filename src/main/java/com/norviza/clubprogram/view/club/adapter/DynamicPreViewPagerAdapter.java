/*
 * Supplies ViewPager pages for a list of media entries. Hidden entries get a plain permission
 * placeholder, video entries get a new player with a thumbnail, and picture entries get a zoomable
 * PinchImageView. Picture views removed by destroyItem go into a pool that instantiateItem draws
 * from before building a new one. Because getItemPosition answers POSITION_NONE,
 * notifyDataSetChanged makes the pager destroy and rebuild every live page.
 */
package com.norviza.clubprogram.view.club.adapter;

import app.util.ImageLoader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lcw.library.imagepicker.view.PinchImageView;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.entiy.dynamic.DynamicMediaData;
import com.norviza.clubprogram.widget.DetailControlVideo;

import java.util.LinkedList;
import java.util.List;

public class DynamicPreViewPagerAdapter extends PagerAdapter {
    private List<DynamicMediaData> mediaList;

    private Context context;

    /**
     * Pool of detached picture pages; only PinchImageView pages enter it, while videos and
     * placeholders are dropped.
     */
    private LinkedList<PinchImageView> recycledViews = new LinkedList<>();

    public DynamicPreViewPagerAdapter(Context context, List<DynamicMediaData> mediaList) {
        this.context = context;
        this.mediaList = mediaList;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page's key object is the view itself, so it can be removed directly.
        container.removeView((View) object);
        if (object instanceof PinchImageView) {
            PinchImageView imageView = (PinchImageView) object;
            recycledViews.add(imageView);
        }
    }

    @Override
    public int getCount() {
        return mediaList == null ? 0 : mediaList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        DynamicMediaData mediaData = mediaList.get(position);
        // Hidden entries return before the URL is read, so no media is loaded for them.
        if (mediaData.getIsHide() == 1) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.mipmap.icon_permission);
            container.addView(imageView);
            return imageView;
        }
        Object object;
        String url = mediaData.getUrl();
        if (mediaData.isVideo()) {
            DetailControlVideo video = new DetailControlVideo(context);
            ImageView thumbImageView = new ImageView(context);
            ImageLoader.loadThumbnail(thumbImageView, url);
            video.setThumbImageView(thumbImageView);
            video.setUp(url, true, "");
            video.setShowPauseCover(true);
            video.setIsTouchWiget(true);
            container.addView(video);
            object = video;
        } else {
            PinchImageView imageView = null;
            // Reuse is first-in first-out: remove() takes the head of the linked list, which is
            // the oldest destroyed page.
            if (recycledViews.size() > 0) {
                imageView = recycledViews.remove();
                imageView.t();
            } else {
                imageView = new PinchImageView(context);
            }
            ImageLoader.loadImage(imageView, url);
            container.addView(imageView);
            object = imageView;
        }

        return object;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // An identity check is enough because instantiateItem returns the added view as its key
        // object.
        return view == object;
    }
}
