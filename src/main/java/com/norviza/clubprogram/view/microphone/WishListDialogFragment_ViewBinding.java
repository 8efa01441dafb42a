/*
 * Connects WishListDialogFragment's annotated fields and its click handler to the inflated layout.
 * The constructor looks up each required view in source by id and casts it into the matching
 * target field. For the ten clickable views it also keeps a private reference and attaches a
 * debouncing listener that calls target.onViewClicked. unbind reverses all of this by clearing the
 * target's fields and detaching every listener, and it may run only once.
 */
package com.norviza.clubprogram.view.microphone;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.imadapter.easecallkit.R;

public class WishListDialogFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private WishListDialogFragment target;

  /**
   * Private references to the clicked views, kept so that unbind can detach their listeners even
   * when a view has no matching field in the target.
   */
  private View viewAddWishButton;

  private View viewSend;

  private View viewDeleteImg;

  private View viewGiftChoose;

  private View viewNumChoose;

  private View viewClose;

  private View viewThanksChoose;

  private View viewAddWishTv2;

  private View viewHelpImg2;

  private View viewHelp;

  @UiThread
  public WishListDialogFragment_ViewBinding(final WishListDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has a different type.
    target.femaleNoWishLayout = Utils.findRequiredViewAsType(source, R.id.femaleNoWishLayout, "field 'femaleNoWishLayout'", LinearLayout.class);
    target.addingWishLayout = Utils.findRequiredViewAsType(source, R.id.addingWishLayout, "field 'addingWishLayout'", LinearLayout.class);
    target.hasWishLayout = Utils.findRequiredViewAsType(source, R.id.hasWishLayout, "field 'hasWishLayout'", LinearLayout.class);
    target.giftNameTv = Utils.findRequiredViewAsType(source, R.id.giftNameTv, "field 'giftNameTv'", TextView.class);
    target.giftNumTv = Utils.findRequiredViewAsType(source, R.id.giftNumTv, "field 'giftNumTv'", TextView.class);
    target.thanksWayTv = Utils.findRequiredViewAsType(source, R.id.thanksWayTv, "field 'thanksWayTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // addWishTv2 and helpImg2 are both a field and a click target. The view is therefore looked up
    // once, cast into the field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.addWishTv2, "field 'addWishTv2' and method 'onViewClicked'");
    target.addWishTv2 = Utils.castView(view, R.id.addWishTv2, "field 'addWishTv2'", TextView.class);
    viewAddWishTv2 = view;
    // The debouncing listener drops further clicks on any bound view until the main thread has
    // finished handling the current one. A quick double tap therefore cannot, for example, open
    // two chooser dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tipTv, "field 'tipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.helpImg2, "field 'helpImg2' and method 'onViewClicked'");
    target.helpImg2 = Utils.castView(view, R.id.helpImg2, "field 'helpImg2'", ImageView.class);
    viewHelpImg2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining eight views are only click targets, so each gets a listener and a kept
    // reference but no field assignment.
    view = Utils.findRequiredView(source, R.id.addWishButton, "method 'onViewClicked'");
    viewAddWishButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteImg, "method 'onViewClicked'");
    viewDeleteImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.giftChooseView, "method 'onViewClicked'");
    viewGiftChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.numChooseView, "method 'onViewClicked'");
    viewNumChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeView, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.thanksChooseView, "method 'onViewClicked'");
    viewThanksChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendView, "method 'onViewClicked'");
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.helpView, "method 'onViewClicked'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must be called at most once: a second call finds target null and throws IllegalStateException.
   * Subclasses that override it must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    WishListDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding the destroyed view hierarchy. Code that
    // reads these fields after unbind will find null.
    target.femaleNoWishLayout = null;
    target.addingWishLayout = null;
    target.hasWishLayout = null;
    target.giftNameTv = null;
    target.giftNumTv = null;
    target.thanksWayTv = null;
    target.recyclerView = null;
    target.addWishTv2 = null;
    target.tipTv = null;
    target.helpImg2 = null;

    // Removing the listeners means the views no longer reference the fragment through the
    // anonymous callbacks.
    viewAddWishTv2.setOnClickListener(null);
    viewAddWishTv2 = null;
    viewHelpImg2.setOnClickListener(null);
    viewHelpImg2 = null;
    viewAddWishButton.setOnClickListener(null);
    viewAddWishButton = null;
    viewDeleteImg.setOnClickListener(null);
    viewDeleteImg = null;
    viewGiftChoose.setOnClickListener(null);
    viewGiftChoose = null;
    viewNumChoose.setOnClickListener(null);
    viewNumChoose = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewThanksChoose.setOnClickListener(null);
    viewThanksChoose = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
  }
}
