/*
 * Connects VideoActivity's annotated fields to views in the inflated layout and routes clicks on
 * the five action layouts to onViewClicked. The constructor looks up each id in the source view
 * and fails if a view is missing or has the wrong type. It keeps the clickable views so unbind can
 * detach their listeners later. unbind clears the activity fields and listeners once; a second
 * call throws.
 */
package com.norviza.clubprogram.view.main.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.DetailControlVideo;

public class VideoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private VideoActivity target;

  /**
   * Each clickable view is held separately from the activity field because unbind nulls the
   * activity fields before it removes the listeners.
   */
  private View viewLike;

  private View viewHot;

  private View viewChat;

  private View viewShare;

  private View viewUnlock;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is missing or the
    // view has another type.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", DetailControlVideo.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'imageView'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    // Looked up as a plain View and cast afterwards because the same view serves both as a field
    // and as a click source; the message names both uses.
    view = Utils.findRequiredView(source, R.id.layout_like, "field 'layoutLike' and method 'onViewClicked'");
    target.layoutLike = Utils.castView(view, R.id.layout_like, "field 'layoutLike'", FrameLayout.class);
    viewLike = view;
    // The debouncing listener filters rapid repeated clicks before forwarding. onViewClicked
    // receives the clicked view and tells the five layouts apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_hot, "field 'layoutHot' and method 'onViewClicked'");
    target.layoutHot = Utils.castView(view, R.id.layout_hot, "field 'layoutHot'", FrameLayout.class);
    viewHot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_chat, "field 'layoutChat' and method 'onViewClicked'");
    target.layoutChat = Utils.castView(view, R.id.layout_chat, "field 'layoutChat'", FrameLayout.class);
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share, "field 'layoutShare' and method 'onViewClicked'");
    target.layoutShare = Utils.castView(view, R.id.layout_share, "field 'layoutShare'", FrameLayout.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUnlock = Utils.findRequiredViewAsType(source, R.id.tv_unlock, "field 'tvUnlock'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_unlock, "field 'layoutUnlock' and method 'onViewClicked'");
    target.layoutUnlock = Utils.castView(view, R.id.layout_unlock, "field 'layoutUnlock'", FrameLayout.class);
    viewUnlock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutVideoOperation = Utils.findRequiredViewAsType(source, R.id.layout_video_operation, "field 'layoutVideoOperation'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    // Reading the field into a local variable and then nulling it makes unbind one-shot, so a
    // second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.imageView = null;
    target.tvDesc = null;
    target.tvLike = null;
    target.layoutLike = null;
    target.tvHot = null;
    target.layoutHot = null;
    target.layoutChat = null;
    target.layoutShare = null;
    target.tvUnlock = null;
    target.layoutUnlock = null;
    target.layoutVideoOperation = null;

    // Removing the listeners drops the anonymous click classes, which hold a reference to the
    // activity, from the views.
    viewLike.setOnClickListener(null);
    viewLike = null;
    viewHot.setOnClickListener(null);
    viewHot = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewUnlock.setOnClickListener(null);
    viewUnlock = null;
  }
}
