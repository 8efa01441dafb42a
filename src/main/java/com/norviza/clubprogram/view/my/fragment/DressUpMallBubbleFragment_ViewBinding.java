/*
 * Binds the nine views that DressUpMallBubbleFragment marks with @BindView and clears them again
 * on unbind. The constructor looks up each id in the source view with findRequiredViewAsType,
 * which throws when an id is missing or the view has another type. unbind nulls the same fields so
 * the fragment stops referring to the view tree. A binding can be unbound only once.
 */
package com.norviza.clubprogram.view.my.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class DressUpMallBubbleFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; null here marks that unbind has already run.
     */
    private DressUpMallBubbleFragment target;

    @UiThread
    public DressUpMallBubbleFragment_ViewBinding(DressUpMallBubbleFragment target, View source) {
        this.target = target;

        // The quoted field name is used only in the exception message when the lookup fails.
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
        target.tvGoAndGet = Utils.findRequiredViewAsType(source, R.id.tv_go_and_get, "field 'tvGoAndGet'", TextView.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
        target.bubbleImg = Utils.findRequiredViewAsType(source, R.id.bubble_img, "field 'bubbleImg'", ImageView.class);
        target.avatarDetailTv = Utils.findRequiredViewAsType(source, R.id.tv_avatar_detail, "field 'avatarDetailTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DressUpMallBubbleFragment target = this.target;
        // A second unbind throws rather than silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the binding no longer holds the fragment even
        // while the fields are being reset.
        this.target = null;

        target.swipeLayout = null;
        target.recyclerView = null;
        target.tvPrice = null;
        target.tvDesc = null;
        target.tvSend = null;
        target.tvGoAndGet = null;
        target.bottomLayout = null;
        target.bubbleImg = null;
        target.avatarDetailTv = null;
    }
}
