/*
 * Holds the settings of a system notification bar: an int open value, a title and two URL Strings,
 * each read and written through plain accessors.
 */
package com.norviza.clubprogram.entiy;

public class SystemBarData {
    /**
     * The open value is an int, not a boolean; it defaults to 0, and any int is accepted.
     */
    private int isPmSystemNotificationOpen;
    private String pmSystemNotificationTitle;
    /**
     * Both URLs are kept as raw Strings with no parsing, so a malformed or null value is stored as
     * given.
     */
    private String pmSystemNotificationUrl;
    private String dynamicSystemNotificationUrl;

    public String getDynamicSystemNotificationUrl() {
        return dynamicSystemNotificationUrl;
    }

    public int getIsPmSystemNotificationOpen() {
        return isPmSystemNotificationOpen;
    }

    public String getPmSystemNotificationTitle() {
        return pmSystemNotificationTitle;
    }

    public String getPmSystemNotificationUrl() {
        return pmSystemNotificationUrl;
    }

    public void setDynamicSystemNotificationUrl(String dynamicSystemNotificationUrl) {
        this.dynamicSystemNotificationUrl = dynamicSystemNotificationUrl;
    }

    public void setIsPmSystemNotificationOpen(int isPmSystemNotificationOpen) {
        this.isPmSystemNotificationOpen = isPmSystemNotificationOpen;
    }

    public void setPmSystemNotificationTitle(String pmSystemNotificationTitle) {
        this.pmSystemNotificationTitle = pmSystemNotificationTitle;
    }

    public void setPmSystemNotificationUrl(String pmSystemNotificationUrl) {
        this.pmSystemNotificationUrl = pmSystemNotificationUrl;
    }
}
