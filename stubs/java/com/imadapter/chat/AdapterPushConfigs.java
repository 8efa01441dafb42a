// Stands in for the chat SDK (Hyphenate/Easemob, not served by Maven Central): the push settings of a user (EMPushConfigs).
package com.imadapter.chat;

public class AdapterPushConfigs {
    private final boolean noDisturbOn;

    AdapterPushConfigs(boolean noDisturbOn) {
        this.noDisturbOn = noDisturbOn;
    }

    public boolean isNoDisturbOn() {
        return noDisturbOn;
    }
}
