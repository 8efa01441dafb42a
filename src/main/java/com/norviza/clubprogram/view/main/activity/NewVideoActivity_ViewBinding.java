/*
 * Connects NewVideoActivity's video player, back label and expandable text fields to the views
 * with matching ids in the given root, and clears the fields on unbind.
 */
package com.norviza.clubprogram.view.main.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.SimpleControlVideo;

public class NewVideoActivity_ViewBinding implements Unbinder {
  private NewVideoActivity target;

  @UiThread
  public NewVideoActivity_ViewBinding(NewVideoActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the requested type, so a
    // mismatched layout fails at bind time rather than on first use.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", SimpleControlVideo.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.backTv, "field 'backTv'", TextView.class);
    target.epText = Utils.findRequiredViewAsType(source, R.id.epText, "field 'epText'", ExpandableTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewVideoActivity target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to these views.
    target.videoPlayer = null;
    target.backTv = null;
    target.epText = null;
  }
}
