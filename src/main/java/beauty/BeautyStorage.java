/*
 * Serialises any settings object to JSON with Gson and stores it in the cache under the account
 * key.
 */
package beauty;

import com.google.gson.Gson;

/** Saves the beauty panel's current settings for an account. */
public class BeautyStorage {

    public static void save(BeautyCache cache, Object settings, String account) {
        cache.put(account, new Gson().toJson(settings));
    }
}
