// Stands in for the chat SDK's call kit (EaseCallKit, not served by Maven Central): the kinds of call (EaseCallType).
package com.imadapter.easecallkit.base;

public enum EaseCallType {
    SINGLE_VOICE_CALL(0),
    SINGLE_VIDEO_CALL(1),
    GAME_CHAT_CALL(2),
    GAME_MATCH_CALL(3);

    public final int code;

    EaseCallType(int code) {
        this.code = code;
    }
}
