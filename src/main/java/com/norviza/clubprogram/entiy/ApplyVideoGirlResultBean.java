/*
 * Holds two status and reason pairs: status with reason, and videoAvatarStatus with
 * videoAvatarFailReason beside the videoAvatar string.
 */
package com.norviza.clubprogram.entiy;

public class ApplyVideoGirlResultBean {
    private String reason;
    /**
     * The values are not interpreted here. Like videoAvatarStatus, an unset status reads 0.
     */
    private int status;
    private String videoAvatar;
    /**
     * Separate from reason, so a caller reading only reason misses the avatar's own failure text.
     */
    private String videoAvatarFailReason;
    private int videoAvatarStatus;

    public String getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }

    public String getVideoAvatar() {
        return videoAvatar;
    }

    public String getVideoAvatarFailReason() {
        return videoAvatarFailReason;
    }

    public int getVideoAvatarStatus() {
        return videoAvatarStatus;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVideoAvatar(String videoAvatar) {
        this.videoAvatar = videoAvatar;
    }

    public void setVideoAvatarFailReason(String videoAvatarFailReason) {
        this.videoAvatarFailReason = videoAvatarFailReason;
    }

    public void setVideoAvatarStatus(int videoAvatarStatus) {
        this.videoAvatarStatus = videoAvatarStatus;
    }
}
