/*
 * Mutable holder for one invited user's row: profile fields such as avatar, nickname, sex, level
 * and vip, plus the income and time attached to the invite.
 */
package com.norviza.clubprogram.entiy.my;

public class InviteSummaryItemBean {
    private String avatar;
    private int charmLevel;
    /**
     * Income and invite time are Strings, so totals or date ordering need parsing by the caller.
     */
    private String inviteIncome;
    private String inviteTime;
    private String nickname;
    /**
     * An int whose values this class does not interpret; like sex and vip, it is 0 when never set.
     */
    private int rechargeOrVerified;
    private int sex;
    /**
     * Held as an int, while other ids in this package, such as shopProductId and
     * messageDecorationId, are longs.
     */
    private int userId;
    private int vip;

    public String getAvatar() {
        return avatar;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public String getInviteIncome() {
        return inviteIncome;
    }

    public String getInviteTime() {
        return inviteTime;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRechargeOrVerified() {
        return rechargeOrVerified;
    }

    public int getSex() {
        return sex;
    }

    public int getUserId() {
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

    public void setInviteIncome(String inviteIncome) {
        this.inviteIncome = inviteIncome;
    }

    public void setInviteTime(String inviteTime) {
        this.inviteTime = inviteTime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRechargeOrVerified(int rechargeOrVerified) {
        this.rechargeOrVerified = rechargeOrVerified;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
