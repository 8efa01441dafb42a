/*
 * Holds two static ints shared by the whole process; nothing resets them, so each value stays
 * until it is set again.
 */
package config;

/**
 * Global settings of the video player views, read by every player when its surface is ready:
 * the render mode (0 = texture view, the default; other modes hide the cover once the first
 * frame is drawn) and the screen scale type (0 = default, 4 = fill the screen).
 */
public class AppConfig {

    private static int renderMode = 0;
    private static int showType = 0;

    public static void init(int mode) {
        renderMode = mode;
    }

    /**
     * getMode and getState below return this same value, which only init sets.
     */
    public static int getRenderMode() {
        return renderMode;
    }

    public static int getMode() {
        return renderMode;
    }

    public static int getState() {
        return renderMode;
    }

    /**
     * setShowType, setPlayerType, setSourceMethod and setStatusBarStyle all store into showType,
     * so the last one called decides it.
     */
    public static void setShowType(int type) {
        showType = type;
    }

    public static void setPlayerType(int type) {
        showType = type;
    }

    public static void setSourceMethod(int type) {
        showType = type;
    }

    public static void setStatusBarStyle(int type) {
        showType = type;
    }
}
