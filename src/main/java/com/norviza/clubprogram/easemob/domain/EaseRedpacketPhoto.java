package com.norviza.clubprogram.easemob.domain;

import java.io.Serializable;

/**
 * Serializable holder of a photo's url, rpId, diamond value and mosaicPhotoUrl, with a plain and a
 * mosaic image address. All four strings are set by the constructor in the same order as the
 * fields, and each has a setter.
 */
public class EaseRedpacketPhoto implements Serializable {

    private String url;
    private String rpId;
    private String diamond;
    private String mosaicPhotoUrl;

    public EaseRedpacketPhoto(String url, String rpId, String diamond, String mosaicPhotoUrl) {
        this.url = url;
        this.rpId = rpId;
        this.diamond = diamond;
        this.mosaicPhotoUrl = mosaicPhotoUrl;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getMosaicPhotoUrl() {
        return mosaicPhotoUrl;
    }

    public String getRpId() {
        return rpId;
    }

    public String getUrl() {
        return url;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setMosaicPhotoUrl(String mosaicPhotoUrl) {
        this.mosaicPhotoUrl = mosaicPhotoUrl;
    }

    public void setRpId(String rpId) {
        this.rpId = rpId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
