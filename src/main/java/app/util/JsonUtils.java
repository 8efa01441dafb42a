/*
 * Null-tolerant wrappers over org.json's opt accessors. Each getter first checks for a null
 * object, a missing key or an explicit JSON null, and gives the caller's default in each case.
 */
package app.util;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads fields of a JSON object, giving the default when the object or field is missing. */
public class JsonUtils {

    public static String getString(JSONObject json, String key, String defaultValue) {
        // The isNull check is needed because optString turns a JSON null into the text "null"
        // instead of the default.
        if (json == null || !json.has(key) || json.isNull(key)) {
            return defaultValue;
        }
        return json.optString(key, defaultValue);
    }

    public static String optString(JSONObject json, String key, String defaultValue) {
        return getString(json, key, defaultValue);
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return defaultValue;
        }
        // optInt converts numeric text, so "12" gives 12, while text such as "abc" still gives
        // defaultValue.
        return json.optInt(key, defaultValue);
    }

    public static long getLong(JSONObject json, String key, long defaultValue) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return defaultValue;
        }
        return json.optLong(key, defaultValue);
    }

    /** null when missing or not an array. */
    public static JSONArray getJSONArray(JSONObject json, String key) {
        if (json == null) {
            return null;
        }
        // A value that is present but not an array also gives null here.
        return json.optJSONArray(key);
    }
}
