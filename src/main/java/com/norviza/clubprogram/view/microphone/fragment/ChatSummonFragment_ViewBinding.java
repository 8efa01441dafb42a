/*
 * Connects the views of the summon chat fragment's layout to that fragment's fields, and later
 * clears them. The constructor looks up each view by id inside source and assigns it, typed, to
 * the matching field of target. unbind then nulls those same fields and forgets target. The two
 * must run in that order, once each: the constructor while the view hierarchy exists, and unbind
 * when it goes away. A second unbind throws.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.norviza.clubprogram.R;

/**
 * Created with the fragment and its inflated root view; as the Unbinder, it is what later detaches
 * the fields from that view.
 */
public class ChatSummonFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. It is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private ChatSummonFragment target;

  /**
   * Must run on the UI thread. Each lookup searches source for the id and casts the view to the
   * given class. A missing id or a view of another type makes ButterKnife throw, naming the field
   * from the quoted description, so the layout and these types must change together.
   */
  @UiThread
  public ChatSummonFragment_ViewBinding(ChatSummonFragment target, View source) {
    this.target = target;

    target.ivIntroduction = Utils.findRequiredViewAsType(source, R.id.iv_introduction, "field 'ivIntroduction'", ImageView.class);
    // title is bound as a FrameLayout, so the layout's title element must be a FrameLayout or a
    // subclass, not a text view.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", FrameLayout.class);
    target.avatar1 = Utils.findRequiredViewAsType(source, R.id.avatar1, "field 'avatar1'", ImageView.class);
    target.avatar2 = Utils.findRequiredViewAsType(source, R.id.avatar2, "field 'avatar2'", ImageView.class);
    target.avatar3 = Utils.findRequiredViewAsType(source, R.id.avatar3, "field 'avatar3'", ImageView.class);
    target.avatar4 = Utils.findRequiredViewAsType(source, R.id.avatar4, "field 'avatar4'", ImageView.class);
    target.avatar5 = Utils.findRequiredViewAsType(source, R.id.avatar5, "field 'avatar5'", ImageView.class);
    target.tvSummonContent = Utils.findRequiredViewAsType(source, R.id.tv_summon_content, "field 'tvSummonContent'", TextView.class);
    target.tvSummonDetail = Utils.findRequiredViewAsType(source, R.id.tv_summon_detail, "field 'tvSummonDetail'", TextView.class);
    target.layoutSummonGoing = Utils.findRequiredViewAsType(source, R.id.layout_summon_going, "field 'layoutSummonGoing'", RelativeLayout.class);
    target.layoutSummon = Utils.findRequiredViewAsType(source, R.id.layout_summon, "field 'layoutSummon'", FrameLayout.class);
    target.tvGirlCount = Utils.findRequiredViewAsType(source, R.id.tv_girl_count, "field 'tvGirlCount'", TextView.class);
    // The animation element must be a LottieAnimationView in the layout for this cast to succeed.
    target.ivSummonAnimation = Utils.findRequiredViewAsType(source, R.id.iv_summon_animation, "field 'ivSummonAnimation'", LottieAnimationView.class);
    target.ivCard1 = Utils.findRequiredViewAsType(source, R.id.iv_card1, "field 'ivCard1'", ImageView.class);
    target.ivCard2 = Utils.findRequiredViewAsType(source, R.id.iv_card2, "field 'ivCard2'", ImageView.class);
    target.ivCard3 = Utils.findRequiredViewAsType(source, R.id.iv_card3, "field 'ivCard3'", ImageView.class);
    target.ivCard4 = Utils.findRequiredViewAsType(source, R.id.iv_card4, "field 'ivCard4'", ImageView.class);
    target.ivCard5 = Utils.findRequiredViewAsType(source, R.id.iv_card5, "field 'ivCard5'", ImageView.class);
    target.ivCard6 = Utils.findRequiredViewAsType(source, R.id.iv_card6, "field 'ivCard6'", ImageView.class);
    target.ivVoiceMatch = Utils.findRequiredViewAsType(source, R.id.iv_voice_match, "field 'ivVoiceMatch'", ImageView.class);
    target.layoutSummonGirlMessage = Utils.findRequiredViewAsType(source, R.id.layout_summon_girl_message, "field 'layoutSummonGirlMessage'", RelativeLayout.class);
    target.ivDealVoice = Utils.findRequiredViewAsType(source, R.id.iv_deal_voice, "field 'ivDealVoice'", ImageView.class);
    target.layoutDealVoice = Utils.findRequiredViewAsType(source, R.id.layout_deal_voice, "field 'layoutDealVoice'", LinearLayout.class);
    target.layoutSummonGirlVoice = Utils.findRequiredViewAsType(source, R.id.layout_summon_girl_voice, "field 'layoutSummonGirlVoice'", RelativeLayout.class);
    target.tvVoiceProgress = Utils.findRequiredViewAsType(source, R.id.tv_voice_progress, "field 'tvVoiceProgress'", TextView.class);
    target.tvCancelVoice = Utils.findRequiredViewAsType(source, R.id.tv_cancel_voice, "field 'tvCancelVoice'", TextView.class);
    target.tvContinueVoice = Utils.findRequiredViewAsType(source, R.id.tv_continue_voice, "field 'tvContinueVoice'", TextView.class);
    target.ivAvatarContainer = Utils.findRequiredViewAsType(source, R.id.iv_avatar_container, "field 'ivAvatarContainer'", ImageView.class);
  }

  /**
   * Detaches the fragment from its views so it holds no references into a view hierarchy that is
   * being torn down.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChatSummonFragment target = this.target;
    // Guards against a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so this binding can't be unbound twice even
    // though the local copy is still used below.
    this.target = null;

    // After this, fragment code that can run after unbind has to null-check these views.
    target.ivIntroduction = null;
    target.title = null;
    target.avatar1 = null;
    target.avatar2 = null;
    target.avatar3 = null;
    target.avatar4 = null;
    target.avatar5 = null;
    target.tvSummonContent = null;
    target.tvSummonDetail = null;
    target.layoutSummonGoing = null;
    target.layoutSummon = null;
    target.tvGirlCount = null;
    target.ivSummonAnimation = null;
    target.ivCard1 = null;
    target.ivCard2 = null;
    target.ivCard3 = null;
    target.ivCard4 = null;
    target.ivCard5 = null;
    target.ivCard6 = null;
    target.ivVoiceMatch = null;
    target.layoutSummonGirlMessage = null;
    target.ivDealVoice = null;
    target.layoutDealVoice = null;
    target.layoutSummonGirlVoice = null;
    target.tvVoiceProgress = null;
    target.tvCancelVoice = null;
    target.tvContinueVoice = null;
    target.ivAvatarContainer = null;
  }
}
