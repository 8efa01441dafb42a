/*
 * Connects ReportMissAppointmentActivity's annotated fields to views found by id in source, and
 * routes taps on the add-picture and submit views to the activity's onClick. Each listener is a
 * DebouncingOnClickListener, which drops a tap that comes too soon after another one. unbind
 * reverses the work by nulling every bound field and detaching both listeners, and it may run only
 * once per binding.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.RoundRectImageView;

public class ReportMissAppointmentActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear the activity's fields; set to null there to mark this binding as
     * used up.
     */
    private ReportMissAppointmentActivity target;

    /**
     * Kept apart from the activity's fields so unbind can still remove the listeners after those
     * fields are nulled.
     */
    private View viewImageAddPic;
    private View viewSubmitReport;

    @UiThread
    public ReportMissAppointmentActivity_ViewBinding(final ReportMissAppointmentActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or
        // the view has another type, so layout changes must keep these ids.
        target.ivPartyCover = Utils.findRequiredViewAsType(source, R.id.iv_party_cover, "field 'ivPartyCover'", RoundRectImageView.class);
        target.tvPartyAddress = Utils.findRequiredViewAsType(source, R.id.tv_party_address, "field 'tvPartyAddress'", TextView.class);
        target.tvPartyTime = Utils.findRequiredViewAsType(source, R.id.tv_party_time, "field 'tvPartyTime'", TextView.class);
        target.tvPartyRewardLeft = Utils.findRequiredViewAsType(source, R.id.tv_party_reward_left, "field 'tvPartyRewardLeft'", TextView.class);
        target.tvPartyReward = Utils.findRequiredViewAsType(source, R.id.tv_party_reward, "field 'tvPartyReward'", TextView.class);
        // Only this view and the submit view get listeners here, so no other bound view reaches
        // onClick through this binding.
        view = Utils.findRequiredView(source, R.id.image_add_pic, "field 'imageAddPic' and method 'onClick'");
        target.imageAddPic = Utils.castView(view, R.id.image_add_pic, "field 'imageAddPic'", ImageView.class);
        viewImageAddPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutReportPicContainer = Utils.findRequiredViewAsType(source, R.id.layout_report_pic_container, "field 'layoutReportPicContainer'", FlexboxLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_submit_report, "field 'tvSubmitReport' and method 'onClick'");
        target.tvSubmitReport = Utils.castView(view, R.id.tv_submit_report, "field 'tvSubmitReport'", TextView.class);
        viewSubmitReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.editRemark = Utils.findRequiredViewAsType(source, R.id.edit_remark, "field 'editRemark'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportMissAppointmentActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPartyCover = null;
        target.tvPartyAddress = null;
        target.tvPartyTime = null;
        target.tvPartyRewardLeft = null;
        target.tvPartyReward = null;
        target.imageAddPic = null;
        target.layoutReportPicContainer = null;
        target.tvSubmitReport = null;
        target.editRemark = null;

        // Removing the listeners drops their references to the activity.
        viewImageAddPic.setOnClickListener(null);
        viewImageAddPic = null;
        viewSubmitReport.setOnClickListener(null);
        viewSubmitReport = null;
    }
}
