/*
 * Holds the streamer's user id, nickname and avatar with plain getters and setters and no checks.
 */
package com.yj.videoshow.bean;

/**
 * The streamer as the live module sees them.
 */
public class MyInfoBean {
    /**
     * A String id, like the user ids the presenters send to the server.
     */
    private String userId;
    private String nickname;
    private String avatar;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
