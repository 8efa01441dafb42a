// Stands in for the chat SDK (Hyphenate/Easemob, not served by Maven Central): its push manager (EMPushManager).
package com.imadapter.chat;

import com.imadapter.exceptions.AdapterException;

import java.util.List;

/**
 * The logged-in user's push settings, kept by the in-process server: no-disturb (no offline
 * pushes at all) and the groups whose messages are not pushed.
 */
public class AdapterPushManager {

    public interface PushConfigCallback {
        void isNoDisturbOn(boolean isOn);
    }

    private final AdapterClient client;
    private volatile AdapterPushConfigs pushConfigs;

    AdapterPushManager(AdapterClient client) {
        this.client = client;
    }

    public void getPushConfig(PushConfigCallback callback) {
        callback.isNoDisturbOn(AdapterServer.getInstance().isNoDisturb(client.getCurrentUser()));
    }

    public void enableNoDisturbOn(PushConfigCallback callback) {
        setNoDisturb(true);
        getPushConfig(callback);
    }

    public void disableNoDisturbOn(PushConfigCallback callback) {
        setNoDisturb(false);
        getPushConfig(callback);
    }

    /** The settings as last fetched, or null before the first fetch. */
    public AdapterPushConfigs getPushConfigs() {
        return pushConfigs;
    }

    public AdapterPushConfigs getPushConfigsFromServer() throws AdapterException {
        // This throws only when no user is logged in; the SDK's call goes over the network and
        // also throws when the server cannot be reached.
        pushConfigs = new AdapterPushConfigs(AdapterServer.getInstance().isNoDisturb(loggedInUser()));
        return pushConfigs;
    }

    /** Offline pushes on: no-disturb off. */
    public void enableOfflinePush() throws AdapterException {
        loggedInUser();
        setNoDisturb(false);
    }

    /** No-disturb from {@code startHour} to {@code endHour}; this server keeps it on all day. */
    public void disableOfflinePush(int startHour, int endHour) throws AdapterException {
        loggedInUser();
        setNoDisturb(true);
    }

    public List<String> getNoPushGroups() {
        return AdapterServer.getInstance().noPushGroups(client.getCurrentUser());
    }

    public void updatePushServiceForGroup(List<String> groupIds, boolean noPush) throws AdapterException {
        AdapterServer.getInstance().setNoPushGroups(loggedInUser(), groupIds, noPush);
    }

    private void setNoDisturb(boolean on) {
        String user = client.getCurrentUser();
        if (user != null) {
            AdapterServer.getInstance().setNoDisturb(user, on);
            pushConfigs = new AdapterPushConfigs(on);
        }
    }

    private String loggedInUser() throws AdapterException {
        String user = client.getCurrentUser();
        if (user == null) {
            throw new AdapterException(AdapterChatManager.USER_NOT_LOGIN, "User is not logged in");
        }
        return user;
    }
}
