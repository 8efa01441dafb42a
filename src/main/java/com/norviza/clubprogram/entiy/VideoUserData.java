/*
 * Holds one user's values for a video listing: three image strings, a nickname, an id, a level and
 * a price, each behind a plain getter and setter. Nothing is computed or checked here. Every
 * setter just overwrites its field, so an unset String reads back as null and an unset level reads
 * back as 0.
 */
package com.norviza.clubprogram.entiy;

public class VideoUserData {
    private String avatar;
    private int charmLevel;
    private String nickname;
    private String userId;
    private String videoAvatar;
    private String videoAvatarCover;
    /**
     * The price is kept as text and nothing here parses it, so a caller that needs a number must
     * convert it and handle null itself.
     */
    private String videoPrice;

    public String getAvatar() {
        return avatar;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideoAvatar() {
        return videoAvatar;
    }

    public String getVideoAvatarCover() {
        return videoAvatarCover;
    }

    public String getVideoPrice() {
        return videoPrice;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoAvatar(String videoAvatar) {
        this.videoAvatar = videoAvatar;
    }

    public void setVideoAvatarCover(String videoAvatarCover) {
        this.videoAvatarCover = videoAvatarCover;
    }

    public void setVideoPrice(String videoPrice) {
        this.videoPrice = videoPrice;
    }
}
