/*
 * Collects details about a target user alongside an open-invite state. It holds the target's two
 * ids, nickname, remark, avatar, sex, message decoration and voice settings, plus a userAvtar
 * string, two talk counts, a deleted flag, and the invite's status, gift details and remaining
 * seconds. Every field is set and read independently, and nothing links openInviteStatus to the
 * remaining time. Prices are strings, so arithmetic on them needs parsing first.
 */
package com.norviza.clubprogram.entiy;

public class PubUserInfoBean {
    /**
     * deleted is an int flag defaulting to 0, and this class gives its values no meaning.
     */
    private int deleted;
    /**
     * openInviteAcceptLeftSeconds is fixed at the moment it is set and never decreases by itself.
     * A value of 90 still reads 90 a minute later unless the setter is called again, so a
     * countdown must track time outside this object.
     */
    private long openInviteAcceptLeftSeconds;
    private String openInviteGiftImage;
    private String openInviteGiftName;
    /**
     * openInviteGiftPrice and targetVoicePrice are strings, so comparing them as text puts a price
     * of "100" before "20".
     */
    private String openInviteGiftPrice;
    private int openInviteStatus;
    /**
     * openInviteTalkCount and talkCount are separate ints, and nothing keeps one within the other.
     */
    private int openInviteTalkCount;
    private int talkCount;
    private String targetMessageDecoration;
    private int targetSex;
    private String targetUserAvatar;
    /**
     * There are two ids: targetUserId is a long and targetUserRealId is a string. Neither is
     * derived from the other, so each must be set on its own.
     */
    private long targetUserId;
    private String targetUserNickname;
    private String targetUserRealId;
    private String targetUserRemark;
    /**
     * targetVoiceOpen is an int flag defaulting to 0, stored as given.
     */
    private int targetVoiceOpen;
    private String targetVoicePrice;
    private String userAvtar;

    public int getDeleted() {
        return deleted;
    }

    public long getOpenInviteAcceptLeftSeconds() {
        return openInviteAcceptLeftSeconds;
    }

    public String getOpenInviteGiftImage() {
        return openInviteGiftImage;
    }

    public String getOpenInviteGiftName() {
        return openInviteGiftName;
    }

    public String getOpenInviteGiftPrice() {
        return openInviteGiftPrice;
    }

    public int getOpenInviteStatus() {
        return openInviteStatus;
    }

    public int getOpenInviteTalkCount() {
        return openInviteTalkCount;
    }

    public int getTalkCount() {
        return talkCount;
    }

    public String getTargetMessageDecoration() {
        return targetMessageDecoration;
    }

    public int getTargetSex() {
        return targetSex;
    }

    public String getTargetUserAvatar() {
        return targetUserAvatar;
    }

    public long getTargetUserId() {
        return targetUserId;
    }

    public String getTargetUserNickname() {
        return targetUserNickname;
    }

    public String getTargetUserRealId() {
        return targetUserRealId;
    }

    public String getTargetUserRemark() {
        return targetUserRemark;
    }

    public int getTargetVoiceOpen() {
        return targetVoiceOpen;
    }

    public String getTargetVoicePrice() {
        return targetVoicePrice;
    }

    public String getUserAvtar() {
        return userAvtar;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setOpenInviteAcceptLeftSeconds(long openInviteAcceptLeftSeconds) {
        this.openInviteAcceptLeftSeconds = openInviteAcceptLeftSeconds;
    }

    public void setOpenInviteGiftImage(String openInviteGiftImage) {
        this.openInviteGiftImage = openInviteGiftImage;
    }

    public void setOpenInviteGiftName(String openInviteGiftName) {
        this.openInviteGiftName = openInviteGiftName;
    }

    public void setOpenInviteGiftPrice(String openInviteGiftPrice) {
        this.openInviteGiftPrice = openInviteGiftPrice;
    }

    public void setOpenInviteStatus(int openInviteStatus) {
        this.openInviteStatus = openInviteStatus;
    }

    public void setOpenInviteTalkCount(int openInviteTalkCount) {
        this.openInviteTalkCount = openInviteTalkCount;
    }

    public void setTalkCount(int talkCount) {
        this.talkCount = talkCount;
    }

    public void setTargetMessageDecoration(String targetMessageDecoration) {
        this.targetMessageDecoration = targetMessageDecoration;
    }

    public void setTargetSex(int targetSex) {
        this.targetSex = targetSex;
    }

    public void setTargetUserAvatar(String targetUserAvatar) {
        this.targetUserAvatar = targetUserAvatar;
    }

    public void setTargetUserId(long targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setTargetUserNickname(String targetUserNickname) {
        this.targetUserNickname = targetUserNickname;
    }

    public void setTargetUserRealId(String targetUserRealId) {
        this.targetUserRealId = targetUserRealId;
    }

    public void setTargetUserRemark(String targetUserRemark) {
        this.targetUserRemark = targetUserRemark;
    }

    public void setTargetVoiceOpen(int targetVoiceOpen) {
        this.targetVoiceOpen = targetVoiceOpen;
    }

    public void setTargetVoicePrice(String targetVoicePrice) {
        this.targetVoicePrice = targetVoicePrice;
    }

    public void setUserAvtar(String userAvtar) {
        this.userAvtar = userAvtar;
    }
}
