/*
 * Binds InviteRecordSearchActivity's back text, result list, confirm text, keyword field and clear
 * icon from the inflated view, and clears all five on unbind. Each lookup goes through
 * findRequiredViewAsType, so every id must exist in the inflated layout with a compatible type, or
 * binding throws before initView runs. After a successful bind, the click listeners set up in
 * initView can dereference these fields directly. A second unbind throws because boundActivity is
 * already null.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.norviza.clubprogram.R;

public class InviteRecordSearchActivity_ViewBinding implements Unbinder {
    private InviteRecordSearchActivity boundActivity;

    @UiThread
    public InviteRecordSearchActivity_ViewBinding(InviteRecordSearchActivity boundActivity,
            View view) {
        this.boundActivity = boundActivity;
        // findRequiredViewAsType finds the id, throws if it is absent, and casts to the given
        // class; the quoted name is used in its error message.
        boundActivity.backTv = Utils.findRequiredViewAsType(
            view, 
            R.id.tv_search_back, 
            "field 'backTv'", 
            TextView.class
        );
        boundActivity.rvInviteRecordList = Utils.findRequiredViewAsType(
            view, 
            R.id.rv_invite_record_list, 
            "field 'rvInviteRecordList'", 
            RecyclerView.class
        );
        // confirmTv is the view whose opacity and click handler initView configures.
        boundActivity.confirmTv = Utils.findRequiredViewAsType(
            view, 
            R.id.tv_confirm, 
            "field 'confirmTv'", 
            TextView.class
        );
        boundActivity.keywordEd = Utils.findRequiredViewAsType(
            view, 
            R.id.et_invite_record_search_keyword, 
            "field 'keywordEd'", 
            EditText.class
        );
        // clearImg is shown or hidden by the activity's text watcher.
        boundActivity.clearImg = Utils.findRequiredViewAsType(
            view, 
            R.id.search_bar_clear_iv, 
            "field 'clearImg'", 
            ImageView.class
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteRecordSearchActivity boundActivity = this.boundActivity;
        if (boundActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Drops the activity reference first, then nulls each bound view field.
        this.boundActivity = null;
        boundActivity.backTv = null;
        boundActivity.rvInviteRecordList = null;
        boundActivity.confirmTv = null;
        boundActivity.keywordEd = null;
        boundActivity.clearImg = null;
    }
}
