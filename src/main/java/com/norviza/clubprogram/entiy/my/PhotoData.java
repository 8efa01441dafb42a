/*
 * Holds a single photo address as a string, null until set.
 */
package com.norviza.clubprogram.entiy.my;

public class PhotoData {
    private String photoUrl;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
