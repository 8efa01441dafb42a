/*
 * Holds one user's display strings (avatar, avatarFrame, nickname, ipLocationName, userId) and
 * four int fields, each with a plain getter and setter and no checks.
 */
package com.norviza.clubprogram.entiy;

public class AccostsUserData {
    private String avatar;
    private String avatarFrame;
    /**
     * An int rather than a boolean, as are hasChatAwardOfTwentyFive, nicknameChangeColor and vip;
     * each reads 0 when unset, which cannot be told apart from a 0 that was actually set.
     */
    private int hasAccost;
    private int hasChatAwardOfTwentyFive;
    private String ipLocationName;
    private String nickname;
    private int nicknameChangeColor;
    /**
     * A String here, whereas ContactMemberData keeps userId as a long, so comparing the two needs
     * a conversion.
     */
    private String userId;
    private int vip;

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarFrame() {
        return avatarFrame;
    }

    public int getHasAccost() {
        return hasAccost;
    }

    public int getHasChatAwardOfTwentyFive() {
        return hasChatAwardOfTwentyFive;
    }

    public String getIpLocationName() {
        return ipLocationName;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNicknameChangeColor() {
        return nicknameChangeColor;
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

    public void setAvatarFrame(String avatarFrame) {
        this.avatarFrame = avatarFrame;
    }

    public void setHasAccost(int hasAccost) {
        this.hasAccost = hasAccost;
    }

    public void setHasChatAwardOfTwentyFive(int hasChatAwardOfTwentyFive) {
        this.hasChatAwardOfTwentyFive = hasChatAwardOfTwentyFive;
    }

    public void setIpLocationName(String ipLocationName) {
        this.ipLocationName = ipLocationName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNicknameChangeColor(int nicknameChangeColor) {
        this.nicknameChangeColor = nicknameChangeColor;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
