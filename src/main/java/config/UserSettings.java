/*
 * Writes the push choice through ConstantPrefs.
 */
package config;

import app.util.ConstantPrefs;

/**
 * Settings of the signed-in user kept on this device: whether offline push is wanted (the
 * privacy dialog's do-not-disturb row).
 */
public class UserSettings {
    /**
     * Stored inverted: enabling push writes false under this key.
     */
    private static final String KEY_PUSH_DISABLED = "pushDisabled";

    public void setPushEnabled(boolean enabled) {
        ConstantPrefs.putBoolean(KEY_PUSH_DISABLED, !enabled);
    }
}
