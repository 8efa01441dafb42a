/*
 * Looks up SongOrderDetailActivity's views in the given root and stores them in the activity's
 * fields. Taps on four of those views go to one shared listener, which calls onViewClicked with
 * the tapped view. unbind undoes both steps: it nulls the activity's fields and detaches the
 * listeners, and it may run only once.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

/**
 * Binds SongOrderDetailActivity's views, as ButterKnife's processor would have generated it, and
 * sends taps on back, more, the comment input and the voice comment to onViewClicked.
 */
public class SongOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; a null here is how a second unbind call is
   * detected.
   */
  private SongOrderDetailActivity target;

  /**
   * Kept for every clickable view so unbind can remove its listener; the comment input has no
   * field in the activity, so viewCommentInput is the only reference to it.
   */
  private View viewVoice;
  private View viewMore;
  private View viewBack;
  private View viewCommentInput;

  @UiThread
  public SongOrderDetailActivity_ViewBinding(final SongOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // One listener serves all four views, so onViewClicked must tell them apart by the view it
    // receives, for example by its id.
    DebouncingOnClickListener clicks = new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    };
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not of the given class; the text names the field in that error.
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onViewClicked'");
    target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    viewVoice = view;
    view.setOnClickListener(clicks);
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'layoutRightMenu' and method 'onViewClicked'");
    target.layoutRightMenu = Utils.castView(view, R.id.btn_more, "field 'layoutRightMenu'", LinearLayout.class);
    viewMore = view;
    view.setOnClickListener(clicks);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.globle_back, "field 'rlBtnBack' and method 'onViewClicked'");
    target.rlBtnBack = Utils.castView(view, R.id.globle_back, "field 'rlBtnBack'", LinearLayout.class);
    viewBack = view;
    view.setOnClickListener(clicks);
    // Only a listener is attached here; no activity field is filled for this view.
    view = Utils.findRequiredView(source, R.id.layout_comment_input, "method 'onViewClicked'");
    viewCommentInput = view;
    view.setOnClickListener(clicks);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongOrderDetailActivity target = this.target;
    // A second call throws, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVoice = null;
    target.layoutRightMenu = null;
    target.recycleView = null;
    target.refreshLayout = null;
    target.rlBtnBack = null;

    // Removing the listeners means these views stop calling into the target they captured.
    viewVoice.setOnClickListener(null);
    viewVoice = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCommentInput.setOnClickListener(null);
    viewCommentInput = null;
  }
}
