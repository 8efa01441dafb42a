/*
 * Reads the model from android.os.Build, giving an empty string instead of null.
 */
package device;

import android.os.Build;

public class DeviceUtils {

    /** The model name the device reports, e.g. "Nexus 6P". */
    public static String getDeviceModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }
}
