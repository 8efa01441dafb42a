/*
 * Connects the LoginActivity fields to views looked up by id under the given root view. Clicks on
 * the four clickable views are routed to onViewClicked through debouncing listeners. unbind
 * reverses this by nulling the fields and detaching the listeners, and it may run only once.
 */
package com.norviza.clubprogram.view.login.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its null value to detect a second call.
   */
  private LoginActivity target;

  private View imCheckMobileView;

  private View tvCountdownView;

  /**
   * The agreement and privacy views have no field on the activity, so these references are the
   * only ones unbind can use to detach their listeners.
   */
  private View userAgreementView;

  private View userSecretView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // The required lookups throw when the id is absent or the view has a different type, naming
    // the quoted field or method in the message.
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.im_check_mobile, "field 'imCheckMobile' and method 'onViewClicked'");
    target.imCheckMobile = Utils.castView(view, R.id.im_check_mobile, "field 'imCheckMobile'", ImageView.class);
    imCheckMobileView = view;
    // The debouncing listener suppresses rapid repeat clicks, which limits double code requests
    // through onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_countdown, "field 'tvCountdown' and method 'onViewClicked'");
    target.tvCountdown = Utils.castView(view, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    tvCountdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutCode = Utils.findRequiredViewAsType(source, R.id.layout_code, "field 'layoutCode'", LinearLayout.class);
    target.ivLoginLeft = Utils.findRequiredViewAsType(source, R.id.iv_login_left, "field 'ivLoginLeft'", ImageView.class);
    target.ivLoginRight = Utils.findRequiredViewAsType(source, R.id.iv_login_right, "field 'ivLoginRight'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.user_agreement, "method 'onViewClicked'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_secret, "method 'onViewClicked'");
    userSecretView = view;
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
    LoginActivity target = this.target;
    // A second call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.imCheckMobile = null;
    target.etCode = null;
    target.tvCountdown = null;
    target.layoutCode = null;
    target.ivLoginLeft = null;
    target.ivLoginRight = null;
    target.checkBox = null;

    // Removing the listeners stops the views from keeping a reference to the activity through
    // them.
    imCheckMobileView.setOnClickListener(null);
    imCheckMobileView = null;
    tvCountdownView.setOnClickListener(null);
    tvCountdownView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    userSecretView.setOnClickListener(null);
    userSecretView = null;
  }
}
