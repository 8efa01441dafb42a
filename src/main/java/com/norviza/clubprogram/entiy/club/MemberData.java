/*
 * Holds one member's profile fields and orders members by sortLetters through compareTo, so a List
 * of them can be passed straight to Collections.sort. The two constructors fill only the core
 * fields. avatarFrame, isWhite, sortLetters, type and nicknameChangeColor keep their defaults
 * (null or 0) until their setters run, and so does intimacy when the shorter constructor is used.
 * Because sortLetters starts as null, a member whose letters were never set compares as "#" and
 * goes last.
 */
package com.norviza.clubprogram.entiy.club;

import java.io.Serializable;

/**
 * A user as cached for chat rows and member lists; natural order is by sortLetters.
 */
public class MemberData implements Comparable<MemberData>, Serializable {
    private String nickname;
    private String userId;
    private String avatar;
    private int sex;
    private int vip;
    private int intimacy;
    private String avatarFrame;
    private int charmValue;
    private int isWhite;
    private String sortLetters;
    private int type;
    private int nicknameChangeColor;

    public MemberData() {
    }

    public MemberData(String userId, String nickname, String avatar, int sex, int charmValue, int vip) {
        this.userId = userId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.sex = sex;
        this.charmValue = charmValue;
        this.vip = vip;
    }

    public MemberData(String userId, String nickname, String avatar, int sex, int charmValue, int vip, int intimacy) {
        this.userId = userId;
        this.nickname = nickname;
        this.avatar = avatar;
        this.sex = sex;
        this.charmValue = charmValue;
        this.vip = vip;
        this.intimacy = intimacy;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarFrame() {
        return avatarFrame;
    }

    public int getCharmValue() {
        return charmValue;
    }

    public int getIntimacy() {
        return intimacy;
    }

    public int getIsWhite() {
        return isWhite;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNicknameChangeColor() {
        return nicknameChangeColor;
    }

    public int getSex() {
        return sex;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public int getType() {
        return type;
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

    public void setCharmValue(int charmValue) {
        this.charmValue = charmValue;
    }

    public void setIntimacy(int intimacy) {
        this.intimacy = intimacy;
    }

    public void setIsWhite(int isWhite) {
        this.isWhite = isWhite;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNicknameChangeColor(int nicknameChangeColor) {
        this.nicknameChangeColor = nicknameChangeColor;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    /**
     * Alphabetical by sortLetters, with "#" (names that start with no letter) last.
     */
    @Override
    public int compareTo(MemberData o) {
        // A null sortLetters counts as "#", so a member never given one sorts with the no-letter
        // group instead of throwing NullPointerException.
        String a = sortLetters == null ? "#" : sortLetters;
        // A null o throws NullPointerException here, since only the field, not the argument, is
        // guarded.
        String b = o.sortLetters == null ? "#" : o.sortLetters;
        // Equal keys give 0, including two "#" members. Since equals is not overridden, a TreeSet
        // or TreeMap keyed on MemberData keeps only one member per sortLetters value.
        if (a.equals(b)) {
            return 0;
        }
        // This is checked before the plain string order because "#" comes before letters by
        // character code. For example, "#" against "B" returns 1 here, where "#".compareTo("B")
        // would be negative.
        if ("#".equals(a)) {
            return 1;
        }
        if ("#".equals(b)) {
            return -1;
        }
        // Case-sensitive code-unit order: "A" against "B" gives -1, and "Z" sorts before "a".
        return a.compareTo(b);
    }
}
