/*
 * Binds five text views of the activity's layout into the target activity's fields and sends
 * clicks on each of them to the activity's single onClick handler, which receives the clicked
 * view. The constructor does every lookup and listener wiring at once, and unbind undoes both. The
 * private View fields exist only so that unbind can reach the same views again to detach their
 * listeners.
 */
package com.norviza.clubprogram.view.login.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class WidthDrawUserLoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private WidthDrawUserLoginActivity target;

  private View nickNameView;

  private View logoutView;

  private View inviteFriendView;

  private View accountDetailView;

  private View withDrawView;

  @UiThread
  public WidthDrawUserLoginActivity_ViewBinding(final WidthDrawUserLoginActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, so every
    // id here must exist in the activity's layout.
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tvNickName' and method 'onClick'");
    target.tvNickName = Utils.castView(view, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
    nickNameView = view;
    // The debouncing listener drops clicks that follow too quickly on one another, so a double tap
    // runs onClick once; all five listeners pass the view so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClick'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_friend, "field 'tvInviteFriend' and method 'onClick'");
    target.tvInviteFriend = Utils.castView(view, R.id.tv_invite_friend, "field 'tvInviteFriend'", TextView.class);
    inviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_detail, "field 'tvAccountDetail' and method 'onClick'");
    target.tvAccountDetail = Utils.castView(view, R.id.tv_account_detail, "field 'tvAccountDetail'", TextView.class);
    accountDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithDraw' and method 'onClick'");
    target.tvWithDraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithDraw'", TextView.class);
    withDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WidthDrawUserLoginActivity target = this.target;
    // A second unbind throws instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNickName = null;
    target.tvLogout = null;
    target.tvInviteFriend = null;
    target.tvAccountDetail = null;
    target.tvWithDraw = null;

    // Removing each listener drops the anonymous listener, which holds the activity through the
    // final target parameter.
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    inviteFriendView.setOnClickListener(null);
    inviteFriendView = null;
    accountDetailView.setOnClickListener(null);
    accountDetailView = null;
    withDrawView.setOnClickListener(null);
    withDrawView = null;
  }
}
