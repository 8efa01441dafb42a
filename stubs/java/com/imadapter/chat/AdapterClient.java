// Stands in for the chat SDK (Hyphenate/Easemob, not served by Maven Central): its client (EMClient), talking to the in-process AdapterServer.
package com.imadapter.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.imadapter.AdapterCallBack;
import com.imadapter.AdapterConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat client: init, login state and the current user, and the managers. Login needs init, a
 * user name and a non-empty password (the user signature the app's server hands out); a second
 * login without a logout fails with 200 "User is already login". After a login the message
 * listeners hear of the messages that came while the user was offline. Callbacks answer on the
 * calling thread.
 */
public class AdapterClient {
    static final int GENERAL_ERROR = 1;
    static final int INVALID_USER_NAME = 101;
    static final int INVALID_PASSWORD = 102;
    static final int USER_ALREADY_LOGIN = 200;

    private static final String PREFS = "imadapter_client";
    private static final String KEY_USER = "current_user";
    private static final AdapterClient INSTANCE = new AdapterClient();

    private Context context;
    private AdapterOptions options;
    private volatile String currentUser;
    private final AdapterChatManager chatManager = new AdapterChatManager(this);
    private final AdapterPushManager pushManager = new AdapterPushManager(this);
    private final AdapterGroupManager groupManager = new AdapterGroupManager(this);
    private final List<AdapterConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    private AdapterClient() {
    }

    public static AdapterClient getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, AdapterOptions options) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.options = options;
        if (options.getAutoLogin() && currentUser == null) {
            currentUser = prefs().getString(KEY_USER, null);
        }
    }

    public Context getContext() {
        return context;
    }

    public void login(String userName, String password, AdapterCallBack callback) {
        int code = 0;
        String error = null;
        synchronized (this) {
            if (context == null) {
                code = GENERAL_ERROR;
                error = "SDK is not initialized";
            } else if (TextUtils.isEmpty(userName)) {
                code = INVALID_USER_NAME;
                error = "Invalid user name";
            } else if (TextUtils.isEmpty(password)) {
                code = INVALID_PASSWORD;
                error = "Invalid password";
            } else if (currentUser != null) {
                code = USER_ALREADY_LOGIN;
                error = "User is already login";
            } else {
                // Any non-empty password is accepted here; the SDK's server checks the password
                // against the user's credentials and fails the login when they do not match.
                currentUser = userName;
                if (options.getAutoLogin()) {
                    prefs().edit().putString(KEY_USER, userName).apply();
                }
            }
        }
        if (error != null) {
            callback.onError(code, error);
            return;
        }
        for (AdapterConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        callback.onSuccess();
        List<AdapterMessage> offline = AdapterServer.getInstance().takeOffline(userName);
        if (!offline.isEmpty()) {
            chatManager.onMessagesReceived(offline);
        }
    }

    /** Ends the login; the user's conversations stay on the server for the next login. */
    public void logout(boolean unbindToken, AdapterCallBack callback) {
        // The unbindToken flag is ignored here; in the SDK, passing true also unbinds the device's
        // push token, so the device stops getting offline pushes for this user.
        synchronized (this) {
            currentUser = null;
            if (context != null) {
                prefs().edit().remove(KEY_USER).apply();
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Ends the login at once; answers 0. */
    public int logout(boolean unbindToken) {
        logout(unbindToken, null);
        return 0;
    }

    public boolean isLoggedIn() {
        return currentUser != null;
    }

    /** The in-process server is always reachable, so a logged-in client is connected. */
    public boolean isConnected() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public AdapterChatManager chatManager() {
        return chatManager;
    }

    public AdapterPushManager pushManager() {
        return pushManager;
    }

    public AdapterGroupManager groupManager() {
        return groupManager;
    }

    public void addConnectionListener(AdapterConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(AdapterConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
