/*
 * Binds and unbinds the notification list view of SystemNotificationActivity for ButterKnife. The
 * constructor looks up the required RecyclerView by id and stores it in the activity, and unbind
 * clears both the stored activity and that field.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class SystemNotificationActivity_ViewBinding implements Unbinder {
    private SystemNotificationActivity activity;

    @UiThread
    public SystemNotificationActivity_ViewBinding(SystemNotificationActivity activity, View view) {
        this.activity = activity;
        activity.rvSystemNotification = Utils.findRequiredViewAsType(view, R.id.rv_system_notification, "field 'rvSystemNotification'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SystemNotificationActivity target = activity;
        // A second unbind throws, since the first one already cleared the activity reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.rvSystemNotification = null;
    }
}
