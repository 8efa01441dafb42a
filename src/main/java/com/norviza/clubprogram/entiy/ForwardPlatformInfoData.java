/*
 * Describes one platform: strings for the name, logo and download page, a boxed Long platformId
 * and an int status.
 */
package com.norviza.clubprogram.entiy;

public class ForwardPlatformInfoData {
    private String downloadPageUrl;
    private String logoUrl;
    /**
     * A boxed Long that is null until set; unboxing an unset getPlatformId result into a long
     * throws NullPointerException.
     */
    private Long platformId;
    private String platformName;
    private int status;

    public String getDownloadPageUrl() {
        return downloadPageUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public Long getPlatformId() {
        return platformId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public int getStatus() {
        return status;
    }

    public void setDownloadPageUrl(String downloadPageUrl) {
        this.downloadPageUrl = downloadPageUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setPlatformId(Long platformId) {
        this.platformId = platformId;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
