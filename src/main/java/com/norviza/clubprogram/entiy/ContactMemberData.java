/*
 * Describes one contact: display strings, a long userId, a double intimacy, an embedded UserInfo
 * in userBox, int levels and a boolean pub, each with a plain getter and setter.
 */
package com.norviza.clubprogram.entiy;

import com.norviza.clubprogram.entiy.login.UserInfo;

public class ContactMemberData {
    /**
     * A long here, unlike the String userId of AccostsUserData and BlackListUserInfoBean.
     */
    private long userId;
    private String remark;
    private String avatar;
    private int charmLevel;
    /**
     * The only double field, so it can hold fractional values.
     */
    private double intimacy;
    /**
     * letter is a plain String; nothing here limits it to one character.
     */
    private String letter;
    private String nickname;
    private int sex;
    /**
     * A nested UserInfo that stays null until set.
     */
    private UserInfo userBox;
    private int vip;
    /**
     * Read through isPub and written through setPub; it starts false.
     */
    private boolean pub;

    public String getAvatar() {
        return avatar;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public double getIntimacy() {
        return intimacy;
    }

    public String getLetter() {
        return letter;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRemark() {
        return remark;
    }

    public int getSex() {
        return sex;
    }

    public UserInfo getUserBox() {
        return userBox;
    }

    public long getUserId() {
        return userId;
    }

    public int getVip() {
        return vip;
    }

    public boolean isPub() {
        return pub;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public void setIntimacy(double intimacy) {
        this.intimacy = intimacy;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPub(boolean pub) {
        this.pub = pub;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserBox(UserInfo userBox) {
        this.userBox = userBox;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
