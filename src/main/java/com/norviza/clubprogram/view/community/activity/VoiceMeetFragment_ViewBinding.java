/*
 * Assigns the fragment's eight header and pager view fields from an inflated layout, and sets them
 * back to null on unbind.
 */
package com.norviza.clubprogram.view.community.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.imadapter.easecallkit.R;

public class VoiceMeetFragment_ViewBinding implements Unbinder {
  private VoiceMeetFragment target;

  @UiThread
  public VoiceMeetFragment_ViewBinding(VoiceMeetFragment target, View source) {
    this.target = target;

    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", FrameLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
    target.callTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'callTitleTv'", TextView.class);
    target.callLineTv = Utils.findRequiredViewAsType(source, R.id.tv_call_line, "field 'callLineTv'", TextView.class);
    target.videoTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'videoTitleTv'", TextView.class);
    target.videoLineTv = Utils.findRequiredViewAsType(source, R.id.tv_video_line, "field 'videoLineTv'", TextView.class);
    target.callLayout = Utils.findRequiredViewAsType(source, R.id.call_layout, "field 'callLayout'", LinearLayout.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceMeetFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws rather than passing silently.
    // After this, the fragment no longer refers to any of these views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutTitle = null;
    target.viewpager = null;
    target.callTitleTv = null;
    target.callLineTv = null;
    target.videoTitleTv = null;
    target.videoLineTv = null;
    target.callLayout = null;
    target.videoLayout = null;
  }
}
