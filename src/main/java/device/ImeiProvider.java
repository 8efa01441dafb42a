/*
 * init keeps the application context in a static field, and getImei prefers that context and falls
 * back to the caller's. Every path that cannot read an id returns an empty string rather than
 * null.
 */
package device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

/**
 * Reads the device IMEI for the device-info upload. It is only read after privacy consent
 * (init is called from the consent path), and only where the system still hands it to
 * ordinary apps: below Android 10 and with READ_PHONE_STATE granted. Otherwise the IMEI is
 * empty and callers fall back to the OAID and the other ids.
 */
public class ImeiProvider {

    private static Context appContext;

    public static void init(Context context) {
        // Storing the application context rather than the one passed in keeps the static field
        // from holding an activity alive.
        appContext = context.getApplicationContext();
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        Context ctx = appContext != null ? appContext : context.getApplicationContext();
        if (ctx == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "";
            }
            // getImei exists only from API 26, so older releases read getDeviceId; a null id is
            // turned into an empty string.
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
