// Stands in for the chat SDK (Hyphenate/Easemob, not served by Maven Central): its group manager (EMGroupManager).
package com.imadapter.chat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The groups of the logged-in user as last loaded from the in-process server. */
public class AdapterGroupManager {
    private final AdapterClient client;
    private final Map<String, AdapterGroup> groups = new ConcurrentHashMap<>();

    AdapterGroupManager(AdapterClient client) {
        this.client = client;
    }

    /** Loads the groups the logged-in user is a member of. */
    public void loadAllGroups() {
        groups.clear();
        for (String groupId : AdapterServer.getInstance().groupsOf(client.getCurrentUser())) {
            groups.put(groupId, new AdapterGroup(groupId));
        }
    }

    /** A loaded group, or null. */
    public AdapterGroup getGroup(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }
}
