/*
 * Binds the voice-recording dialog's views into fields of DynamicVoiceDialogFragment and sends
 * clicks on four views to its onViewClicked. The constructor finds each view by id in the inflated
 * layout, casts it where a typed field needs it, and assigns it to the fragment. For every
 * clickable view it also keeps the View in a private field, so unbind can detach the listener
 * later. unbind clears both the fragment's fields and those listeners, and it may run only once
 * per binding.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class DynamicVoiceDialogFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind runs and is set to null there. A null value is how a second
     * unbind call is detected.
     */
    private DynamicVoiceDialogFragment target;

    /**
     * These references exist only so unbind can remove the click listeners. viewClickable holds
     * the ivClose view, which has no field on the fragment.
     */
    private View viewIvCenterIcon;
    private View viewIvCancelRecord;
    private View viewIvSendVoice;
    private View viewClickable;

    @UiThread
    public DynamicVoiceDialogFragment_ViewBinding(final DynamicVoiceDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description when the id is missing from the
        // layout or the view has the wrong type, so a layout change surfaces here rather than as a
        // later null.
        target.tvVoiceDuration = Utils.findRequiredViewAsType(source, R.id.tvVoiceDuration, "field 'tvVoiceDuration'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivCenterIcon, "field 'ivCenterIcon' and method 'onViewClicked'");
        target.ivCenterIcon = Utils.castView(view, R.id.ivCenterIcon, "field 'ivCenterIcon'", ImageView.class);
        viewIvCenterIcon = view;
        // A DebouncingOnClickListener drops a rapid repeat tap, so onViewClicked is not called
        // twice for one quick double tap. Every clickable view shares the same handler, which must
        // tell the views apart by their id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCancelRecord, "field 'ivCancelRecord' and method 'onViewClicked'");
        target.ivCancelRecord = Utils.castView(view, R.id.ivCancelRecord, "field 'ivCancelRecord'", ImageView.class);
        viewIvCancelRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSendVoice, "field 'ivSendVoice' and method 'onViewClicked'");
        target.ivSendVoice = Utils.castView(view, R.id.ivSendVoice, "field 'ivSendVoice'", ImageView.class);
        viewIvSendVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivVoice = Utils.findRequiredViewAsType(source, R.id.ivVoice, "field 'ivVoice'", ImageView.class);
        // ivClose is only wired for clicks. No fragment field receives it, which is why unbind
        // does not null a field for it.
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
        viewClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicVoiceDialogFragment target = this.target;
        // A second unbind on the same binding throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVoiceDuration = null;
        target.ivCenterIcon = null;
        target.ivCancelRecord = null;
        target.ivSendVoice = null;
        target.ivVoice = null;

        // Setting each listener to null drops the anonymous listener, which holds the fragment, so
        // the views no longer keep the fragment reachable.
        viewIvCenterIcon.setOnClickListener(null);
        viewIvCenterIcon = null;
        viewIvCancelRecord.setOnClickListener(null);
        viewIvCancelRecord = null;
        viewIvSendVoice.setOnClickListener(null);
        viewIvSendVoice = null;
        viewClickable.setOnClickListener(null);
        viewClickable = null;
    }
}
