/*
 * Mutable holder pairing a platform's numeric id and name with a second long, longIdBase, all
 * exposed through plain accessors.
 */
package com.norviza.clubprogram.entiy.my;

public class ForwardPlatformBean {
    private long platformId;
    /**
     * Stored and returned as given; no code here combines it with platformId.
     */
    private long longIdBase;
    private String platformName;

    public long getLongIdBase() {
        return longIdBase;
    }

    public long getPlatformId() {
        return platformId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public void setLongIdBase(long longIdBase) {
        this.longIdBase = longIdBase;
    }

    public void setPlatformId(long platformId) {
        this.platformId = platformId;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }
}
