/*
 * Binds fifteen views of a chat screen into fields of an EaseChatFragment and clears them again,
 * following ButterKnife's Unbinder contract. The constructor fills the fields from the inflated
 * source hierarchy, and unbind nulls the same fields and may be called only once. No click
 * listeners are installed, so unbind has nothing to detach beyond the field references.
 */
package com.norviza.clubprogram.view.club.fragment;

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

import com.imadapter.easeui.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.norviza.clubprogram.widget.MultiSampleVideo;
import com.norviza.clubprogram.widget.RemovableView;

public class EaseChatFragment_ViewBinding implements Unbinder {
    private EaseChatFragment target;

    /**
     * Each lookup throws IllegalStateException if its id is missing from source or the view is not
     * of the requested class. The inflated layout must therefore contain all fifteen ids with
     * matching types, and a failure leaves the fields assigned before it still set.
     */
    @UiThread
    public EaseChatFragment_ViewBinding(EaseChatFragment target, View source) {
        this.target = target;

        // Ids are taken from the com.imadapter.easeui R class, the same one the other bindings in
        // this package use.
        target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.svgaImageView, "field 'svgaImageView'", SVGAImageView.class);
        target.cartoonImg = Utils.findRequiredViewAsType(source, R.id.cartoon_img, "field 'cartoonImg'", ImageView.class);
        target.layoutChatGiftAnimation = Utils.findRequiredViewAsType(source, R.id.layout_chat_gift_animation, "field 'layoutChatGiftAnimation'", RelativeLayout.class);
        target.ivChatGift = Utils.findRequiredViewAsType(source, R.id.iv_chat_gift, "field 'ivChatGift'", ImageView.class);
        target.giftNumAnimation = Utils.findRequiredViewAsType(source, R.id.gift_num_animation, "field 'giftNumAnimation'", SVGAImageView.class);
        target.layoutWarn = Utils.findRequiredViewAsType(source, R.id.layout_warn, "field 'layoutWarn'", ImageView.class);
        target.intimacyLevelImg = Utils.findRequiredViewAsType(source, R.id.intimacy_level_img, "field 'intimacyLevelImg'", ImageView.class);
        target.intimacyValueTv = Utils.findRequiredViewAsType(source, R.id.intimacy_value_tv, "field 'intimacyValueTv'", TextView.class);
        target.userVipView = Utils.findRequiredViewAsType(source, R.id.user_vip_view, "field 'userVipView'", FrameLayout.class);
        target.userCharmView = Utils.findRequiredViewAsType(source, R.id.user_charm_view, "field 'userCharmView'", FrameLayout.class);
        target.friendLevelImg = Utils.findRequiredViewAsType(source, R.id.friend_level_img, "field 'friendLevelImg'", ImageView.class);
        target.titleRightView = Utils.findRequiredViewAsType(source, R.id.titleRightView, "field 'titleRightView'", LinearLayout.class);
        target.floatVideoView = Utils.findRequiredViewAsType(source, R.id.fl_float_video_view, "field 'floatVideoView'", RemovableView.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", MultiSampleVideo.class);
        target.closeWindowImg = Utils.findRequiredViewAsType(source, R.id.close_window_img, "field 'closeWindowImg'", ImageView.class);
    }

    /**
     * Reads target into a local, clears the stored reference, then nulls every field it set, in
     * the same order as the constructor.
     */
    @Override
    @CallSuper
    public void unbind() {
        EaseChatFragment target = this.target;
        // Throws on a second call, since the first one left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.svgaImageView = null;
        target.cartoonImg = null;
        target.layoutChatGiftAnimation = null;
        target.ivChatGift = null;
        target.giftNumAnimation = null;
        target.layoutWarn = null;
        target.intimacyLevelImg = null;
        target.intimacyValueTv = null;
        target.userVipView = null;
        target.userCharmView = null;
        target.friendLevelImg = null;
        target.titleRightView = null;
        target.floatVideoView = null;
        target.videoPlayer = null;
        target.closeWindowImg = null;
    }
}
