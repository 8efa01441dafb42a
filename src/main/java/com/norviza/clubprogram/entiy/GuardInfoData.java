/*
 * Carries guard-related details for a user: display fields (userId, nickname, avatar, charmLevel,
 * vip), guard values and day totals, and a parallel set of self-prefixed fields. Value fields are
 * kept as strings and flags as ints, exactly as set. No method parses, converts or validates them,
 * so any formatting or arithmetic on guardValue, selfGuardValue or becomeGuardianValue happens in
 * the caller.
 */
package com.norviza.clubprogram.entiy;

public class GuardInfoData {
    private String avatar;
    /**
     * The value fields are strings and stay null until set, so comparing or summing them needs
     * parsing first.
     */
    private String becomeGuardianValue;
    private String guardValue;
    /**
     * isAnonymous, selfIsGuardian and showGuard are ints rather than booleans. They default to 0,
     * and this class gives their values no meaning.
     */
    private int isAnonymous;
    private String selfGuardValue;
    private int selfIsGuardian;
    /**
     * Day totals are ints defaulting to 0, and nothing keeps selfTotalGuardDays related to
     * totalGuardDays.
     */
    private int selfTotalGuardDays;
    private int showGuard;
    private int totalGuardDays;
    private String userId;
    private int charmLevel;
    private String nickname;
    private int vip;

    public String getAvatar() {
        return avatar;
    }

    public String getBecomeGuardianValue() {
        return becomeGuardianValue;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public String getGuardValue() {
        return guardValue;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSelfGuardValue() {
        return selfGuardValue;
    }

    public int getSelfIsGuardian() {
        return selfIsGuardian;
    }

    public int getSelfTotalGuardDays() {
        return selfTotalGuardDays;
    }

    public int getShowGuard() {
        return showGuard;
    }

    public int getTotalGuardDays() {
        return totalGuardDays;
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

    public void setBecomeGuardianValue(String becomeGuardianValue) {
        this.becomeGuardianValue = becomeGuardianValue;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public void setGuardValue(String guardValue) {
        this.guardValue = guardValue;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSelfGuardValue(String selfGuardValue) {
        this.selfGuardValue = selfGuardValue;
    }

    public void setSelfIsGuardian(int selfIsGuardian) {
        this.selfIsGuardian = selfIsGuardian;
    }

    public void setSelfTotalGuardDays(int selfTotalGuardDays) {
        this.selfTotalGuardDays = selfTotalGuardDays;
    }

    public void setShowGuard(int showGuard) {
        this.showGuard = showGuard;
    }

    public void setTotalGuardDays(int totalGuardDays) {
        this.totalGuardDays = totalGuardDays;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
