/*
 * Binds the order fragment's views by resource ID from a root view into fields of that fragment
 * and releases them on unbind. The constructor stores the fragment in target and fills 43 fields;
 * unbind reads target back, sets it to null and nulls the same 43 fields, so any view added to or
 * removed from one list has to be mirrored in the other. The expected order is one construction
 * followed by at most one unbind; calling unbind again throws IllegalStateException.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.imadapter.easecallkit.R;
import com.norviza.clubprogram.widget.RoundImageView;

public class OrderFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind treats null as proof that clearing
   * already happened.
   */
  private OrderFragment target;

  /**
   * Marked for the main thread because it reads the view hierarchy. Each call finds the view with
   * the given ID under source, verifies it is an instance of the named class and throws if not
   * found or mismatched; lookups run top to bottom, so an exception partway leaves earlier fields
   * assigned and later ones untouched. Fields are set by direct assignment, so they must be
   * visible from this class in the fragment.
   */
  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    // The quoted string appears only in the exception message if this view cannot be found or
    // cast; it plays no part in the lookup itself.
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
    target.layoutOrder = Utils.findRequiredViewAsType(source, R.id.layout_order, "field 'layoutOrder'", FrameLayout.class);
    target.tvTodayIncome = Utils.findRequiredViewAsType(source, R.id.tv_today_income, "field 'tvTodayIncome'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvBigContent = Utils.findRequiredViewAsType(source, R.id.tv_big_content, "field 'tvBigContent'", TextView.class);
    target.tvSubContent = Utils.findRequiredViewAsType(source, R.id.tv_sub_content, "field 'tvSubContent'", TextView.class);
    target.tvReplayLeft = Utils.findRequiredViewAsType(source, R.id.tv_replay_left, "field 'tvReplayLeft'", TextView.class);
    target.tvReplayRight = Utils.findRequiredViewAsType(source, R.id.tv_replay_right, "field 'tvReplayRight'", TextView.class);
    target.layoutVoiceAuth = Utils.findRequiredViewAsType(source, R.id.layout_voice_auth, "field 'layoutVoiceAuth'", LinearLayout.class);
    target.layoutCallStatus = Utils.findRequiredViewAsType(source, R.id.layout_call_status, "field 'layoutCallStatus'", LinearLayout.class);
    target.callSwitch = Utils.findRequiredViewAsType(source, R.id.call_switch, "field 'callSwitch'", ImageView.class);
    // The layout element with this ID must be a RoundImageView or a subclass of it, otherwise the
    // type check throws when the fragment binds.
    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatarImg'", RoundImageView.class);
    target.callSwitchTipTv = Utils.findRequiredViewAsType(source, R.id.tv_call_switch_tip, "field 'callSwitchTipTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.vipLevelImg = Utils.findRequiredViewAsType(source, R.id.vip_level_img, "field 'vipLevelImg'", ImageView.class);
    target.callTalentImg = Utils.findRequiredViewAsType(source, R.id.call_talent_img, "field 'callTalentImg'", ImageView.class);
    target.callProcess = Utils.findRequiredViewAsType(source, R.id.call_process, "field 'callProcess'", ProgressBar.class);
    target.maxCallMinutesTv = Utils.findRequiredViewAsType(source, R.id.tv_max_call_minutes, "field 'maxCallMinutesTv'", TextView.class);
    target.callTimeTipTv = Utils.findRequiredViewAsType(source, R.id.tv_call_time_tip, "field 'callTimeTipTv'", TextView.class);
    target.callDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_call_duration, "field 'callDurationTv'", TextView.class);
    // Field name and layout ID are independent: here the field differs from its ID, and renaming
    // the field only requires the same change in the fragment, while the ID must match the layout
    // as written.
    target.voiceControlImg = Utils.findRequiredViewAsType(source, R.id.voice_test_img, "field 'voiceControlImg'", ImageView.class);
    target.playVoiceLayout = Utils.findRequiredViewAsType(source, R.id.play_voice_layout, "field 'playVoiceLayout'", FrameLayout.class);
    target.playVoiceAnim = Utils.findRequiredViewAsType(source, R.id.play_voice_anim, "field 'playVoiceAnim'", LottieAnimationView.class);
    target.voiceActionTv = Utils.findRequiredViewAsType(source, R.id.voice_action_tv, "field 'voiceActionTv'", TextView.class);
    target.voiceFailedReason = Utils.findRequiredViewAsType(source, R.id.voice_failed_reason, "field 'voiceFailedReason'", TextView.class);
    target.voiceAuthTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_voice_auth_title, "field 'voiceAuthTitleTv'", TextView.class);
    target.voiceAuthContentTv = Utils.findRequiredViewAsType(source, R.id.tv_voice_auth_content, "field 'voiceAuthContentTv'", TextView.class);
    // The ID is looked up exactly as spelled here, so a layout ID changed to any other spelling
    // would make this required lookup throw.
    target.editProfileTv = Utils.findRequiredViewAsType(source, R.id.tv_edit_porfile, "field 'editProfileTv'", TextView.class);
    target.callHelpImg = Utils.findRequiredViewAsType(source, R.id.call_help_img, "field 'callHelpImg'", ImageView.class);
    target.callHelpAgainImg = Utils.findRequiredViewAsType(source, R.id.call_help_again_img, "field 'callHelpAgainImg'", ImageView.class);
    target.wordOrderHelpImg = Utils.findRequiredViewAsType(source, R.id.word_order_help_img, "field 'wordOrderHelpImg'", ImageView.class);
    target.myIncomeLayout = Utils.findRequiredViewAsType(source, R.id.my_income_layout, "field 'myIncomeLayout'", FrameLayout.class);
    target.viewStarRank = Utils.findRequiredViewAsType(source, R.id.view_star_rank, "field 'viewStarRank'", FrameLayout.class);
    target.viewGirlPlayWay = Utils.findRequiredViewAsType(source, R.id.view_girl_play_way, "field 'viewGirlPlayWay'", FrameLayout.class);
    target.upTaskView = Utils.findRequiredViewAsType(source, R.id.view_up_task, "field 'upTaskView'", FrameLayout.class);
    target.toGetLevelTwoImg = Utils.findRequiredViewAsType(source, R.id.to_get_level_two_img, "field 'toGetLevelTwoImg'", ImageView.class);
    target.usingLevelTwoView = Utils.findRequiredViewAsType(source, R.id.using_level_two_view, "field 'usingLevelTwoView'", FrameLayout.class);
    // This field and the one bound a few lines below use different spellings while both IDs use
    // the same spelling; each field must match its declaration in the fragment exactly.
    target.levelTowCountDownTv = Utils.findRequiredViewAsType(source, R.id.level_tow_count_down_tv, "field 'levelTowCountDownTv'", TextView.class);
    target.toGetLevelTwoNoVoiceImg = Utils.findRequiredViewAsType(source, R.id.to_get_level_two_no_voice_img, "field 'toGetLevelTwoNoVoiceImg'", ImageView.class);
    target.usingLevelTwoNoVoiceView = Utils.findRequiredViewAsType(source, R.id.using_level_two_no_voice_view, "field 'usingLevelTwoNoVoiceView'", FrameLayout.class);
    target.levelTwoNoVoiceCountDownTv = Utils.findRequiredViewAsType(source, R.id.level_tow_no_voice_count_down_tv, "field 'levelTwoNoVoiceCountDownTv'", TextView.class);
    target.orderLevelStatusImg = Utils.findRequiredViewAsType(source, R.id.order_level_status_img, "field 'orderLevelStatusImg'", ImageView.class);
    target.orderLevelLayout = Utils.findRequiredViewAsType(source, R.id.order_level_layout, "field 'orderLevelLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // target is copied to a local and nulled before clearing, so a second call reaches this check
    // with null and throws rather than repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each reference is dropped so the view hierarchy can be collected while the fragment object
    // lives on; after this, fragment code that reads any of these fields sees null.
    target.layoutTitle = null;
    target.layoutOrder = null;
    target.tvTodayIncome = null;
    target.tvOrderNum = null;
    target.tvBigContent = null;
    target.tvSubContent = null;
    target.tvReplayLeft = null;
    target.tvReplayRight = null;
    target.layoutVoiceAuth = null;
    target.layoutCallStatus = null;
    target.callSwitch = null;
    target.avatarImg = null;
    target.callSwitchTipTv = null;
    target.nameTv = null;
    target.vipLevelImg = null;
    target.callTalentImg = null;
    target.callProcess = null;
    target.maxCallMinutesTv = null;
    target.callTimeTipTv = null;
    target.callDurationTv = null;
    target.voiceControlImg = null;
    target.playVoiceLayout = null;
    target.playVoiceAnim = null;
    target.voiceActionTv = null;
    target.voiceFailedReason = null;
    target.voiceAuthTitleTv = null;
    target.voiceAuthContentTv = null;
    target.editProfileTv = null;
    target.callHelpImg = null;
    target.callHelpAgainImg = null;
    target.wordOrderHelpImg = null;
    target.myIncomeLayout = null;
    target.viewStarRank = null;
    target.viewGirlPlayWay = null;
    target.upTaskView = null;
    target.toGetLevelTwoImg = null;
    target.usingLevelTwoView = null;
    target.levelTowCountDownTv = null;
    target.toGetLevelTwoNoVoiceImg = null;
    target.usingLevelTwoNoVoiceView = null;
    target.levelTwoNoVoiceCountDownTv = null;
    target.orderLevelStatusImg = null;
    target.orderLevelLayout = null;
  }
}
