// Stands in for CretinAutoUpdateLibrary's UpdateConfig, not served by Maven Central.
package com.cretin.www.cretinautoupdatelibrary.model;

/**
 * The settings the auto-update library is started with. Each setter returns this config.
 */
public class UpdateConfig {
    /**
     * These values are only stored, and nothing in this stub reads them back; in the library, the
     * update flow runs by them.
     */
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
    public UpdateConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** Where update information comes from (12: a model object given by the app). */
    public UpdateConfig setDataSourceType(int dataSourceType) {
        this.dataSourceType = dataSourceType;
        return this;
    }

    /** Whether download progress shows in the notification bar. */
    public UpdateConfig setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    /** The notification's icon. */
    public UpdateConfig setNotificationIconRes(int notificationIconRes) {
        this.notificationIconRes = notificationIconRes;
        return this;
    }

    /** The update screen's style (399: the app's own activity). */
    public UpdateConfig setUiThemeType(int uiThemeType) {
        this.uiThemeType = uiThemeType;
        return this;
    }

    /** Whether to download silently in the background. */
    public UpdateConfig setAutoDownloadBackground(boolean autoDownloadBackground) {
        this.autoDownloadBackground = autoDownloadBackground;
        return this;
    }

    /** The app's own update activity. */
    public UpdateConfig setCustomActivityClass(Class<?> customActivityClass) {
        this.customActivityClass = customActivityClass;
        return this;
    }

    /** Whether the downloaded file's MD5 is checked. */
    public UpdateConfig setNeedFileMD5Check(boolean needFileMD5Check) {
        this.needFileMD5Check = needFileMD5Check;
        return this;
    }

    /** What opens download connections. */
    public UpdateConfig setCustomDownloadConnectionCreator(Object connectionCreator) {
        this.connectionCreator = connectionCreator;
        return this;
    }

    /** The update information model. */
    public UpdateConfig setModelClass(Object modelClass) {
        this.modelClass = modelClass;
        return this;
    }
}
