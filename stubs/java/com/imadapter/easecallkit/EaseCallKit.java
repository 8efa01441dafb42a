// Stands in for the chat SDK's call kit (EaseCallKit, not served by Maven Central): a plain stand-in that opens the app's call screen.
package com.imadapter.easecallkit;

import android.content.Context;
import android.content.Intent;

import com.imadapter.chat.AdapterClient;
import com.imadapter.easecallkit.base.EaseCallKitConfig;
import com.imadapter.easecallkit.base.EaseCallType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts an outgoing call: the app's call screen {@code cls} is opened with the call in its extras
 * ({@link #EXTRA_TYPE} the {@link EaseCallType} code, {@link #EXTRA_USER}, {@link #EXTRA_EXT} a
 * HashMap or absent, {@link #EXTRA_CALL_SCENE}, {@link #EXTRA_FROM_TYPE},
 * {@link #EXTRA_FROM_DIALOG_PUSH}; a pub call carries {@link #EXTRA_CHANNEL} and
 * {@link #EXTRA_CHAT_ORDER_ID} instead of the scene); that screen does the media part.
 */
public class EaseCallKit {
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_USER = "username";
    public static final String EXTRA_EXT = "ext";
    public static final String EXTRA_CALL_SCENE = "callScene";
    public static final String EXTRA_FROM_TYPE = "fromType";
    public static final String EXTRA_FROM_DIALOG_PUSH = "fromDialogPush";
    public static final String EXTRA_CHANNEL = "channelName";
    public static final String EXTRA_CHAT_ORDER_ID = "chatOrderId";

    public enum EaseCallError {
        RTC_ERROR
    }

    private static final EaseCallKit INSTANCE = new EaseCallKit();

    private EaseCallKit() {
    }

    public static EaseCallKit getInstance() {
        return INSTANCE;
    }

    public void startSingleCall(EaseCallType type, String user, Map<String, Object> ext, Class<?> cls,
                                int callScene, int fromType) {
        startSingleCall(type, user, ext, cls, callScene, fromType, false);
    }

    public void startSingleCall(EaseCallType type, String user, Map<String, Object> ext, Class<?> cls,
                                int callScene, int fromType, boolean fromDialogPush) {
        Context context = AdapterClient.getInstance().getContext();
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TYPE, type.code);
        intent.putExtra(EXTRA_USER, user);
        if (ext != null) {
            intent.putExtra(EXTRA_EXT, (Serializable) new HashMap<>(ext));
        }
        intent.putExtra(EXTRA_CALL_SCENE, callScene);
        intent.putExtra(EXTRA_FROM_TYPE, fromType);
        intent.putExtra(EXTRA_FROM_DIALOG_PUSH, fromDialogPush);
        context.startActivity(intent);
    }

    /** A voice call to a pub user, in the channel of the pub account, for a chat order. */
    public void startPubSingleCall(String user, String channelName, Class<?> cls, long chatOrderId) {
        Context context = AdapterClient.getInstance().getContext();
        Intent intent = new Intent(context, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TYPE, EaseCallType.SINGLE_VOICE_CALL.code);
        intent.putExtra(EXTRA_USER, user);
        intent.putExtra(EXTRA_CHANNEL, channelName);
        intent.putExtra(EXTRA_CHAT_ORDER_ID, chatOrderId);
        context.startActivity(intent);
    }

    private final EaseCallKitConfig config = new EaseCallKitConfig("club-rtc-stand-in");

    /** The kit's configuration: the RTC app id calls run under (one of the stand-in RTC's). */
    public EaseCallKitConfig getCallKitConfig() {
        return config;
    }

    public void startVideoCall(String user, Map<String, Object> ext, Class<?> cls, int callScene, int fromType) {
        startSingleCall(EaseCallType.SINGLE_VIDEO_CALL, user, ext, cls, callScene, fromType, false);
    }
}
