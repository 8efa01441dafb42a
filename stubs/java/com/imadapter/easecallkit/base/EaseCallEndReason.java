// Stands in for the chat SDK's call kit (EaseCallKit, not served by Maven Central): why a call ended (EaseCallEndReason).
package com.imadapter.easecallkit.base;

public enum EaseCallEndReason {
    EaseCallEndReasonHangup
}
