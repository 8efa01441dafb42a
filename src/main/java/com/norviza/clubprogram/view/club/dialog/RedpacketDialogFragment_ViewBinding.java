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

import com.norviza.clubprogram.widget.RoundImageView;

/**
 * Binds the red packet dialog's views (what ButterKnife's processor makes from its @BindView and
 * @OnClick) and routes the three clickable ones to onViewClicked.
 */
public class RedpacketDialogFragment_ViewBinding implements Unbinder {
  private RedpacketDialogFragment target;

  private View closeView;

  private View detailView;

  private View packetView;

  @UiThread
  public RedpacketDialogFragment_ViewBinding(final RedpacketDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131296747, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, 2131296747, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPacketName = Utils.findRequiredViewAsType(source, 2131297786, "field 'tvPacketName'", TextView.class);
    view = Utils.findRequiredView(source, 2131297784, "field 'tvPacketDetail' and method 'onViewClicked'");
    target.tvPacketDetail = Utils.castView(view, 2131297784, "field 'tvPacketDetail'", TextView.class);
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imPacketAvatar = Utils.findRequiredViewAsType(source, 2131296684, "field 'imPacketAvatar'", RoundImageView.class);
    view = Utils.findRequiredView(source, 2131296976, "field 'layoutPacket' and method 'onViewClicked'");
    target.layoutPacket = Utils.castView(view, 2131296976, "field 'layoutPacket'", FrameLayout.class);
    packetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPacketContent = Utils.findRequiredViewAsType(source, 2131297783, "field 'tvPacketContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedpacketDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvPacketName = null;
    target.tvPacketDetail = null;
    target.imPacketAvatar = null;
    target.layoutPacket = null;
    target.tvPacketContent = null;

    closeView.setOnClickListener(null);
    closeView = null;
    detailView.setOnClickListener(null);
    detailView = null;
    packetView.setOnClickListener(null);
    packetView = null;
  }
}
