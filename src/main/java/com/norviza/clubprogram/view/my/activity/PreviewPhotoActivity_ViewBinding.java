/*
 * Binds PreviewPhotoActivity's pager, counter text, delete icon and back icon from the inflated
 * view, and clears them on unbind; the activity sets up its own click handling.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcw.library.imagepicker.view.HackyViewPager;
import com.norviza.clubprogram.R;

public class PreviewPhotoActivity_ViewBinding implements Unbinder {
    private PreviewPhotoActivity target;

    @UiThread
    public PreviewPhotoActivity_ViewBinding(PreviewPhotoActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so the layout must
        // keep these ids with these classes.
        target.vpPreview = Utils.findRequiredViewAsType(source, R.id.vp_preview, "field 'vpPreview'", HackyViewPager.class);
        target.tvPicListInfo = Utils.findRequiredViewAsType(source, R.id.tv_pic_list_info, "field 'tvPicListInfo'", TextView.class);
        target.ivDynamicPicListDelete = Utils.findRequiredViewAsType(source, R.id.iv_dynamic_pic_list_delete, "field 'ivDynamicPicListDelete'", ImageView.class);
        target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PreviewPhotoActivity target = this.target;
        // A second unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields are null and must not be used.
        target.vpPreview = null;
        target.tvPicListInfo = null;
        target.ivDynamicPicListDelete = null;
        target.imageBack = null;
    }
}
