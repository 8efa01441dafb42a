/*
 * Connects the @BindView fields of GiftCollectionRankActivity to the views in a given layout and
 * later releases them, in the ButterKnife Unbinder form. The constructor looks up each view by its
 * id in source, casts it to the field's type and assigns it. Utils.findRequiredViewAsType throws
 * an exception naming the field when a view is absent or has another type, so the layout must
 * contain all seventeen ids. unbind clears the target reference first and then nulls each field.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;
import com.norviza.clubprogram.widget.AvatarFrameView;

public class GiftCollectionRankActivity_ViewBinding implements Unbinder {
  /**
   * This reference is set from construction until unbind; null afterwards marks the binder as
   * already released.
   */
  private GiftCollectionRankActivity target;

  @UiThread
  public GiftCollectionRankActivity_ViewBinding(GiftCollectionRankActivity target, View source) {
    this.target = target;

    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.avatarSecondImg = Utils.findRequiredViewAsType(source, R.id.avatar_second_img, "field 'avatarSecondImg'", ImageView.class);
    target.nameSecondTV = Utils.findRequiredViewAsType(source, R.id.name_second_tv, "field 'nameSecondTV'", TextView.class);
    target.avatarFirstImg = Utils.findRequiredViewAsType(source, R.id.avatar_first_img, "field 'avatarFirstImg'", ImageView.class);
    target.nameFirstTV = Utils.findRequiredViewAsType(source, R.id.name_first_tv, "field 'nameFirstTV'", TextView.class);
    target.avatarThirdImg = Utils.findRequiredViewAsType(source, R.id.avatar_third_img, "field 'avatarThirdImg'", ImageView.class);
    target.nameThirdTV = Utils.findRequiredViewAsType(source, R.id.name_third_tv, "field 'nameThirdTV'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.rankNumTv = Utils.findRequiredViewAsType(source, R.id.rank_num_tv, "field 'rankNumTv'", TextView.class);
    target.rankNumImg = Utils.findRequiredViewAsType(source, R.id.rank_num_img, "field 'rankNumImg'", ImageView.class);
    target.myContentTv = Utils.findRequiredViewAsType(source, R.id.my_content_tv, "field 'myContentTv'", TextView.class);
    target.giftNumTv = Utils.findRequiredViewAsType(source, R.id.gift_num_tv, "field 'giftNumTv'", TextView.class);
    target.myInfoLayout = Utils.findRequiredViewAsType(source, R.id.my_info_layout, "field 'myInfoLayout'", FrameLayout.class);
    target.avatarFrameView = Utils.findRequiredViewAsType(source, R.id.avatar_frame_view, "field 'avatarFrameView'", AvatarFrameView.class);
    target.sendGiftThird = Utils.findRequiredViewAsType(source, R.id.send_gift_third, "field 'sendGiftThird'", ImageView.class);
    target.sendGiftSecond = Utils.findRequiredViewAsType(source, R.id.send_gift_second, "field 'sendGiftSecond'", ImageView.class);
    target.sendGiftFirst = Utils.findRequiredViewAsType(source, R.id.send_gift_first, "field 'sendGiftFirst'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftCollectionRankActivity target = this.target;
    // A second call to unbind throws, so each binder can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the view fields of the activity are null, so any later use of them
    // fails with a NullPointerException.
    target.backTv = null;
    target.avatarSecondImg = null;
    target.nameSecondTV = null;
    target.avatarFirstImg = null;
    target.nameFirstTV = null;
    target.avatarThirdImg = null;
    target.nameThirdTV = null;
    target.recycleView = null;
    target.rankNumTv = null;
    target.rankNumImg = null;
    target.myContentTv = null;
    target.giftNumTv = null;
    target.myInfoLayout = null;
    target.avatarFrameView = null;
    target.sendGiftThird = null;
    target.sendGiftSecond = null;
    target.sendGiftFirst = null;
  }
}
