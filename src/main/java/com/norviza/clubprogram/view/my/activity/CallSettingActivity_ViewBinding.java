package com.norviza.clubprogram.view.my.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of CallSettingActivity from a root view and clears them again in unbind. An
 * instance serves one bind and one unbind.
 */
public class CallSettingActivity_ViewBinding implements Unbinder {
    private CallSettingActivity target;
    private View voicePriceView;
    private View beautySettingView;
    private View videoPriceView;

    /**
     * Must run on the main thread. view is the root searched for every id.
     */
    @UiThread
    public CallSettingActivity_ViewBinding(CallSettingActivity callSettingActivity, View view) {
        this.target = callSettingActivity;
        callSettingActivity.switchCloseCall = Utils.findRequiredViewAsType(view, 2131297497, "field 'switchCloseCall'", ImageView.class);
        // findRequiredView throws when the id is absent from the root, and castView throws when
        // the view is not the requested type. So a layout that lacks or changes any of these views
        // fails at bind time rather than later at use.
        View view2 = Utils.findRequiredView(view, 2131297145, "field 'layoutVoicePrice' and method 'onClick'");
        callSettingActivity.layoutVoicePrice = Utils.castView(view2, 2131297145, "field 'layoutVoicePrice'", RelativeLayout.class);
        this.voicePriceView = view2;
        // All three clickable views forward to the same activity onClick, which has to tell them
        // apart by the view passed in. The debouncing listener drops clicks that arrive before it
        // re-enables itself.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                callSettingActivity.onClick(view);
            }
        });
        callSettingActivity.tvVoicePrice = Utils.findRequiredViewAsType(view, 2131298127, "field 'tvVoicePrice'", TextView.class);
        callSettingActivity.layout_call_close = Utils.findRequiredViewAsType(view, 2131296996, "field 'layout_call_close'", RelativeLayout.class);
        callSettingActivity.switchVoiceMatch = Utils.findRequiredViewAsType(view, 2131297509, "field 'switchVoiceMatch'", ImageView.class);
        callSettingActivity.layout_voice_match = Utils.findRequiredViewAsType(view, 2131297144, "field 'layout_voice_match'", RelativeLayout.class);
        callSettingActivity.tvChatCallStatus = Utils.findRequiredViewAsType(view, 2131297660, "field 'tvChatCallStatus'", TextView.class);
        callSettingActivity.tvSquareCallStatus = Utils.findRequiredViewAsType(view, 2131298042, "field 'tvSquareCallStatus'", TextView.class);
        View view3 = Utils.findRequiredView(view, 2131297623, "field 'beautySettingTv' and method 'onClick'");
        callSettingActivity.beautySettingTv = Utils.castView(view3, 2131297623, "field 'beautySettingTv'", TextView.class);
        this.beautySettingView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                callSettingActivity.onClick(view);

            }
        });
        callSettingActivity.videoChatStatusTv = Utils.findRequiredViewAsType(view, 2131298110, "field 'videoChatStatusTv'", TextView.class);
        callSettingActivity.videoChatSwitch = Utils.findRequiredViewAsType(view, 2131297507, "field 'videoChatSwitch'", ImageView.class);
        callSettingActivity.videoOrderStatusTv = Utils.findRequiredViewAsType(view, 2131298113, "field 'videoOrderStatusTv'", TextView.class);
        callSettingActivity.videoOrderSwitch = Utils.findRequiredViewAsType(view, 2131297508, "field 'videoOrderSwitch'", ImageView.class);
        callSettingActivity.videoAvatarStatusTv = Utils.findRequiredViewAsType(view, 2131298108, "field 'videoAvatarStatusTv'", TextView.class);
        callSettingActivity.videoAvatarSwitch = Utils.findRequiredViewAsType(view, 2131297506, "field 'videoAvatarSwitch'", ImageView.class);
        View view4 = Utils.findRequiredView(view, 2131297138, "field 'layoutVideoPrice' and method 'onClick'");
        callSettingActivity.layoutVideoPrice = Utils.castView(view4, 2131297138, "field 'layoutVideoPrice'", RelativeLayout.class);
        this.videoPriceView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                callSettingActivity.onClick(view);

            }
        });
        callSettingActivity.videoPriceTv = Utils.findRequiredViewAsType(view, 2131298114, "field 'videoPriceTv'", TextView.class);
        callSettingActivity.videoChatLayout = Utils.findRequiredViewAsType(view, 2131297133, "field 'videoChatLayout'", RelativeLayout.class);
        callSettingActivity.videoOrderLayout = Utils.findRequiredViewAsType(view, 2131297137, "field 'videoOrderLayout'", RelativeLayout.class);
        callSettingActivity.videoAvatarLayout = Utils.findRequiredViewAsType(view, 2131297132, "field 'videoAvatarLayout'", RelativeLayout.class);
        callSettingActivity.gameChatLayout = Utils.findRequiredViewAsType(view, 2131297041, "field 'gameChatLayout'", RelativeLayout.class);
        callSettingActivity.gameChatStatusTv = Utils.findRequiredViewAsType(view, 2131297766, "field 'gameChatStatusTv'", TextView.class);
        callSettingActivity.gameChatSwitch = Utils.findRequiredViewAsType(view, 2131297502, "field 'gameChatSwitch'", ImageView.class);
        callSettingActivity.gameMatchLayout = Utils.findRequiredViewAsType(view, 2131297042, "field 'gameMatchLayout'", RelativeLayout.class);
        callSettingActivity.gameMatchStatusTv = Utils.findRequiredViewAsType(view, 2131297770, "field 'gameMatchStatusTv'", TextView.class);
        callSettingActivity.gameMatchSwitch = Utils.findRequiredViewAsType(view, 2131297503, "field 'gameMatchSwitch'", ImageView.class);
    }

    /**
     * Overrides must call this super implementation, otherwise the fields and listeners stay in
     * place.
     */
    @Override
    @CallSuper
    public void unbind() {
        CallSettingActivity callSettingActivity = this.target;
        // A second call to unbind throws rather than doing nothing.
        if (callSettingActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared before the fields, so a second unbind call fails at the null check
            // above instead of running again on an already cleared activity.
            this.target = null;
            callSettingActivity.switchCloseCall = null;
            callSettingActivity.layoutVoicePrice = null;
            callSettingActivity.tvVoicePrice = null;
            callSettingActivity.layout_call_close = null;
            callSettingActivity.switchVoiceMatch = null;
            callSettingActivity.layout_voice_match = null;
            callSettingActivity.tvChatCallStatus = null;
            callSettingActivity.tvSquareCallStatus = null;
            callSettingActivity.beautySettingTv = null;
            callSettingActivity.videoChatStatusTv = null;
            callSettingActivity.videoChatSwitch = null;
            callSettingActivity.videoOrderStatusTv = null;
            callSettingActivity.videoOrderSwitch = null;
            callSettingActivity.videoAvatarStatusTv = null;
            callSettingActivity.videoAvatarSwitch = null;
            callSettingActivity.layoutVideoPrice = null;
            callSettingActivity.videoPriceTv = null;
            callSettingActivity.videoChatLayout = null;
            callSettingActivity.videoOrderLayout = null;
            callSettingActivity.videoAvatarLayout = null;
            callSettingActivity.gameChatLayout = null;
            callSettingActivity.gameChatStatusTv = null;
            callSettingActivity.gameChatSwitch = null;
            callSettingActivity.gameMatchLayout = null;
            callSettingActivity.gameMatchStatusTv = null;
            callSettingActivity.gameMatchSwitch = null;
            // The click views are kept in their own fields only so their listeners can be removed
            // here. Without this, the views would still hold listeners that reference the activity
            // after unbinding.
            this.voicePriceView.setOnClickListener(null);
            this.voicePriceView = null;
            this.beautySettingView.setOnClickListener(null);
            this.beautySettingView = null;
            this.videoPriceView.setOnClickListener(null);
            this.videoPriceView = null;
        }
    }
}
