/*
 * Pairs an image string with a url string; both stay null until set, and nothing here checks their
 * format.
 */
package com.norviza.clubprogram.entiy;

public class ActivityBean {
    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
