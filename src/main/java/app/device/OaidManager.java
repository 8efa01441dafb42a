/*
 * isSupported answers at once on the caller's thread, while requestOaid reads the id on a new
 * background thread and posts the outcome to the main looper. Both try the global setting first
 * and fall back to the content provider. Reading the setting never throws; provider errors are
 * caught in requestOaid and passed to the callback as the failure.
 */
package app.device;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Reads the OAID (the anonymous device id that replaces the IMEI on Android 10+) from the
 * sources the system offers: the global setting some vendors keep it in, or the vendor's id
 * content provider. A device with neither does not support OAID.
 */
public class OaidManager {

    private static final String SETTINGS_KEY = "pps_oaid";
    private static final String PROVIDER_AUTHORITY = "com.vivo.vms.IdProvider";
    private static final Uri PROVIDER_URI = Uri.parse("content://" + PROVIDER_AUTHORITY + "/IdentifierId/OAID");

    public static boolean isSupported(Context context) {
        if (!TextUtils.isEmpty(readFromSettings(context))) {
            return true;
        }
        try {
            // This only checks that the provider resolves, not that it holds a value, so true here
            // does not promise that requestOaid succeeds.
            return context.getPackageManager().resolveContentProvider(PROVIDER_AUTHORITY, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** The result is delivered on the main thread, after this call returns. */
    public static void requestOaid(Context context, final OaidCallback callback) {
        // The application context keeps the background thread from holding the caller's activity.
        final Context appContext = context.getApplicationContext();
        // Each call starts its own thread and nothing is cached, so repeated calls read the
        // sources again.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String oaid = null;
                Exception error = null;
                try {
                    oaid = readFromSettings(appContext);
                    if (TextUtils.isEmpty(oaid)) {
                        oaid = readFromProvider(appContext);
                    }
                } catch (Exception e) {
                    error = e;
                }
                final String result = oaid;
                // A caught exception takes priority. Otherwise a null or empty id becomes an
                // IllegalStateException, so onSuccess always receives a non-empty string.
                final Exception failure = error != null ? error
                        : (TextUtils.isEmpty(result) ? new IllegalStateException("OAID not available on this device") : null);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            callback.onFailure(failure);
                        } else {
                            callback.onSuccess(result);
                        }
                    }
                });
            }
        }, "oaid").start();
    }

    private static String readFromSettings(Context context) {
        try {
            return Settings.Global.getString(context.getContentResolver(), SETTINGS_KEY);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readFromProvider(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(PROVIDER_URI, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row's value column is read; a cursor without that column gives
                // null.
                int index = cursor.getColumnIndex("value");
                return index >= 0 ? cursor.getString(index) : null;
            }
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
