/*
 * Binds the invite list and the four summary text views of InviteRecordFragment from the source
 * view, and nulls the same five fields on unbind. Each lookup throws when its id is missing or has
 * another view type. unbind can run once; after that the fragment refers to none of these views.
 */
package com.norviza.clubprogram.view.my.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class InviteRecordFragment_ViewBinding implements Unbinder {
    private InviteRecordFragment target;

    @UiThread
    public InviteRecordFragment_ViewBinding(InviteRecordFragment target, View source) {
        // The fragment is stored so unbind can reach and clear its fields.
        this.target = target;

        target.rvInviteRecordList = Utils.findRequiredViewAsType(source, R.id.rv_invite_record_list, "field 'rvInviteRecordList'", RecyclerView.class);
        target.tvAllPersonNumTitle = Utils.findRequiredViewAsType(source, R.id.tv_all_person_num_title, "field 'tvAllPersonNumTitle'", TextView.class);
        target.tvAllPersonNum = Utils.findRequiredViewAsType(source, R.id.tv_all_person_num, "field 'tvAllPersonNum'", TextView.class);
        target.tvAllIncomeTitle = Utils.findRequiredViewAsType(source, R.id.tv_all_income_title, "field 'tvAllIncomeTitle'", TextView.class);
        target.tvAllIncome = Utils.findRequiredViewAsType(source, R.id.tv_all_income, "field 'tvAllIncome'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteRecordFragment target = this.target;
        // A null target means unbind already ran, so a second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvInviteRecordList = null;
        target.tvAllPersonNumTitle = null;
        target.tvAllPersonNum = null;
        target.tvAllIncomeTitle = null;
        target.tvAllIncome = null;
    }
}
