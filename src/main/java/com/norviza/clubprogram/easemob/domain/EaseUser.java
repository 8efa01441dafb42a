/*
 * Built only through its constructor, which stores every value as given, nulls included. Five of
 * the seven values have getters, and nothing can be changed afterward.
 */
package com.norviza.clubprogram.easemob.domain;

import java.io.Serializable;

/**
 * The sender's profile carried with each chat message (the message_userinfo attribute, as JSON),
 * so the other side can show the sender before it has the profile from the server. Numbers are
 * kept as strings, as they travel in the message.
 */
public class EaseUser implements Serializable {
    private String userId;
    private String nickname;
    private String sex;
    private String avatar;
    /**
     * Kept as text, like the charm level, so callers parse it before comparing.
     */
    private String vip;
    private String charmLevel;
    private String type;

    /**
     * type is the sender's account type; "0" for ordinary users.
     */
    public EaseUser(String userId, String nickname, String sex, String avatar, String vip, String charmLevel,
                    String type) {
        // No value is checked or trimmed; empty strings and nulls are kept as they are.
        this.userId = userId;
        this.nickname = nickname;
        this.sex = sex;
        this.avatar = avatar;
        this.vip = vip;
        this.charmLevel = charmLevel;
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getVip() {
        return vip;
    }

    public String getCharmLevel() {
        return charmLevel;
    }
}
