/*
 * Butter Knife binding for MyDressUpBubbleFragment. The constructor finds each required view by id
 * inside source, casts it to the field's type and stores it in the fragment. unbind reverses this:
 * it drops the fragment reference and sets every bound field back to null.
 */
package com.norviza.clubprogram.view.my.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class MyDressUpBubbleFragment_ViewBinding implements Unbinder {
  private MyDressUpBubbleFragment target;

  @UiThread
  public MyDressUpBubbleFragment_ViewBinding(MyDressUpBubbleFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when the id is missing or has
    // another type, so a layout mismatch shows at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvGoAndGet = Utils.findRequiredViewAsType(source, R.id.tv_go_and_get, "field 'tvGoAndGet'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.bubbleImg = Utils.findRequiredViewAsType(source, R.id.bubble_img, "field 'bubbleImg'", ImageView.class);
    target.avatarDetailTv = Utils.findRequiredViewAsType(source, R.id.avatar_detail_tv, "field 'avatarDetailTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDressUpBubbleFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeLayout = null;
    target.tvPrice = null;
    target.tvDesc = null;
    target.tvGoAndGet = null;
    target.bottomLayout = null;
    target.bubbleImg = null;
    target.avatarDetailTv = null;
  }
}
