/*
 * Wires the 25 @BindView fields of IntimacyValueActivity to views in its layout and releases them
 * again. The constructor looks up each id in source as a required view of the declared type.
 * unbind() clears every one of those fields after checking that it has not already run. The
 * activity's display code relies on these assignments having happened before it touches any of the
 * views.
 */
package com.norviza.clubprogram.view.club.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norviza.clubprogram.R;

/**
 * 功能：親密值 / 心动值
 */
public class IntimacyValueActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value means the bindings are already
   * gone.
   */
  private IntimacyValueActivity target;

  /**
   * Each lookup takes the view id, a field description used in the lookup's failure text, and the
   * expected class. The assignment order differs from the declaration order in the activity, which
   * has no effect.
   */
  @UiThread
  public IntimacyValueActivity_ViewBinding(IntimacyValueActivity target, View source) {
    this.target = target;

    target.otherAvatarImg = Utils.findRequiredViewAsType(source, R.id.other_avatar_img, "field 'otherAvatarImg'", ImageView.class);
    target.intimacyLevelImg = Utils.findRequiredViewAsType(source, R.id.intimacy_level_img, "field 'intimacyLevelImg'", ImageView.class);
    target.intimacyValueTv = Utils.findRequiredViewAsType(source, R.id.intimacy_value_tv, "field 'intimacyValueTv'", TextView.class);
    target.myAvatarImg = Utils.findRequiredViewAsType(source, R.id.my_avatar_img, "field 'myAvatarImg'", ImageView.class);
    // The five card containers are bound as FrameLayout, because showIntimacy changes their
    // backgrounds directly.
    target.voiceView = Utils.findRequiredViewAsType(source, R.id.voice_view, "field 'voiceView'", FrameLayout.class);
    target.voiceIconImg = Utils.findRequiredViewAsType(source, R.id.voice_icon_img, "field 'voiceIconImg'", ImageView.class);
    target.voiceWordTv = Utils.findRequiredViewAsType(source, R.id.voice_word_tv, "field 'voiceWordTv'", TextView.class);
    target.voiceStatusImg = Utils.findRequiredViewAsType(source, R.id.voice_status_img, "field 'voiceStatusImg'", ImageView.class);
    target.picView = Utils.findRequiredViewAsType(source, R.id.pic_view, "field 'picView'", FrameLayout.class);
    target.picIconImg = Utils.findRequiredViewAsType(source, R.id.pic_icon_img, "field 'picIconImg'", ImageView.class);
    target.picWordTv = Utils.findRequiredViewAsType(source, R.id.pic_word_tv, "field 'picWordTv'", TextView.class);
    target.picStatusImg = Utils.findRequiredViewAsType(source, R.id.pic_status_img, "field 'picStatusImg'", ImageView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", FrameLayout.class);
    target.videoIconImg = Utils.findRequiredViewAsType(source, R.id.video_icon_img, "field 'videoIconImg'", ImageView.class);
    target.videoStatusImg = Utils.findRequiredViewAsType(source, R.id.video_status_img, "field 'videoStatusImg'", ImageView.class);
    target.videoWordTv = Utils.findRequiredViewAsType(source, R.id.video_word_tv, "field 'videoWordTv'", TextView.class);
    // These four friend-tier views, and the close-friend views after them, are the ones
    // showIntimacy restyles when a tier is unlocked.
    target.goodFriendView = Utils.findRequiredViewAsType(source, R.id.good_friend_view, "field 'goodFriendView'", FrameLayout.class);
    target.goodFriendIconImg = Utils.findRequiredViewAsType(source, R.id.good_friend_icon_img, "field 'goodFriendIconImg'", ImageView.class);
    target.goodFriendWordTv = Utils.findRequiredViewAsType(source, R.id.good_friend_word_tv, "field 'goodFriendWordTv'", TextView.class);
    target.goodFriendStatusImg = Utils.findRequiredViewAsType(source, R.id.good_friend_status_img, "field 'goodFriendStatusImg'", ImageView.class);
    target.closeFriendView = Utils.findRequiredViewAsType(source, R.id.close_friend_view, "field 'closeFriendView'", FrameLayout.class);
    target.closeFriendIconImg = Utils.findRequiredViewAsType(source, R.id.close_friend_icon_img, "field 'closeFriendIconImg'", ImageView.class);
    target.closeFriendWordTv = Utils.findRequiredViewAsType(source, R.id.close_friend_word_tv, "field 'closeFriendWordTv'", TextView.class);
    target.closeFriendStatusImg = Utils.findRequiredViewAsType(source, R.id.close_friend_status_img, "field 'closeFriendStatusImg'", ImageView.class);
    // The container that showIntimacy empties and refills with one inflated TextView per rule
    // description.
    target.layoutTips = Utils.findRequiredViewAsType(source, R.id.layout_tips, "field 'layoutTips'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields are nulled, so a second call fails here with
    // IllegalStateException.
    IntimacyValueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, all 25 view fields are null. A presenter callback reaching showIntimacy after
    // unbind would then call methods on null views, so such callbacks must not arrive after this
    // point.
    target.otherAvatarImg = null;
    target.intimacyLevelImg = null;
    target.intimacyValueTv = null;
    target.myAvatarImg = null;
    target.voiceView = null;
    target.voiceIconImg = null;
    target.voiceWordTv = null;
    target.voiceStatusImg = null;
    target.picView = null;
    target.picIconImg = null;
    target.picWordTv = null;
    target.picStatusImg = null;
    target.videoView = null;
    target.videoIconImg = null;
    target.videoWordTv = null;
    target.videoStatusImg = null;
    target.goodFriendView = null;
    target.goodFriendIconImg = null;
    target.goodFriendWordTv = null;
    target.goodFriendStatusImg = null;
    target.closeFriendView = null;
    target.closeFriendIconImg = null;
    target.closeFriendWordTv = null;
    target.closeFriendStatusImg = null;
    target.layoutTips = null;
  }
}
