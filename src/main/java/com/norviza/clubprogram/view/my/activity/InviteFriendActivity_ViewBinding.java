/*
 * Binds the invite screen: it stores the nickname view and the three action views on the activity
 * and attaches a debounced click listener to each action view that forwards to the activity's
 * onClick. unbind clears every field, removes the three listeners and drops the activity, so it
 * can run only once.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class InviteFriendActivity_ViewBinding implements Unbinder {
  private InviteFriendActivity target;

  private View shareFriendView;

  private View shareFriendZoneView;

  private View downloadPicView;

  @UiThread
  public InviteFriendActivity_ViewBinding(final InviteFriendActivity target, View source) {
    this.target = target;

    View view;
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tvNickName'", TextView.class);
    // Each action view is both a field and a click source, so it is looked up once as a plain
    // View, attached below, and cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_shareFriend, "field 'tvShareFriend' and method 'onClick'");
    target.tvShareFriend = Utils.castView(view, R.id.tv_shareFriend, "field 'tvShareFriend'", TextView.class);
    // The binding keeps its own reference because unbind clears the activity's field before it
    // detaches the listener.
    shareFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shareFriendZone, "field 'tvShareFriendZone' and method 'onClick'");
    target.tvShareFriendZone = Utils.castView(view, R.id.tv_shareFriendZone, "field 'tvShareFriendZone'", TextView.class);
    shareFriendZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_downloadPic, "field 'tvDownloadPic' and method 'onClick'");
    target.tvDownloadPic = Utils.castView(view, R.id.tv_downloadPic, "field 'tvDownloadPic'", TextView.class);
    downloadPicView = view;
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
    InviteFriendActivity target = this.target;
    // A null target means the bindings were already cleared; a repeat call throws instead of
    // touching views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNickName = null;
    target.tvShareFriend = null;
    target.tvShareFriendZone = null;
    target.tvDownloadPic = null;

    // Each listener is removed so the views no longer hold the anonymous listeners, which capture
    // the activity.
    shareFriendView.setOnClickListener(null);
    shareFriendView = null;
    shareFriendZoneView.setOnClickListener(null);
    shareFriendZoneView = null;
    downloadPicView.setOnClickListener(null);
    downloadPicView = null;
  }
}
