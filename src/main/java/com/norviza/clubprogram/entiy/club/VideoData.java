/*
 * Serializable holder of a video string together with a user id, avatar, punishmentContent text
 * and an isBuy int flag.
 */
package com.norviza.clubprogram.entiy.club;

import java.io.Serializable;

public class VideoData implements Serializable {
    /**
     * An int flag that reads 0 until set.
     */
    private int isBuy;
    /**
     * userId is a String here, as in MemberData, while PartyListData's applications use an int.
     */
    private String userId;
    private String avatar;
    private String punishmentContent;
    private String video;

    public String getAvatar() {
        return avatar;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public String getPunishmentContent() {
        return punishmentContent;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideo() {
        return video;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public void setPunishmentContent(String punishmentContent) {
        this.punishmentContent = punishmentContent;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
