/*
 * Holds a face image address, an int status, and a beauty cover and video, all as plain fields.
 */
package com.norviza.clubprogram.entiy.face;

import java.io.Serializable;

public class FaceData implements Serializable {
    private String faceUrl;
    /**
     * Reads 0 until set.
     */
    private int status;
    /**
     * beautyCover and beautyVideo also exist on UserInfo. The copies here are separate, and
     * nothing keeps them in step.
     */
    private String beautyCover;
    private String beautyVideo;

    public String getBeautyCover() {
        return beautyCover;
    }

    public String getBeautyVideo() {
        return beautyVideo;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setBeautyCover(String beautyCover) {
        this.beautyCover = beautyCover;
    }

    public void setBeautyVideo(String beautyVideo) {
        this.beautyVideo = beautyVideo;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
