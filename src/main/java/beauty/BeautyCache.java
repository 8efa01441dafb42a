/*
 * Stores one settings string per account key in a private preferences file named "beauty". A later
 * put for the same account replaces the earlier one, and apply writes to disk in the background.
 */
package beauty;

import android.content.Context;
import android.content.SharedPreferences;

import com.norviza.clubprogram.application.MyApplication;

/** The beauty settings saved per account, kept in the app's "beauty" preferences. */
public class BeautyCache {

    private final SharedPreferences prefs =
            MyApplication.getInstance().getSharedPreferences("beauty", Context.MODE_PRIVATE);

    void put(String account, String settings) {
        prefs.edit().putString(account, settings).apply();
    }
}
