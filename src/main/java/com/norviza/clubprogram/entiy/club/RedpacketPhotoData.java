/*
 * Holds a photo URL and its mosaic version, the rpId they belong to and an isLock int flag. Both
 * URLs are kept side by side, and nothing in this class chooses between them by isLock.
 */
package com.norviza.clubprogram.entiy.club;

public class RedpacketPhotoData {
    private int isLock;
    private String mosaicPhotoUrl;
    private String photoUrl;
    private String rpId;

    public int getIsLock() {
        return isLock;
    }

    public String getMosaicPhotoUrl() {
        return mosaicPhotoUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getRpId() {
        return rpId;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public void setMosaicPhotoUrl(String mosaicPhotoUrl) {
        this.mosaicPhotoUrl = mosaicPhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setRpId(String rpId) {
        this.rpId = rpId;
    }
}
