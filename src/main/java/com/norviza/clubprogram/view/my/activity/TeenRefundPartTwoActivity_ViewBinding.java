/*
 * Looks up TeenRefundPartTwoActivity's views by id and stores them in its fields. These are text
 * and input fields, two containers, and pairs of a picture with a close view for the guardian ID,
 * the ID, the birth certificate and the pay account. Twenty of the views get a listener that
 * forwards taps to onViewClicked with the tapped view. unbind nulls all the activity's fields,
 * detaches those twenty listeners, and may run only once.
 */
package com.norviza.clubprogram.view.my.activity;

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
import com.imadapter.easecallkit.R;

/**
 * Binds TeenRefundPartTwoActivity's views, as ButterKnife's processor would have generated it.
 */
public class TeenRefundPartTwoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to reject a second call.
   */
  private TeenRefundPartTwoActivity target;

  /**
   * These twenty references exist so unbind can remove the listeners. Each is set in the
   * constructor where its listener is attached, so all are non-null until unbind.
   */
  private View viewIvGuardianIdFront;
  private View viewIvGuardianIdFrontClose;
  private View viewIvGuardianIdBack;
  private View viewIvGuardianIdBackClose;
  private View viewIvGuardianIdAccount;
  private View viewIvGuardianIdAccountClose;
  private View viewIvIdAccount;
  private View viewIvIdAccountClose;
  private View viewIvIdFront;
  private View viewIvIdFrontClose;
  private View viewIvIdBack;
  private View viewIvIdBackClose;
  private View viewIvIdBirthCertificate;
  private View viewIvIdBirthCertificateClose;
  private View viewTvConfirm;
  private View viewIvAddBankFlow;
  private View viewIvAddPayRecord;
  private View viewIvPayAccount;
  private View viewIvPayAccountClose;
  /**
   * The refund sample view is bound only for clicks and has no field in the activity, so this is
   * the only reference held to it.
   */
  private View viewTvRefundSample;

  @UiThread
  public TeenRefundPartTwoActivity_ViewBinding(final TeenRefundPartTwoActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are found with findRequiredViewAsType, which throws if the id
    // is missing from the layout or the view is not of the given class.
    target.tvInputInfo = Utils.findRequiredViewAsType(source, R.id.tv_input_info, "field 'tvInputInfo'", TextView.class);
    target.otherRemarkEd = Utils.findRequiredViewAsType(source, R.id.et_other_remark, "field 'otherRemarkEd'", EditText.class);
    // Clickable views use findRequiredView and then castView, so the same view is both stored in
    // the activity and kept here for its listener; the string names the field and method in any
    // error.
    view = Utils.findRequiredView(source, R.id.iv_guardian_id_account, "field 'guardianIdAccountImg' and method 'onViewClicked'");
    target.guardianIdAccountImg = Utils.castView(view, R.id.iv_guardian_id_account, "field 'guardianIdAccountImg'", ImageView.class);
    viewIvGuardianIdAccount = view;
    // Each view gets its own DebouncingOnClickListener, yet all of them call the same
    // onViewClicked, so that method must tell the views apart by the view it is passed, for
    // example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each picture is followed by its close view; both are stored and both forward taps, so the
    // handling of the pair lives in onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_guardian_id_account_close, "field 'guardianIdAccountCloseImg' and method 'onViewClicked'");
    target.guardianIdAccountCloseImg = Utils.castView(view, R.id.iv_guardian_id_account_close, "field 'guardianIdAccountCloseImg'", ImageView.class);
    viewIvGuardianIdAccountClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The guardian front and back pairs follow the same steps as the account pair above: find,
    // cast, remember, then attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.iv_guardian_id_front, "field 'guardianIdFrontImg' and method 'onViewClicked'");
    target.guardianIdFrontImg = Utils.castView(view, R.id.iv_guardian_id_front, "field 'guardianIdFrontImg'", ImageView.class);
    viewIvGuardianIdFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_guardian_id_front_close, "field 'guardianIdFrontCloseImg' and method 'onViewClicked'");
    target.guardianIdFrontCloseImg = Utils.castView(view, R.id.iv_guardian_id_front_close, "field 'guardianIdFrontCloseImg'", ImageView.class);
    viewIvGuardianIdFrontClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_guardian_id_back, "field 'guardianIdBackImg' and method 'onViewClicked'");
    target.guardianIdBackImg = Utils.castView(view, R.id.iv_guardian_id_back, "field 'guardianIdBackImg'", ImageView.class);
    viewIvGuardianIdBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_guardian_id_back_close, "field 'guardianIdBackCloseImg' and method 'onViewClicked'");
    target.guardianIdBackCloseImg = Utils.castView(view, R.id.iv_guardian_id_back_close, "field 'guardianIdBackCloseImg'", ImageView.class);
    viewIvGuardianIdBackClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The ID images without the guardian prefix start here, in the order account, front, back,
    // then birth certificate, each again with a close view.
    view = Utils.findRequiredView(source, R.id.iv_id_account, "field 'idAccountImg' and method 'onViewClicked'");
    target.idAccountImg = Utils.castView(view, R.id.iv_id_account, "field 'idAccountImg'", ImageView.class);
    viewIvIdAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_account_close, "field 'idAccountCloseImg' and method 'onViewClicked'");
    target.idAccountCloseImg = Utils.castView(view, R.id.iv_id_account_close, "field 'idAccountCloseImg'", ImageView.class);
    viewIvIdAccountClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_front, "field 'idFrontImg' and method 'onViewClicked'");
    target.idFrontImg = Utils.castView(view, R.id.iv_id_front, "field 'idFrontImg'", ImageView.class);
    viewIvIdFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_front_close, "field 'idFrontCloseImg' and method 'onViewClicked'");
    target.idFrontCloseImg = Utils.castView(view, R.id.iv_id_front_close, "field 'idFrontCloseImg'", ImageView.class);
    viewIvIdFrontClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_back, "field 'idBackImg' and method 'onViewClicked'");
    target.idBackImg = Utils.castView(view, R.id.iv_id_back, "field 'idBackImg'", ImageView.class);
    viewIvIdBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_back_close, "field 'idBackCloseImg' and method 'onViewClicked'");
    target.idBackCloseImg = Utils.castView(view, R.id.iv_id_back_close, "field 'idBackCloseImg'", ImageView.class);
    viewIvIdBackClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The birth certificate pair is the last picture pair bound before the card and bank number
    // inputs.
    view = Utils.findRequiredView(source, R.id.iv_id_birth_certificate, "field 'idBirthCertificateImg' and method 'onViewClicked'");
    target.idBirthCertificateImg = Utils.castView(view, R.id.iv_id_birth_certificate, "field 'idBirthCertificateImg'", ImageView.class);
    viewIvIdBirthCertificate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_id_birth_certificate_close, "field 'idBirthCertificateCloseImg' and method 'onViewClicked'");
    target.idBirthCertificateCloseImg = Utils.castView(view, R.id.iv_id_birth_certificate_close, "field 'idBirthCertificateCloseImg'", ImageView.class);
    viewIvIdBirthCertificateClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two inputs are only stored; no listener is attached to them.
    target.cardIdEd = Utils.findRequiredViewAsType(source, R.id.et_card_id, "field 'cardIdEd'", EditText.class);
    target.bankCardEd = Utils.findRequiredViewAsType(source, R.id.et_bank_card, "field 'bankCardEd'", EditText.class);
    // The add views for the bank flow and the pay record forward taps, while the containers bound
    // after them do not.
    view = Utils.findRequiredView(source, R.id.iv_add_bank_flow, "field 'addBankFlowImg' and method 'onViewClicked'");
    target.addBankFlowImg = Utils.castView(view, R.id.iv_add_bank_flow, "field 'addBankFlowImg'", ImageView.class);
    viewIvAddBankFlow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Typing the container as ViewGroup means any container class in the layout passes the cast,
    // where a narrower class could throw here.
    target.layoutBankFlowContainer = Utils.findRequiredViewAsType(source, R.id.layout_bank_flow_container, "field 'layoutBankFlowContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.iv_add_pay_record, "field 'addPayRecordImg' and method 'onViewClicked'");
    target.addPayRecordImg = Utils.castView(view, R.id.iv_add_pay_record, "field 'addPayRecordImg'", ImageView.class);
    viewIvAddPayRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutPayRecordContainer = Utils.findRequiredViewAsType(source, R.id.layout_pay_record_container, "field 'layoutPayRecordContainer'", ViewGroup.class);
    // The pay account picture and its close view are bound in the same way as the ID pairs.
    view = Utils.findRequiredView(source, R.id.iv_pay_account, "field 'payAccountImg' and method 'onViewClicked'");
    target.payAccountImg = Utils.castView(view, R.id.iv_pay_account, "field 'payAccountImg'", ImageView.class);
    viewIvPayAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pay_account_close, "field 'payAccountCloseImg' and method 'onViewClicked'");
    target.payAccountCloseImg = Utils.castView(view, R.id.iv_pay_account_close, "field 'payAccountCloseImg'", ImageView.class);
    viewIvPayAccountClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The confirm view is cast to TextView and also forwards taps.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'confirmTv' and method 'onViewClicked'");
    target.confirmTv = Utils.castView(view, R.id.tv_confirm, "field 'confirmTv'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Passing only the method text means this view is not cast or stored in the activity; it is
    // kept here only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_refund_sample, "method 'onViewClicked'");
    viewTvRefundSample = view;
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
    TeenRefundPartTwoActivity target = this.target;
    // A second unbind throws, since the first has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 25 activity fields are nulled so the activity holds no views after unbinding; the refund
    // sample view is not among them because it was never stored.
    target.tvInputInfo = null;
    target.otherRemarkEd = null;
    target.guardianIdAccountImg = null;
    target.guardianIdAccountCloseImg = null;
    target.guardianIdFrontImg = null;
    target.guardianIdFrontCloseImg = null;
    target.guardianIdBackImg = null;
    target.guardianIdBackCloseImg = null;
    target.idAccountImg = null;
    target.idAccountCloseImg = null;
    target.idFrontImg = null;
    target.idFrontCloseImg = null;
    target.idBackImg = null;
    target.idBackCloseImg = null;
    target.idBirthCertificateImg = null;
    target.idBirthCertificateCloseImg = null;
    target.cardIdEd = null;
    target.bankCardEd = null;
    target.addBankFlowImg = null;
    target.layoutBankFlowContainer = null;
    target.addPayRecordImg = null;
    target.layoutPayRecordContainer = null;
    target.payAccountImg = null;
    target.payAccountCloseImg = null;
    target.confirmTv = null;

    // Listeners are removed in a different order from binding. The order does not matter because
    // each view is independent, but every one of the twenty must be cleared or its view keeps
    // calling the captured target.
    viewIvGuardianIdFront.setOnClickListener(null);
    viewIvGuardianIdFront = null;

    viewIvGuardianIdFrontClose.setOnClickListener(null);
    viewIvGuardianIdFrontClose = null;

    viewIvGuardianIdBack.setOnClickListener(null);
    viewIvGuardianIdBack = null;

    viewIvGuardianIdBackClose.setOnClickListener(null);
    viewIvGuardianIdBackClose = null;

    viewIvGuardianIdAccount.setOnClickListener(null);
    viewIvGuardianIdAccount = null;

    viewIvGuardianIdAccountClose.setOnClickListener(null);
    viewIvGuardianIdAccountClose = null;

    viewIvIdAccount.setOnClickListener(null);
    viewIvIdAccount = null;

    viewIvIdAccountClose.setOnClickListener(null);
    viewIvIdAccountClose = null;

    viewIvIdFront.setOnClickListener(null);
    viewIvIdFront = null;

    viewIvIdFrontClose.setOnClickListener(null);
    viewIvIdFrontClose = null;

    viewIvIdBack.setOnClickListener(null);
    viewIvIdBack = null;

    viewIvIdBackClose.setOnClickListener(null);
    viewIvIdBackClose = null;

    viewIvIdBirthCertificate.setOnClickListener(null);
    viewIvIdBirthCertificate = null;

    viewIvIdBirthCertificateClose.setOnClickListener(null);
    viewIvIdBirthCertificateClose = null;

    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;

    viewIvAddBankFlow.setOnClickListener(null);
    viewIvAddBankFlow = null;

    viewIvAddPayRecord.setOnClickListener(null);
    viewIvAddPayRecord = null;

    viewIvPayAccount.setOnClickListener(null);
    viewIvPayAccount = null;

    viewIvPayAccountClose.setOnClickListener(null);
    viewIvPayAccountClose = null;

    // The sample view is cleared last and, having no activity field, is released only through this
    // reference.
    viewTvRefundSample.setOnClickListener(null);
    viewTvRefundSample = null;
  }
}
