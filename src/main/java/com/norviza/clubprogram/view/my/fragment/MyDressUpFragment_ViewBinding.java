/*
 * Binds views from the dress-up fragment's layout into its fields, then clears them. The
 * constructor looks up each id in the given root view and stores the typed result on the fragment.
 * unbind drops the fragment reference and nulls every field, and it can succeed only once per
 * binding object.
 */
package com.norviza.clubprogram.view.my.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.AvatarFrameView;

public class MyDressUpFragment_ViewBinding implements Unbinder {
    private MyDressUpFragment target;

    /**
     * Must run on the main thread after the fragment's view exists. Each lookup throws if the id
     * is absent from source or the view is not of the requested class, and the quoted text names
     * the field in that error.
     */
    @UiThread
    public MyDressUpFragment_ViewBinding(MyDressUpFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        target.tvGoAndGet = Utils.findRequiredViewAsType(source, R.id.tvGoAndGet, "field 'tvGoAndGet'", TextView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
        // The preview field is read from the id avatar_frame_view, not from an id that matches the
        // field name.
        target.previewAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_frame_view, "field 'previewAvatarView'", AvatarFrameView.class);
        target.avatarDetailTv = Utils.findRequiredViewAsType(source, R.id.avatarDetailTv, "field 'avatarDetailTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDressUpFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeLayout = null;
        target.tvPrice = null;
        target.tvDesc = null;
        target.tvGoAndGet = null;
        target.bottomLayout = null;
        target.previewAvatarView = null;
        target.avatarDetailTv = null;
    }
}
