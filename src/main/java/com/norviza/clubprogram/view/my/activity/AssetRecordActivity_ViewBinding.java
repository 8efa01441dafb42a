/*
 * Looks up the pager and the two header layouts for AssetRecordActivity by id and stores them on
 * the activity. No click listeners are bound here because the activity attaches its own. unbind
 * nulls the three fields and throws IllegalStateException if it is called a second time.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.norviza.clubprogram.R;

public class AssetRecordActivity_ViewBinding implements Unbinder {
  private AssetRecordActivity target;

  @UiThread
  public AssetRecordActivity_ViewBinding(AssetRecordActivity target, View source) {
    this.target = target;

    target.llUnAuth = Utils.findRequiredViewAsType(source, R.id.invite_record_unauthorize_ll, "field 'llUnAuth'", LinearLayout.class);
    target.llAuth = Utils.findRequiredViewAsType(source, R.id.invite_record_authorize_ll, "field 'llAuth'", LinearLayout.class);
    // Each lookup throws if the id is missing or the view has a different type.
    target.vPager = Utils.findRequiredViewAsType(source, R.id.invite_record_view_pager2, "field 'vPager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llUnAuth = null;
    target.llAuth = null;
    target.vPager = null;
  }
}
