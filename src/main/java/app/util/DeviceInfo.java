/*
 * Reads device identifiers from Build, Settings.Secure and the package manager. The Android ID,
 * the package name and a JSON summary are cached in static fields so later calls reuse the first
 * successful result. getDeviceInfoJson combines manufacturer, brand, device name and model into
 * one JSON string built from the other getters.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.norviza.clubprogram.application.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

    private static String deviceJson;
    private static String packageName;
    private static String androidId;

    /**
     * Android 唯一标识码
     *
     * @return Android Id
     */
    public static String getAndroidId(Context context) {
        // The ID is fetched again while the cache is empty or holds the text "null"; unlike
        // getPackageName2, this method is not synchronized.
        if (StringUtils.isEmptyOrNull(androidId)) {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }

    /**
     * 设备厂商
     *
     * @return 设备厂商名
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 驱动名
     *
     * @return 驱动名, 如getDevice: msm8994
     */
    public static String getDevice() {
        return Build.DEVICE;
    }

    /**
     * 包名
     *
     * @return 包名
     */
    public static String getPackageName2() {
        // Locking on the class keeps concurrent first calls from both querying. On failure the
        // method returns null and leaves the cache empty, so the next call tries again.
        synchronized (DeviceInfo.class) {
            if (TextUtils.isEmpty(packageName)) {
                try {
                    String appPackageName = MyApplication.getInstance().getApplicationContext().getPackageName();
                    // Looks up the package info for the app's own package name and caches the
                    // packageName it reports.
                    packageName = MyApplication.getInstance().getApplicationContext().getPackageManager().getPackageInfo(appPackageName, 0).packageName;
                    return packageName;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return packageName;
        }
    }

    /**
     * 品牌
     *
     * @return 品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 设备信息json
     *
     * @return 设备信息json
     */
    public static String getDeviceInfoJson() {
        // Built once per process; later calls return the cached string even if Build values would
        // differ.
        if (!TextUtils.isEmpty(deviceJson)) {
            return deviceJson;
        }
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("manufacturer", getManufacturer());
            deviceInfo.put("brand", getBrand());
            deviceInfo.put("deviceName", getDevice());
            deviceInfo.put("model", getModel());
            deviceJson = deviceInfo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // On failure the text "null" is cached, which TextUtils.isEmpty treats as non-empty,
            // so the failure result is returned from then on.
            deviceJson = "null";
        }
        return deviceJson;
    }

    /**
     * 设备型号名
     *
     * @return 设备型号名
     */
    public static String getModel() {
        return Build.MODEL;
    }
}
