// Stands in for CretinAutoUpdateLibrary's UpdateConfig (obfuscated f4.b_2), not served by Maven Central.
package f4;

/**
 * The settings the auto-update library is started with. Each setter returns this config.
 */
public class b_2 {
    private boolean debug;
    private int dataSourceType;
    private boolean showNotification;
    private int notificationIconRes;
    private int uiThemeType;
    private boolean autoDownloadBackground;
    private Class<?> customActivityClass;
    private boolean needFileMD5Check;
    private Object connectionCreator;
    private Object modelClass;

    /** Debug mode. */
    public b_2 o(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** Where update information comes from (12: a model object given by the app). */
    public b_2 n(int dataSourceType) {
        this.dataSourceType = dataSourceType;
        return this;
    }

    /** Whether download progress shows in the notification bar. */
    public b_2 s(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    /** The notification's icon. */
    public b_2 r(int notificationIconRes) {
        this.notificationIconRes = notificationIconRes;
        return this;
    }

    /** The update screen's style (399: the app's own activity). */
    public b_2 t(int uiThemeType) {
        this.uiThemeType = uiThemeType;
        return this;
    }

    /** Whether to download silently in the background. */
    public b_2 k(boolean autoDownloadBackground) {
        this.autoDownloadBackground = autoDownloadBackground;
        return this;
    }

    /** The app's own update activity. */
    public b_2 l(Class<?> customActivityClass) {
        this.customActivityClass = customActivityClass;
        return this;
    }

    /** Whether the downloaded file's MD5 is checked. */
    public b_2 q(boolean needFileMD5Check) {
        this.needFileMD5Check = needFileMD5Check;
        return this;
    }

    /** What opens download connections. */
    public b_2 m(Object connectionCreator) {
        this.connectionCreator = connectionCreator;
        return this;
    }

    /** The update information model. */
    public b_2 p(Object modelClass) {
        this.modelClass = modelClass;
        return this;
    }
}
