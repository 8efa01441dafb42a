/*
 * Binds StartChatFragment's view fields to views in an inflated layout and later releases them.
 * The constructor looks up each id in the source view, checks its type and assigns it to the
 * matching field of the target. unbind drops the stored target and nulls the same fields. The
 * binding is single-use: once unbind has run, calling it again throws.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class StartChatFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private StartChatFragment target;

  @UiThread
  public StartChatFragment_ViewBinding(StartChatFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the layout or the
    // view has another type, so every bound view is required.
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
    target.newTitleTv = Utils.findRequiredViewAsType(source, R.id.new_title_tv, "field 'newTitleTv'", TextView.class);
    target.newLineTv = Utils.findRequiredViewAsType(source, R.id.new_line_tv, "field 'newLineTv'", TextView.class);
    target.oldTitleTv = Utils.findRequiredViewAsType(source, R.id.old_title_tv, "field 'oldTitleTv'", TextView.class);
    target.oldLineTv = Utils.findRequiredViewAsType(source, R.id.old_line_tv, "field 'oldLineTv'", TextView.class);
    target.newLayout = Utils.findRequiredViewAsType(source, R.id.new_layout, "field 'newLayout'", LinearLayout.class);
    target.oldLayout = Utils.findRequiredViewAsType(source, R.id.old_layout, "field 'oldLayout'", LinearLayout.class);
    target.refreshImg = Utils.findRequiredViewAsType(source, R.id.refresh_img, "field 'refreshImg'", ImageView.class);
    target.tvAccostTime = Utils.findRequiredViewAsType(source, R.id.tv_accost_time, "field 'tvAccostTime'", TextView.class);
    target.viewNewNew = Utils.findRequiredViewAsType(source, R.id.view_new_new, "field 'viewNewNew'", LinearLayout.class);
    target.tvNewNewTitle = Utils.findRequiredViewAsType(source, R.id.tv_new_new_title, "field 'tvNewNewTitle'", TextView.class);
    target.tvNewNewLine = Utils.findRequiredViewAsType(source, R.id.tv_new_new_line, "field 'tvNewNewLine'", TextView.class);
    target.tvOneClickAccost = Utils.findRequiredViewAsType(source, R.id.tv_one_click_accost, "field 'tvOneClickAccost'", TextView.class);
    target.tvOneClickSetting = Utils.findRequiredViewAsType(source, R.id.tv_one_click_setting, "field 'tvOneClickSetting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartChatFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what lets StartChatFragment's own null check on tvAccostTime skip
    // updates after the views are released.
    target.layoutTitle = null;
    target.viewpager = null;
    target.newTitleTv = null;
    target.newLineTv = null;
    target.oldTitleTv = null;
    target.oldLineTv = null;
    target.newLayout = null;
    target.oldLayout = null;
    target.refreshImg = null;
    target.tvAccostTime = null;
    target.viewNewNew = null;
    target.tvNewNewTitle = null;
    target.tvNewNewLine = null;
    target.tvOneClickAccost = null;
    target.tvOneClickSetting = null;
  }
}
