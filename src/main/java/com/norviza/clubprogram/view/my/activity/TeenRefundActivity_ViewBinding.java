/*
 * Binds TeenRefundActivity's annotated view fields to views found by id in the given root view,
 * and clears them again on unbind. The constructor does the lookups, and unbind may run only once
 * per binding.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.RoundRectImageView;

public class TeenRefundActivity_ViewBinding implements Unbinder {
    private TeenRefundActivity target;

    @UiThread
    public TeenRefundActivity_ViewBinding(TeenRefundActivity target, View source) {
        this.target = target;

        // The ButterKnife helper throws if a view with this id is missing or is not of the given
        // class. The quoted field name is used in that error message.
        target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
        target.agreeContentTv = Utils.findRequiredViewAsType(source, R.id.agree_content_tv, "field 'agreeContentTv'", TextView.class);
        target.nameEd = Utils.findRequiredViewAsType(source, R.id.name_ed, "field 'nameEd'", EditText.class);
        target.guardianIdEd = Utils.findRequiredViewAsType(source, R.id.guardian_id_ed, "field 'guardianIdEd'", EditText.class);
        target.guardianRelationTv = Utils.findRequiredViewAsType(source, R.id.guardian_relation_tv, "field 'guardianRelationTv'", TextView.class);
        target.guardianPhoneEd = Utils.findRequiredViewAsType(source, R.id.guardian_phone_ed, "field 'guardianPhoneEd'", EditText.class);
        target.handIdImg = Utils.findRequiredViewAsType(source, R.id.hand_id_img, "field 'handIdImg'", RoundRectImageView.class);
        target.childNameEd = Utils.findRequiredViewAsType(source, R.id.child_name_ed, "field 'childNameEd'", EditText.class);
        target.childIdEd = Utils.findRequiredViewAsType(source, R.id.child_id_ed, "field 'childIdEd'", EditText.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
        target.phoneHintView = Utils.findRequiredViewAsType(source, R.id.phone_hint_view, "field 'phoneHintView'", LinearLayout.class);
        target.handIdCloseImg = Utils.findRequiredViewAsType(source, R.id.hand_id_close_img, "field 'handIdCloseImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeenRefundActivity target = this.target;
        // A second unbind throws rather than doing nothing, because target was set to null by the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.confirmTv = null;
        target.agreeContentTv = null;
        target.nameEd = null;
        target.guardianIdEd = null;
        target.guardianRelationTv = null;
        target.guardianPhoneEd = null;
        target.handIdImg = null;
        target.childNameEd = null;
        target.childIdEd = null;
        target.checkBox = null;
        target.phoneHintView = null;
        target.handIdCloseImg = null;
    }
}
