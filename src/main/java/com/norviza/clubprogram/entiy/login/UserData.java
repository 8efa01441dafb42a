/*
 * Gathers the signed-in user's profile and account-wide counters and flags in one serializable
 * object. The profile lives in the nested UserInfo, while this class holds per-day quotas and
 * certification, face and club data, so user details are reached through getUserInfo(). Nothing
 * here computes or checks values; every field is stored and returned as given.
 */
package com.norviza.clubprogram.entiy.login;

import com.norviza.clubprogram.entiy.club.ClubData;
import com.norviza.clubprogram.entiy.community.SkillStatus;
import com.norviza.clubprogram.entiy.face.FaceData;
import com.norviza.clubprogram.entiy.my.CertificationData;

import java.io.Serializable;

/**
 * What login and users/info return for the signed-in user: the profile (userInfo) plus
 * account-wide state; kept as JSON in prefs under "userData".
 */
public class UserData implements Serializable {
    /**
     * Serializable only goes as far as each field's type. Serializing a UserData with a non-null
     * certification, skillCheck or club needs those types to be Serializable too; FaceData and
     * UserInfo are.
     */
    private CertificationData certification;
    private FaceData faceData;
    private int hasSendToTarget;
    private int inDeleteRelationBlock;
    /**
     * A String, unlike the int flags around it, so it must be compared as text.
     */
    private String isUserExist;
    /**
     * An int flag as received; this class gives no meaning to its values.
     */
    private int showFirstPayPromo;
    private SkillStatus skillCheck;
    /**
     * todayRemainAccostCount, todayAccostCount and todayHasAccosted are separate fields. Nothing
     * here derives one from another or keeps remaining plus used equal to a total.
     */
    private int todayRemainAccostCount;
    /**
     * Separate from UserInfo.inviteCode; the two are distinct fields, and nothing links them.
     */
    private String usedInviteCode;
    /**
     * Null until set. Most profile reads go through it, so callers must null-check it before
     * calling its getters.
     */
    private UserInfo userInfo;
    /**
     * Null until set, so code reading club details must check it first.
     */
    private ClubData club;
    private int inviteCertifiedUserCount;
    private int isFirstWithdraw;
    /**
     * UserInfo has its own isSucBeauty. The two copies are independent and may disagree.
     */
    private int isSucBeauty;
    private int lastBeauty;
    /**
     * An int count; this class neither decreases it nor guards against negative values.
     */
    private int leftFreeHeartBlindBoxTime;
    private int todayAccostCount;
    private int todayHasAccosted;
    /**
     * There are three remaining counts, one each for chat, pub and voice orders, and each is set
     * and read on its own.
     */
    private int todayRemainReplyChatOrderCount;
    private int todayRemainReplyPubOrderCount;
    private int todayRemainReplyVoiceOrderCount;

    public CertificationData getCertification() {
        return certification;
    }

    public ClubData getClub() {
        return club;
    }

    public FaceData getFaceData() {
        return faceData;
    }

    public int getHasSendToTarget() {
        return hasSendToTarget;
    }

    public int getInDeleteRelationBlock() {
        return inDeleteRelationBlock;
    }

    public int getInviteCertifiedUserCount() {
        return inviteCertifiedUserCount;
    }

    public int getIsFirstWithdraw() {
        return isFirstWithdraw;
    }

    public int getIsSucBeauty() {
        return isSucBeauty;
    }

    public String getIsUserExist() {
        return isUserExist;
    }

    public int getLastBeauty() {
        return lastBeauty;
    }

    public int getLeftFreeHeartBlindBoxTime() {
        return leftFreeHeartBlindBoxTime;
    }

    public int getShowFirstPayPromo() {
        return showFirstPayPromo;
    }

    public SkillStatus getSkillCheck() {
        return skillCheck;
    }

    public int getTodayAccostCount() {
        return todayAccostCount;
    }

    public int getTodayHasAccosted() {
        return todayHasAccosted;
    }

    public int getTodayRemainAccostCount() {
        return todayRemainAccostCount;
    }

    public int getTodayRemainReplyChatOrderCount() {
        return todayRemainReplyChatOrderCount;
    }

    public int getTodayRemainReplyPubOrderCount() {
        return todayRemainReplyPubOrderCount;
    }

    public int getTodayRemainReplyVoiceOrderCount() {
        return todayRemainReplyVoiceOrderCount;
    }

    public String getUsedInviteCode() {
        return usedInviteCode;
    }

    /**
     * Returns the stored UserInfo itself, so edits made through it change this UserData.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setCertification(CertificationData certification) {
        this.certification = certification;
    }

    public void setClub(ClubData club) {
        this.club = club;
    }

    public void setFaceData(FaceData faceData) {
        this.faceData = faceData;
    }

    public void setHasSendToTarget(int hasSendToTarget) {
        this.hasSendToTarget = hasSendToTarget;
    }

    public void setInDeleteRelationBlock(int inDeleteRelationBlock) {
        this.inDeleteRelationBlock = inDeleteRelationBlock;
    }

    public void setInviteCertifiedUserCount(int inviteCertifiedUserCount) {
        this.inviteCertifiedUserCount = inviteCertifiedUserCount;
    }

    public void setIsFirstWithdraw(int isFirstWithdraw) {
        this.isFirstWithdraw = isFirstWithdraw;
    }

    public void setIsSucBeauty(int isSucBeauty) {
        this.isSucBeauty = isSucBeauty;
    }

    public void setIsUserExist(String isUserExist) {
        this.isUserExist = isUserExist;
    }

    public void setLastBeauty(int lastBeauty) {
        this.lastBeauty = lastBeauty;
    }

    public void setLeftFreeHeartBlindBoxTime(int leftFreeHeartBlindBoxTime) {
        this.leftFreeHeartBlindBoxTime = leftFreeHeartBlindBoxTime;
    }

    public void setShowFirstPayPromo(int showFirstPayPromo) {
        this.showFirstPayPromo = showFirstPayPromo;
    }

    public void setSkillCheck(SkillStatus skillCheck) {
        this.skillCheck = skillCheck;
    }

    public void setTodayAccostCount(int todayAccostCount) {
        this.todayAccostCount = todayAccostCount;
    }

    public void setTodayHasAccosted(int todayHasAccosted) {
        this.todayHasAccosted = todayHasAccosted;
    }

    public void setTodayRemainAccostCount(int todayRemainAccostCount) {
        this.todayRemainAccostCount = todayRemainAccostCount;
    }

    public void setTodayRemainReplyChatOrderCount(int todayRemainReplyChatOrderCount) {
        this.todayRemainReplyChatOrderCount = todayRemainReplyChatOrderCount;
    }

    public void setTodayRemainReplyPubOrderCount(int todayRemainReplyPubOrderCount) {
        this.todayRemainReplyPubOrderCount = todayRemainReplyPubOrderCount;
    }

    public void setTodayRemainReplyVoiceOrderCount(int todayRemainReplyVoiceOrderCount) {
        this.todayRemainReplyVoiceOrderCount = todayRemainReplyVoiceOrderCount;
    }

    public void setUsedInviteCode(String usedInviteCode) {
        this.usedInviteCode = usedInviteCode;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
