/*
 * Binds a VoiceChooseFragment view: it fills the fragment's price label and layout fields and
 * routes four clicks to onViewClicked. Unbind reverses both steps.
 */
package com.norviza.clubprogram.view.microphone.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class VoiceChooseFragment_ViewBinding implements Unbinder {
  private VoiceChooseFragment target;

  private View viewItemPriceOne;

  private View viewItemPriceTwo;

  private View viewItemPriceThree;

  private View viewClose;

  @UiThread
  public VoiceChooseFragment_ViewBinding(final VoiceChooseFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the view or has a different type.
    target.tvPriceOne = Utils.findRequiredViewAsType(source, R.id.tv_price_one, "field 'tvPriceOne'", TextView.class);
    target.tvPriceTwo = Utils.findRequiredViewAsType(source, R.id.tv_price_two, "field 'tvPriceTwo'", TextView.class);
    target.tvPriceThree = Utils.findRequiredViewAsType(source, R.id.tv_price_three, "field 'tvPriceThree'", TextView.class);
    // Each price item is both a field and a click target. The raw view is also kept so unbind can
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.item_price_one, "field 'itemPriceOne' and method 'onViewClicked'");
    target.itemPriceOne = Utils.castView(view, R.id.item_price_one, "field 'itemPriceOne'", LinearLayout.class);
    viewItemPriceOne = view;
    // Every listener is debouncing, so a quick double tap triggers one selection or one
    // confirmation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_price_two, "field 'itemPriceTwo' and method 'onViewClicked'");
    target.itemPriceTwo = Utils.castView(view, R.id.item_price_two, "field 'itemPriceTwo'", LinearLayout.class);
    viewItemPriceTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_price_three, "field 'itemPriceThree' and method 'onViewClicked'");
    target.itemPriceThree = Utils.castView(view, R.id.item_price_three, "field 'itemPriceThree'", LinearLayout.class);
    viewItemPriceThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutVoicePrice = Utils.findRequiredViewAsType(source, R.id.layout_voice_price, "field 'layoutVoicePrice'", LinearLayout.class);
    // btn_close only has a click binding; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is kept so the fragment's fields can still be cleared after this.target is
    // nulled.
    VoiceChooseFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPriceOne = null;
    target.tvPriceTwo = null;
    target.tvPriceThree = null;
    target.itemPriceOne = null;
    target.itemPriceTwo = null;
    target.itemPriceThree = null;
    target.layoutVoicePrice = null;

    // Clearing the listeners stops the retained views from calling back into the fragment.
    viewItemPriceOne.setOnClickListener(null);
    viewItemPriceOne = null;
    viewItemPriceTwo.setOnClickListener(null);
    viewItemPriceTwo = null;
    viewItemPriceThree.setOnClickListener(null);
    viewItemPriceThree = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
