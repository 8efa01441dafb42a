/*
 * Binds the free chat dialog's three count text views and routes the confirm button to
 * onViewClicked through a debouncing listener. unbind nulls those fields and detaches the
 * listener. It throws IllegalStateException if the bindings are already cleared.
 */
package com.norviza.clubprogram.view.microphone;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.imadapter.easeui.R;

public class FreeChatDialogFragment_ViewBinding implements Unbinder {
    private FreeChatDialogFragment target;

    private View confirmView;

    @UiThread
    public FreeChatDialogFragment_ViewBinding(final FreeChatDialogFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails when its id is absent from the inflated view, so the layout must
        // contain all four ids.
        target.tvFreeChatCount = Utils.findRequiredViewAsType(source, R.id.tv_free_chat_count, "field 'tvFreeChatCount'", TextView.class);
        target.tvFreeSummonCount = Utils.findRequiredViewAsType(source, R.id.tv_free_summon_count, "field 'tvFreeSummonCount'", TextView.class);
        target.tvFreeVoiceCount = Utils.findRequiredViewAsType(source, R.id.tv_free_voice_count, "field 'tvFreeVoiceCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FreeChatDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFreeChatCount = null;
        target.tvFreeSummonCount = null;
        target.tvFreeVoiceCount = null;

        // Detaching the listener stops a late click from reaching a fragment whose view fields are
        // now null.
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
