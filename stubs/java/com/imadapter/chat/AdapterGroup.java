// Stands in for the chat SDK (Hyphenate/Easemob, not served by Maven Central): a chat group (EMGroup).
package com.imadapter.chat;

/** A group the logged-in user belongs to. */
public class AdapterGroup {
    private final String groupId;

    AdapterGroup(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
