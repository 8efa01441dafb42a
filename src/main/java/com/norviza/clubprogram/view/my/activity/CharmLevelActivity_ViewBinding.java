/*
 * Finds the four views CharmLevelActivity needs by id and stores them in its fields. No listeners
 * are attached, so unbind only nulls those fields. A view that is missing or of the wrong type
 * makes construction fail, rather than failing later when the activity uses it.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class CharmLevelActivity_ViewBinding implements Unbinder {
    private CharmLevelActivity target;

    @UiThread
    public CharmLevelActivity_ViewBinding(CharmLevelActivity target, View source) {
        this.target = target;

        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvCharmLevel = Utils.findRequiredViewAsType(source, R.id.tv_charm_level, "field 'tvCharmLevel'", TextView.class);
        target.tvNextLevelRemain = Utils.findRequiredViewAsType(source, R.id.tv_next_level_remain, "field 'tvNextLevelRemain'", TextView.class);
        target.progressBarCrowdFund = Utils.findRequiredViewAsType(source, R.id.progressBar_crowdFund, "field 'progressBarCrowdFund'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CharmLevelActivity target = this.target;
        // A second unbind throws here, because the first one has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNickname = null;
        target.tvCharmLevel = null;
        target.tvNextLevelRemain = null;
        target.progressBarCrowdFund = null;
    }
}
