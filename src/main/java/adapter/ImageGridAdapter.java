/*
 * Shows an array of image URLs as a grid with one cell per URL. Each item is the URL itself and
 * its id is its position.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.util.ImageLoader;

import com.norviza.clubprogram.widget.WEqualsHImageView;

/**
 * The photos of a post in a grid: one square, centre-cropped cell per image URL.
 */
public class ImageGridAdapter extends BaseAdapter {
    private final Context context;
    private final String[] urls;

    public ImageGridAdapter(Context context, String[] urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public Object getItem(int position) {
        return urls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // A cell is built only when none is recycled. A recycled cell keeps its layout and scale
        // type, so only its image changes below.
        if (imageView == null) {
            imageView = new WEqualsHImageView(context);
            // The width fills the cell, and the height is left to the view's own measuring.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The image is loaded on every call, whether the cell is new or reused.
        ImageLoader.loadImage(imageView, urls[position]);
        return imageView;
    }
}
