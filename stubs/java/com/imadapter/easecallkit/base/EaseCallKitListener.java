// Stands in for the chat SDK's call kit (EaseCallKit, not served by Maven Central): its listener (EaseCallKitListener).
package com.imadapter.easecallkit.base;

import com.imadapter.easecallkit.EaseCallKit;

import java.util.Map;

/** Told how a call ended (and of RTC errors) by the call screen. */
public interface EaseCallKitListener {

    /**
     * callTime: the talk time in ms; isIncoming: this side was called; peer: the other side's chat
     * id; ext: the call's extras; elapsed: ms since the call screen started the call.
     */
    void onEndCallWithReason(EaseCallType callType, String channelName, EaseCallEndReason reason, long callTime,
                             boolean isIncoming, String peer, Map<String, Object> ext, long elapsed);

    void onCallError(EaseCallKit.EaseCallError type, int errorCode, String description);
}
