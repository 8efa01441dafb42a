/*
 * Connects each view field of UserGiftWallDetailActivity to its view in the layout and later
 * releases them. The constructor looks up every id under source and casts it to the field's type,
 * and unbind nulls the same fields, so both lists must stay in step with the activity's @BindView
 * fields.
 */
package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

public class UserGiftWallDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private UserGiftWallDetailActivity target;

  @UiThread
  public UserGiftWallDetailActivity_ViewBinding(UserGiftWallDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup fail, and the quoted field name is
    // used in that error message.
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatarImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.giftWallAllTv = Utils.findRequiredViewAsType(source, R.id.gift_wall_all_tv, "field 'giftWallAllTv'", TextView.class);
    target.giftWallSendTv = Utils.findRequiredViewAsType(source, R.id.gift_wall_send_tv, "field 'giftWallSendTv'", TextView.class);
    // The id must match the activity's @BindView for this field, which also uses gift_wall_snd_tv.
    target.giftWallReceivedTv = Utils.findRequiredViewAsType(source, R.id.gift_wall_snd_tv, "field 'giftWallReceivedTv'", TextView.class);
    target.giftWallRankTv = Utils.findRequiredViewAsType(source, R.id.gift_wall_rank_tv, "field 'giftWallRankTv'", TextView.class);
    target.recycleViewTab = Utils.findRequiredViewAsType(source, R.id.recycle_view_tab, "field 'recycleViewTab'", RecyclerView.class);
    target.recycleViewContent = Utils.findRequiredViewAsType(source, R.id.recycle_view_content, "field 'recycleViewContent'", RecyclerView.class);
    target.scrollTipImg = Utils.findRequiredViewAsType(source, R.id.scroll_tip_img, "field 'scrollTipImg'", ImageView.class);
    target.showUnlockTv = Utils.findRequiredViewAsType(source, R.id.show_unlock_tv, "field 'showUnlockTv'", TextView.class);
    target.showLockTv = Utils.findRequiredViewAsType(source, R.id.show_lock_tv, "field 'showLockTv'", TextView.class);
    target.giftBonusImg = Utils.findRequiredViewAsType(source, R.id.gift_bonus_img, "field 'giftBonusImg'", ImageView.class);
    target.giftCollectionRankView = Utils.findRequiredViewAsType(source, R.id.gift_collection_rank_view, "field 'giftCollectionRankView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is copied to a local and the field nulled before the views are cleared, so a second
    // unbind throws instead of running again.
    UserGiftWallDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view drops the activity's references to the layout's views once unbinding is
    // done.
    target.backTv = null;
    target.avatarImg = null;
    target.nameTv = null;
    target.giftWallAllTv = null;
    target.giftWallSendTv = null;
    target.giftWallReceivedTv = null;
    target.giftWallRankTv = null;
    target.recycleViewTab = null;
    target.recycleViewContent = null;
    target.scrollTipImg = null;
    target.showUnlockTv = null;
    target.showLockTv = null;
    target.giftBonusImg = null;
    target.giftCollectionRankView = null;
  }
}
