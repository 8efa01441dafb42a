/*
 * Reads the id from MyApplication on every call rather than caching it, so it always reflects the
 * current user info.
 */
package store;

import com.norviza.clubprogram.application.MyApplication;

/** The account whose settings are stored: the signed-in user's id ("" when nobody is signed in). */
public class StoreProvider {

    public static String get() {
        String userId = MyApplication.getInstance().getUserInfo().getUserId();
        return userId == null ? "" : userId;
    }
}
