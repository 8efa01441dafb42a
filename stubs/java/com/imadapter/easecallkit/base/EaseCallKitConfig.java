// Stands in for the chat SDK's call kit (EaseCallKit, not served by Maven Central): its configuration (EaseCallKitConfig).
package com.imadapter.easecallkit.base;

public class EaseCallKitConfig {
    private String agoraAppId;

    public EaseCallKitConfig() {
    }

    public EaseCallKitConfig(String agoraAppId) {
        this.agoraAppId = agoraAppId;
    }

    public String getAgoraAppId() {
        return agoraAppId;
    }
}
