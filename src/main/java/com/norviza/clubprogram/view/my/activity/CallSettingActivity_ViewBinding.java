/*
 * Fills the view fields of a call-settings activity from a root view, one resource id per field,
 * and sends clicks on three of those views (the voice price layout, the beauty setting text and
 * the video price layout) to the activity's single onClick. The constructor does every lookup and
 * listener hookup in one pass. unbind reverses it by nulling each field and detaching the three
 * listeners. unbind may succeed only once per binding instance, because the target reference it
 * clears is also its cleared-state flag.
 */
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
import com.norviza.clubprogram.R;

public class CallSettingActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind. A null value here means the bindings are already cleared,
     * and unbind checks exactly that.
     */
    private CallSettingActivity target;
    /**
     * The three clickable views are kept as plain View references so unbind can remove the
     * listeners it set, whatever type the activity field was cast to.
     */
    private View voicePriceView;
    private View beautySettingView;
    private View videoPriceView;

    /**
     * Must run on the main thread. Each required lookup raises an error if the id is absent from
     * the view tree or the view has the wrong type. The quoted description only names the field
     * and method in that error message.
     */
    @UiThread
    public CallSettingActivity_ViewBinding(CallSettingActivity callSettingActivity, View view) {
        this.target = callSettingActivity;
        callSettingActivity.switchCloseCall = Utils.findRequiredViewAsType(view, R.id.switch_close_call, "field 'switchCloseCall'", ImageView.class);
        // Looked up and cast in two steps because this one view both fills a field and receives a
        // click listener; the uncast view is kept for unbind.
        View view2 = Utils.findRequiredView(view, R.id.layout_voice_price, "field 'layoutVoicePrice' and method 'onClick'");
        callSettingActivity.layoutVoicePrice = Utils.castView(view2, R.id.layout_voice_price, "field 'layoutVoicePrice'", RelativeLayout.class);
        this.voicePriceView = view2;
        // A debouncing listener filters rapid repeat clicks, so a double tap on the price row does
        // not open two price screens.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All three clickable views forward to the same activity onClick, so the activity
                // must tell them apart by view id.
                callSettingActivity.onClick(view);
            }
        });
        callSettingActivity.tvVoicePrice = Utils.findRequiredViewAsType(view, R.id.tv_voice_price, "field 'tvVoicePrice'", TextView.class);
        // Field names with underscores are assigned exactly as the activity declares them;
        // renaming one requires the same change here and in unbind.
        callSettingActivity.layout_call_close = Utils.findRequiredViewAsType(view, R.id.layout_call_close, "field 'layout_call_close'", RelativeLayout.class);
        callSettingActivity.switchVoiceMatch = Utils.findRequiredViewAsType(view, R.id.switch_voice_match, "field 'switchVoiceMatch'", ImageView.class);
        callSettingActivity.layout_voice_match = Utils.findRequiredViewAsType(view, R.id.layout_voice_match, "field 'layout_voice_match'", RelativeLayout.class);
        callSettingActivity.tvChatCallStatus = Utils.findRequiredViewAsType(view, R.id.tv_chat_call_status, "field 'tvChatCallStatus'", TextView.class);
        callSettingActivity.tvSquareCallStatus = Utils.findRequiredViewAsType(view, R.id.tv_square_call_status, "field 'tvSquareCallStatus'", TextView.class);
        // The beauty setting text is both a bound field and a click source, like the voice price
        // layout.
        View view3 = Utils.findRequiredView(view, R.id.tv_beauty_setting, "field 'beautySettingTv' and method 'onClick'");
        callSettingActivity.beautySettingTv = Utils.castView(view3, R.id.tv_beauty_setting, "field 'beautySettingTv'", TextView.class);
        this.beautySettingView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                callSettingActivity.onClick(view);

            }
        });
        callSettingActivity.videoChatStatusTv = Utils.findRequiredViewAsType(view, R.id.video_chat_status_tv, "field 'videoChatStatusTv'", TextView.class);
        callSettingActivity.videoChatSwitch = Utils.findRequiredViewAsType(view, R.id.video_chat_switch, "field 'videoChatSwitch'", ImageView.class);
        callSettingActivity.videoOrderStatusTv = Utils.findRequiredViewAsType(view, R.id.video_order_status_tv, "field 'videoOrderStatusTv'", TextView.class);
        callSettingActivity.videoOrderSwitch = Utils.findRequiredViewAsType(view, R.id.video_order_switch, "field 'videoOrderSwitch'", ImageView.class);
        callSettingActivity.videoAvatarStatusTv = Utils.findRequiredViewAsType(view, R.id.video_avatar_status_tv, "field 'videoAvatarStatusTv'", TextView.class);
        callSettingActivity.videoAvatarSwitch = Utils.findRequiredViewAsType(view, R.id.video_avatar_switch, "field 'videoAvatarSwitch'", ImageView.class);
        // The video price layout is the third click source; its listener and kept reference follow
        // the same pattern as the other two.
        View view4 = Utils.findRequiredView(view, R.id.layout_video_price, "field 'layoutVideoPrice' and method 'onClick'");
        callSettingActivity.layoutVideoPrice = Utils.castView(view4, R.id.layout_video_price, "field 'layoutVideoPrice'", RelativeLayout.class);
        this.videoPriceView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                callSettingActivity.onClick(view);

            }
        });
        callSettingActivity.videoPriceTv = Utils.findRequiredViewAsType(view, R.id.video_price_tv, "field 'videoPriceTv'", TextView.class);
        callSettingActivity.videoChatLayout = Utils.findRequiredViewAsType(view, R.id.video_chat_layout, "field 'videoChatLayout'", RelativeLayout.class);
        callSettingActivity.videoOrderLayout = Utils.findRequiredViewAsType(view, R.id.video_order_layout, "field 'videoOrderLayout'", RelativeLayout.class);
        callSettingActivity.videoAvatarLayout = Utils.findRequiredViewAsType(view, R.id.video_avatar_layout, "field 'videoAvatarLayout'", RelativeLayout.class);
        callSettingActivity.gameChatLayout = Utils.findRequiredViewAsType(view, R.id.game_chat_layout, "field 'gameChatLayout'", RelativeLayout.class);
        callSettingActivity.gameChatStatusTv = Utils.findRequiredViewAsType(view, R.id.game_chat_status_tv, "field 'gameChatStatusTv'", TextView.class);
        callSettingActivity.gameChatSwitch = Utils.findRequiredViewAsType(view, R.id.game_chat_switch, "field 'gameChatSwitch'", ImageView.class);
        callSettingActivity.gameMatchLayout = Utils.findRequiredViewAsType(view, R.id.game_match_layout, "field 'gameMatchLayout'", RelativeLayout.class);
        callSettingActivity.gameMatchStatusTv = Utils.findRequiredViewAsType(view, R.id.game_match_status_tv, "field 'gameMatchStatusTv'", TextView.class);
        callSettingActivity.gameMatchSwitch = Utils.findRequiredViewAsType(view, R.id.game_match_switch, "field 'gameMatchSwitch'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CallSettingActivity callSettingActivity = this.target;
        if (callSettingActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes any later call fail fast, even if a step below throws.
            this.target = null;
            // Nulling each field drops the activity's references to the views, so no view is used
            // through these fields after unbind.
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
            // Removing the listener breaks the link from the view back to the activity through the
            // anonymous listener; the kept reference is then dropped as well.
            this.voicePriceView.setOnClickListener(null);
            this.voicePriceView = null;
            this.beautySettingView.setOnClickListener(null);
            this.beautySettingView = null;
            this.videoPriceView.setOnClickListener(null);
            this.videoPriceView = null;
        }
    }
}
