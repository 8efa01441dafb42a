/*
 * Holds a user's avatar, nickname and userId strings and three ints (charmLevel, sex, vip), with
 * plain getters and setters.
 */
package com.norviza.clubprogram.entiy;

public class BlackListUserInfoBean {
    private String avatar;
    private int charmLevel;
    private String nickname;
    /**
     * An int code whose values are not interpreted here; unset, it reads 0.
     */
    private int sex;
    private String userId;
    private int vip;

    public String getAvatar() {
        return avatar;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getUserId() {
        return userId;
    }

    public int getVip() {
        return vip;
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

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
