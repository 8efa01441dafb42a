package com.norviza.clubprogram.view.community.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

/**
 * Binds SkillUpdateDialogFragment's icon, content text and confirm button into its fields, and
 * forwards clicks on tv_confirm and tv_cancel to onViewClicked. Each lookup throws if its view is
 * missing. unbind reverses all of this once, and throws if the bindings were already cleared.
 */
public class SkillUpdateDialogFragment_ViewBinding implements Unbinder {
  private SkillUpdateDialogFragment target;

  private View viewTvConfirm;

  private View viewTvCancel;

  @UiThread
  public SkillUpdateDialogFragment_ViewBinding(final SkillUpdateDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.ivSkillIcon = Utils.findRequiredViewAsType(source, R.id.iv_skill_icon, "field 'ivSkillIcon'", ImageView.class);
    target.tvDialogContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'tvDialogContent'", TextView.class);
    // tv_confirm is looked up once and used twice: as the tvConfirm field, after castView checks
    // that it is a TextView, and as a click target. The description names both uses in any lookup
    // error.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    // The listener is debounced, so taps in quick succession are not each passed to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fragment is held in a local because this.target is nulled before the fragment's fields
    // are cleared.
    SkillUpdateDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSkillIcon = null;
    target.tvDialogContent = null;
    target.tvConfirm = null;

    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
