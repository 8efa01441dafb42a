/*
 * Read-only holder of four strings, with getters and no setters. The charm level stays text, so a
 * caller that needs a number parses it.
 */
package com.norviza.clubprogram.easemob.domain;

import java.io.Serializable;

/**
 * The user a first match found, as the match notice carries it in JSON: id, name, avatar and
 * charm level (a number as text).
 */
public class EaseFirstMatching implements Serializable {
    private String userId;
    private String nickname;
    private String avatar;
    private String charmLevel;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCharmLevel() {
        return charmLevel;
    }
}
