/*
 * Static get, put and remove helpers over the private SharedPreferences file "Constant", fetched
 * from the application instance on every call. Reads return a default when the key is missing:
 * false, 0, 0L or an empty string. Writes and removals use commit, so they write to disk
 * synchronously on the calling thread before returning.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.norviza.clubprogram.application.MyApplication;

public class ConstantPrefs {
    /**
     * Every method uses this file name; changing it makes previously stored values unreachable.
     */
    private static String PREFS_NAME = "Constant";

    public static boolean getBoolean2(String key) {
        SharedPreferences share = MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A value stored under this key with a different type makes SharedPreferences throw
        // ClassCastException rather than return the default.
        Boolean aBoolean = share.getBoolean(key, false);
        return aBoolean;
    }

    public static int getInt2(String key) {
        SharedPreferences share = MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key reads as 0, the same as a stored 0, so callers cannot tell the two apart.
        int first = share.getInt(key, 0);
        return first;
    }

    public static long getLong2(String key) {
        SharedPreferences share = MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long result = share.getLong(key, 0);
        return result;
    }

    public static String getString2(String key) {
        SharedPreferences share = MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Missing keys give an empty string rather than null.
        String sign = share.getString(key, "");
        return sign;
    }

    public static void remove(String key) {
        SharedPreferences share = MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.remove(key);
        // commit reports success as a boolean, which is discarded here, so a failed write goes
        // unnoticed by callers.
        editor.commit();
    }

    public static void putInt(String key, int value) {
        SharedPreferences share = MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putLong(String key, long value) {
        SharedPreferences share = MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putString(String key, String value) {
        SharedPreferences share = MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences share = MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean(key, value);
        // All put methods follow the same pattern: one editor per call and a synchronous commit.
        editor.commit();
    }
}
