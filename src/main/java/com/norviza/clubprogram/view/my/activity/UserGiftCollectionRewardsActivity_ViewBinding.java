/*
 * Binds the back button and the rewards list of UserGiftCollectionRewardsActivity from the layout,
 * and binding throws if either view is missing. unbind clears both fields, and a second call
 * throws.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class UserGiftCollectionRewardsActivity_ViewBinding implements Unbinder {
  private UserGiftCollectionRewardsActivity target;

  @UiThread
  public UserGiftCollectionRewardsActivity_ViewBinding(UserGiftCollectionRewardsActivity target,
      View source) {
    this.target = target;

    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.contentRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_recycler_view, "field 'contentRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGiftCollectionRewardsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means any repeated unbind fails at the check above.
    this.target = null;

    target.backTv = null;
    target.contentRecyclerView = null;
  }
}
