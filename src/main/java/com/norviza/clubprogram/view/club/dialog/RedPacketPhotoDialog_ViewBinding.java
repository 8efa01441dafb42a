/*
 * Connects RedPacketPhotoDialog to its inflated layout. The constructor finds the diamond input
 * and the photo view by id and stores them in the dialog's fields. Taps on the send button go
 * through a debouncing listener to the dialog's onClick. unbind clears those fields and the
 * button's listener.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.norviza.clubprogram.R;

public class RedPacketPhotoDialog_ViewBinding implements Unbinder {
  private RedPacketPhotoDialog target;

  private View sendView;

  @UiThread
  public RedPacketPhotoDialog_ViewBinding(final RedPacketPhotoDialog target, View source) {
    this.target = target;

    View view;
    target.etDiamond = Utils.findRequiredViewAsType(source, R.id.et_redpacket_diamond, "field 'etDiamond'", EditText.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_redpacket_photo, "field 'ivPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_redpacket_send, "method 'onClick'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketPhotoDialog target = this.target;
    // A second call to unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDiamond = null;
    target.ivPhoto = null;

    sendView.setOnClickListener(null);
    sendView = null;
  }
}
