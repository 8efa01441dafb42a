// Stands in for the chat SDK (Hyphenate/Easemob, not served by Maven Central): its init options (EMOptions).
package com.imadapter.chat;

public class AdapterOptions {
    private boolean autoLogin = true;

    /** With auto login (the default) the user logged in last is logged in again at init. */
    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    boolean getAutoLogin() {
        return autoLogin;
    }
}
