/*
 * Connects a SettingActivity to its views. Seven text views are looked up by id into the
 * activity's fields, and fifteen clickable views get debounced listeners that all forward to
 * target.onClick, which must branch on the view's id. The clickable views are kept in clickViews
 * so unbind can remove their listeners; unbind also nulls the fields and may run only once.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the settings screen's texts and sends the clicks of its @OnClick ids (the logout button
 * and each setting row) to onClick.
 */
public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    /**
     * Filled in the constructor and emptied by unbind, so listeners are removed from exactly the
     * views that got them.
     */
    private final List<View> clickViews = new ArrayList<>();

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content must be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not a TextView, so the layout and
        // these fields must change together.
        target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
        target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
        target.tvUpdateVersion = Utils.findRequiredViewAsType(source, R.id.tv_update_version, "field 'tvUpdateVersion'", TextView.class);
        target.tvNewVersionNotice = Utils.findRequiredViewAsType(source, R.id.tv_new_version_notice, "field 'tvNewVersionNotice'", TextView.class);
        target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
        target.teenRefundTv = Utils.findRequiredViewAsType(source, R.id.tv_teen_refund, "field 'teenRefundTv'", TextView.class);
        target.guideSettingTv = Utils.findRequiredViewAsType(source, R.id.tv_guide_setting, "field 'guideSettingTv'", TextView.class);

        // Every id of onClick's @OnClick list; each lookup throws if the layout lacks the view.
        int[] clickIds = {R.id.tv_logout, R.id.rl_blacklib, R.id.rl_clear_cache, R.id.rl_version_updates,
                R.id.rl_about_app, R.id.rl_security_privacy, R.id.rl_notice_setting, R.id.rl_teen_model,
                R.id.rl_user_aggrement, R.id.tv_teen_refund, R.id.rl_project_authorization,
                R.id.rl_open_resource_framework, R.id.tv_guide_setting, R.id.rl_call_setting, R.id.rl_unregister};
        for (int id : clickIds) {
            // tv_logout is looked up again here, so it is both a bound field and a click source.
            View view = Utils.findRequiredView(source, id, "method 'onClick'");
            // The debouncing listener drops clicks repeated in quick succession, so a double tap
            // reaches onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            clickViews.add(view);
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind throws, since the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvClearCache = null;
        target.tvCacheSize = null;
        target.tvUpdateVersion = null;
        target.tvNewVersionNotice = null;
        target.tvLogout = null;
        target.teenRefundTv = null;
        target.guideSettingTv = null;

        // The listeners are removed before the list is cleared, because the views themselves may
        // outlive the binding.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews.clear();
    }
}
