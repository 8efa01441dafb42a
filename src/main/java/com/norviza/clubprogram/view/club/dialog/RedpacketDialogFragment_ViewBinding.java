/*
 * The constructor finds each view in the given root, stores it on the target fragment's fields,
 * and wires the close, detail and packet views to the target's single onViewClicked. unbind
 * reverses this once, nulling the fields and removing the listeners.
 */
package com.norviza.clubprogram.view.club.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.RoundImageView;

/**
 * Binds the red packet dialog's views (what ButterKnife's processor makes from its @BindView and
 * @OnClick) and routes the three clickable ones to onViewClicked.
 */
public class RedpacketDialogFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private RedpacketDialogFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View closeView;

  private View detailView;

  private View packetView;

  @UiThread
  public RedpacketDialogFragment_ViewBinding(final RedpacketDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_close_red_packet, "field 'ivClose' and method 'onViewClicked'");
    // castView checks that the found view is of the expected class before assigning it.
    target.ivClose = Utils.castView(view, R.id.iv_close_red_packet, "field 'ivClose'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and type-checked in one step.
    target.tvPacketName = Utils.findRequiredViewAsType(source, R.id.tv_packet_name, "field 'tvPacketName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_packet_detail, "field 'tvPacketDetail' and method 'onViewClicked'");
    target.tvPacketDetail = Utils.castView(view, R.id.tv_packet_detail, "field 'tvPacketDetail'", TextView.class);
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imPacketAvatar = Utils.findRequiredViewAsType(source, R.id.im_packet_avatar, "field 'imPacketAvatar'", RoundImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_packet, "field 'layoutPacket' and method 'onViewClicked'");
    target.layoutPacket = Utils.castView(view, R.id.layout_packet, "field 'layoutPacket'", FrameLayout.class);
    packetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPacketContent = Utils.findRequiredViewAsType(source, R.id.tv_packet_content, "field 'tvPacketContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedpacketDialogFragment target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvPacketName = null;
    target.tvPacketDetail = null;
    target.imPacketAvatar = null;
    target.layoutPacket = null;
    target.tvPacketContent = null;

    // Removing the listeners drops the views' hold on the target, which the anonymous listeners
    // capture.
    closeView.setOnClickListener(null);
    closeView = null;
    detailView.setOnClickListener(null);
    detailView = null;
    packetView.setOnClickListener(null);
    packetView = null;
  }
}
