/*
 * Looks up the summon fragment's views by resource ID inside a root view and stores each one in a
 * field of that fragment, then clears those same fields on unbind. The constructor fills 26 fields
 * and remembers the fragment in target; unbind takes the fragment back, marks the binding cleared
 * and nulls the same 26 fields, so both lists must be changed together when a view is added or
 * removed. The constructor runs once, and unbind may be called at most once afterwards, since a
 * second call throws.
 */
package com.norviza.clubprogram.view.microphone.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.imadapter.easecallkit.R;

public class NewChatSummonFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; null is the only sign unbind uses to tell
   * that the bindings were already cleared.
   */
  private NewChatSummonFragment target;

  /**
   * Touches views, so it is marked to run on the main thread. Each lookup searches source's
   * hierarchy for the ID, checks the view against the given class and throws if it is absent or of
   * another type, so a failure partway leaves the earlier fields already set. The fields are
   * written directly from this class, so in the fragment they must not be private.
   */
  @UiThread
  public NewChatSummonFragment_ViewBinding(NewChatSummonFragment target, View source) {
    this.target = target;

    // The quoted text only labels the field in the exception message when the lookup fails; it
    // does not affect which view is found.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager2.class);
    target.callTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'callTitleTv'", TextView.class);
    target.callLineTv = Utils.findRequiredViewAsType(source, R.id.call_line_tv, "field 'callLineTv'", TextView.class);
    target.videoTitleTv = Utils.findRequiredViewAsType(source, R.id.video_title_tv, "field 'videoTitleTv'", TextView.class);
    target.videoLineTv = Utils.findRequiredViewAsType(source, R.id.video_line_tv, "field 'videoLineTv'", TextView.class);
    target.callLayout = Utils.findRequiredViewAsType(source, R.id.call_layout, "field 'callLayout'", LinearLayout.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", LinearLayout.class);
    target.layoutSummon = Utils.findRequiredViewAsType(source, R.id.layout_summon, "field 'layoutSummon'", CoordinatorLayout.class);
    // The field name and the layout ID differ here, which is allowed: only the ID must match the
    // layout, and the field name must match the fragment.
    target.topicRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'topicRecyclerView'", RecyclerView.class);
    target.tvSummonContent = Utils.findRequiredViewAsType(source, R.id.tv_summon_content, "field 'tvSummonContent'", TextView.class);
    target.tvSummonDetail = Utils.findRequiredViewAsType(source, R.id.tv_summon_detail, "field 'tvSummonDetail'", TextView.class);
    target.tvSummonTimeTip = Utils.findRequiredViewAsType(source, R.id.tv_summon_time_tip, "field 'tvSummonTimeTip'", TextView.class);
    target.layoutSummonGoing = Utils.findRequiredViewAsType(source, R.id.layout_summon_going, "field 'layoutSummonGoing'", RelativeLayout.class);
    target.tvGirlCount = Utils.findRequiredViewAsType(source, R.id.tv_girl_count, "field 'tvGirlCount'", TextView.class);
    target.ivSummonAnimation = Utils.findRequiredViewAsType(source, R.id.iv_summon_animation, "field 'ivSummonAnimation'", LottieAnimationView.class);
    target.layoutSummonGirlMessage = Utils.findRequiredViewAsType(source, R.id.layout_summon_girl_message, "field 'layoutSummonGirlMessage'", RelativeLayout.class);
    target.imgMinifyCalling = Utils.findRequiredViewAsType(source, R.id.img_minify_calling, "field 'imgMinifyCalling'", ImageView.class);
    target.animMiniWordCalling = Utils.findRequiredViewAsType(source, R.id.anim_mini_word_calling, "field 'animMiniWordCalling'", LottieAnimationView.class);
    target.tvPubContent = Utils.findRequiredViewAsType(source, R.id.tv_pub_content, "field 'tvPubContent'", TextView.class);
    target.tvPubDetail = Utils.findRequiredViewAsType(source, R.id.tv_pub_detail, "field 'tvPubDetail'", TextView.class);
    target.tvGirlPubCount = Utils.findRequiredViewAsType(source, R.id.tv_girl_pub_count, "field 'tvGirlPubCount'", TextView.class);
    target.animPubSmall = Utils.findRequiredViewAsType(source, R.id.anim_pub_small, "field 'animPubSmall'", LottieAnimationView.class);
    target.animPubBig = Utils.findRequiredViewAsType(source, R.id.anim_pub_big, "field 'animPubBig'", LottieAnimationView.class);
    target.viewPubGoingBig = Utils.findRequiredViewAsType(source, R.id.view_pub_going_big, "field 'viewPubGoingBig'", RelativeLayout.class);
    target.layoutPubGirlMessage = Utils.findRequiredViewAsType(source, R.id.layout_pub_girl_message, "field 'layoutPubGirlMessage'", RelativeLayout.class);
    target.imgMinifyPub = Utils.findRequiredViewAsType(source, R.id.img_minify_pub, "field 'imgMinifyPub'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewChatSummonFragment target = this.target;
    // Because target is copied to a local and then nulled before any field is cleared, a repeated
    // call finds null here and throws instead of silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every reference lets the fragment outlive its view hierarchy without keeping those
    // views alive; any code in the fragment that reads these fields afterwards gets null.
    target.viewpager = null;
    target.callTitleTv = null;
    target.callLineTv = null;
    target.videoTitleTv = null;
    target.videoLineTv = null;
    target.callLayout = null;
    target.videoLayout = null;
    target.layoutSummon = null;
    target.topicRecyclerView = null;
    target.tvSummonContent = null;
    target.tvSummonDetail = null;
    target.tvSummonTimeTip = null;
    target.layoutSummonGoing = null;
    target.tvGirlCount = null;
    target.ivSummonAnimation = null;
    target.layoutSummonGirlMessage = null;
    target.imgMinifyCalling = null;
    target.animMiniWordCalling = null;
    target.tvPubContent = null;
    target.tvPubDetail = null;
    target.tvGirlPubCount = null;
    target.animPubSmall = null;
    target.animPubBig = null;
    target.viewPubGoingBig = null;
    target.layoutPubGirlMessage = null;
    target.imgMinifyPub = null;
  }
}
