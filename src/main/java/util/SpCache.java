/*
 * Thin static wrappers over ConstantPrefs for int and boolean values; reads go through getInt2 and
 * getBoolean2, and writes go through putInt and putBoolean.
 */
package util;

import app.util.ConstantPrefs;

/**
 * Small values this device keeps between runs (free summon counts, notices shown, muted club
 * groups), in the app's "Constant" preferences. Missing keys read as 0 or false.
 */
public final class SpCache {

    private SpCache() {
    }

    public static int getInt(String key) {
        return ConstantPrefs.getInt2(key);
    }

    public static void putInt(String key, int value) {
        ConstantPrefs.putInt(key, value);
    }

    public static boolean getBoolean(String key) {
        return ConstantPrefs.getBoolean2(key);
    }

    public static void putBoolean(String key, boolean value) {
        ConstantPrefs.putBoolean(key, value);
    }

    /** Whether this device mutes the pushes of a club's chat group. */
    public static void setGroupNoPush(String groupId, boolean noPush) {
        // Each group gets its own key, e.g. group id "42" is stored under "group_no_push_42"; a
        // null id gives "group_no_push_null".
        ConstantPrefs.putBoolean("group_no_push_" + groupId, noPush);
    }
}
