/*
 * Binds seven views of a public chat screen into a PubChatFragment and nulls them again on unbind,
 * with no click handling. Five of its ids (svgaImageView, layout_chat_gift_animation,
 * iv_chat_gift, gift_num_animation, layout_warn) are also bound by the EaseChatFragment binding,
 * with the same view classes.
 */
package com.norviza.clubprogram.view.club.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.imadapter.easeui.R;
import com.opensource.svgaplayer.SVGAImageView;

public class PubChatFragment_ViewBinding implements Unbinder {
    private PubChatFragment target;

    /**
     * Any missing id or mismatched view class makes the lookup throw IllegalStateException, so
     * construction succeeds only when the inflated layout contains all seven.
     */
    @UiThread
    public PubChatFragment_ViewBinding(PubChatFragment target, View source) {
        this.target = target;

        target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.svgaImageView, "field 'svgaImageView'", SVGAImageView.class);
        target.layoutChatGiftAnimation = Utils.findRequiredViewAsType(source, R.id.layout_chat_gift_animation, "field 'layoutChatGiftAnimation'", RelativeLayout.class);
        target.ivChatGift = Utils.findRequiredViewAsType(source, R.id.iv_chat_gift, "field 'ivChatGift'", ImageView.class);
        target.giftNumAnimation = Utils.findRequiredViewAsType(source, R.id.gift_num_animation, "field 'giftNumAnimation'", SVGAImageView.class);
        target.layoutWarn = Utils.findRequiredViewAsType(source, R.id.layout_warn, "field 'layoutWarn'", ImageView.class);
        target.tvChatCount = Utils.findRequiredViewAsType(source, R.id.tv_chat_count, "field 'tvChatCount'", TextView.class);
        target.imgOpenStatus = Utils.findRequiredViewAsType(source, R.id.img_open_status, "field 'imgOpenStatus'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PubChatFragment target = this.target;
        // Only the first unbind passes; it clears target before nulling the fields, so a repeat
        // call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.svgaImageView = null;
        target.layoutChatGiftAnimation = null;
        target.ivChatGift = null;
        target.giftNumAnimation = null;
        target.layoutWarn = null;
        target.tvChatCount = null;
        target.imgOpenStatus = null;
    }
}
