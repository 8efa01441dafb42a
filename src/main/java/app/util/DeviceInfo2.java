/*
 * Builds a one-line description of the device and the app, shaped like "Android-<brand>
 * <model>,<OS release>,<app info>", from Build fields and AppUtils.getAppInfo. The other getters
 * return the raw Build values.
 */
package app.util;

import android.os.Build;

import com.norviza.clubprogram.application.MyApplication;

public class DeviceInfo2 {
    public static String getDeviceDescription() {
        String s = "Android-" + getBrand() + " " + getModel() +
                "," + getOsVersion() +
                "," + AppUtils.getAppInfo(MyApplication.getInstance().getApplicationContext());
        return s;
    }

    public static String getOsVersion(){
        return  Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel(){
        return Build.MODEL;
    }
}
