/*
 * Finds the report screen's views under a root view and assigns them to ReportActivity's fields.
 * Debounced listeners send clicks on the add-picture button and the submit button to the
 * activity's onClick. unbind clears those fields and detaches both listeners, and throws if called
 * a second time.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.norviza.clubprogram.R;

public class ReportActivity_ViewBinding implements Unbinder {
    private ReportActivity target;
    private View viewImageAddPic;
    /**
     * Kept only so that unbind can detach the submit listener, because the submit view has no
     * field on the activity.
     */
    private View viewSubmitReport;

    @UiThread
    public ReportActivity_ViewBinding(final ReportActivity target, View source) {
        this.target = target;
        target.userAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'userAvatar'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userName'", TextView.class);
        target.layoutReportTypeContainer = Utils.findRequiredViewAsType(source, R.id.layout_report_type_container, "field 'layoutReportTypeContainer'", ViewGroup.class);
        target.layoutReportPicContainer = Utils.findRequiredViewAsType(source, R.id.layout_report_pic_container, "field 'layoutReportPicContainer'", ViewGroup.class);
        View tmpView = Utils.findRequiredView(source, R.id.image_add_pic, "field 'imageAddPic' and method 'onClick'");
        target.imageAddPic = tmpView;
        this.viewImageAddPic = tmpView;
        tmpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etReportRemark = Utils.findRequiredViewAsType(source, R.id.et_report_remark, "field 'etReportRemark'", EditText.class);
        // The submit view is bound for its click method only, so the lookup still fails if the id
        // is missing, but nothing is assigned to the target.
        View tmpView2 = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        this.viewSubmitReport = tmpView2;
        tmpView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling target first makes any repeat call throw. Removing both listeners drops their
        // captured reference to the activity.
        ReportActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.userAvatar = null;
        target.userName = null;
        target.layoutReportTypeContainer = null;
        target.layoutReportPicContainer = null;
        target.imageAddPic = null;
        target.etReportRemark = null;
        this.viewImageAddPic.setOnClickListener(null);
        this.viewImageAddPic = null;
        this.viewSubmitReport.setOnClickListener(null);
        this.viewSubmitReport = null;
    }
}
