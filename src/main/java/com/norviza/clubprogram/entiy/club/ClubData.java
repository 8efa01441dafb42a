/*
 * Describes one club: its identity and text, the current user's standing as a set of int flags,
 * diamond figures, lists of members and random picks, and three nested holders for an application,
 * a role and an opening window. The outer class and its nested classes implement Serializable, so
 * an instance can be written to a stream as a whole. Writing it throws NotSerializableException if
 * any object held in its fields or lists is not Serializable. All fields are plain mutable values
 * with no checks.
 */
package com.norviza.clubprogram.entiy.club;

import com.norviza.clubprogram.entiy.login.UserInfo;

import java.io.Serializable;
import java.util.List;

public class ClubData implements Serializable {
    /**
     * Nested holder that stays null until set, so callers must check for null before reading its
     * expiry or status.
     */
    private ApplyBean apply;
    private String avatar;
    private int clubId;
    private int clubInviteId;
    private ClubUserBean clubUser;
    /**
     * clubUserType sits beside clubUser.type. They are separate fields, and nothing here keeps
     * them equal.
     */
    private int clubUserType;
    /**
     * The diamond counts are plain ints, so any sum a caller forms past Integer.MAX_VALUE wraps to
     * a negative number. totalDiamond is stored as given, not derived from dayDiamond.
     */
    private int dayDiamond;
    /**
     * An int hour value with no range check, so any int passes through unchanged.
     */
    private int diamondSendHour;
    private String easemobGroupId;
    private String introduce;
    /**
     * The is-prefixed fields are ints, not booleans, and each starts at 0. Their values are not
     * interpreted in this class.
     */
    private int isApply;
    private int isFirstJoinClub;
    private int isHide;
    private int isHideIdentity;
    private int isInvite;
    private int isJoin;
    private int isRealphoto;
    /**
     * The three lists are stored and returned by reference. null means a list was never set, which
     * is not the same as an empty list.
     */
    private List<MemberData> memberList;
    private String name;
    private OpenBean open;
    private List<UserInfo> randGirlList;
    private List<VideoData> randVideoList;
    private String todayTask;
    private int totalDiamond;
    private String userId;
    private int vip;

    public ApplyBean getApply() {
        return apply;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getClubId() {
        return clubId;
    }

    public int getClubInviteId() {
        return clubInviteId;
    }

    public ClubUserBean getClubUser() {
        return clubUser;
    }

    public int getClubUserType() {
        return clubUserType;
    }

    public int getDayDiamond() {
        return dayDiamond;
    }

    public int getDiamondSendHour() {
        return diamondSendHour;
    }

    public String getEasemobGroupId() {
        return easemobGroupId;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getIsApply() {
        return isApply;
    }

    public int getIsFirstJoinClub() {
        return isFirstJoinClub;
    }

    public int getIsHide() {
        return isHide;
    }

    public int getIsHideIdentity() {
        return isHideIdentity;
    }

    public int getIsInvite() {
        return isInvite;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public int getIsRealphoto() {
        return isRealphoto;
    }

    public List<MemberData> getMemberList() {
        return memberList;
    }

    public String getName() {
        return name;
    }

    public OpenBean getOpen() {
        return open;
    }

    public List<UserInfo> getRandGirlList() {
        return randGirlList;
    }

    public List<VideoData> getRandVideoList() {
        return randVideoList;
    }

    public String getTodayTask() {
        return todayTask;
    }

    public int getTotalDiamond() {
        return totalDiamond;
    }

    public String getUserId() {
        return userId;
    }

    public int getVip() {
        return vip;
    }

    public void setApply(ApplyBean apply) {
        this.apply = apply;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public void setClubInviteId(int clubInviteId) {
        this.clubInviteId = clubInviteId;
    }

    public void setClubUser(ClubUserBean clubUser) {
        this.clubUser = clubUser;
    }

    public void setClubUserType(int clubUserType) {
        this.clubUserType = clubUserType;
    }

    public void setDayDiamond(int dayDiamond) {
        this.dayDiamond = dayDiamond;
    }

    public void setDiamondSendHour(int diamondSendHour) {
        this.diamondSendHour = diamondSendHour;
    }

    public void setEasemobGroupId(String easemobGroupId) {
        this.easemobGroupId = easemobGroupId;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIsApply(int isApply) {
        this.isApply = isApply;
    }

    public void setIsFirstJoinClub(int isFirstJoinClub) {
        this.isFirstJoinClub = isFirstJoinClub;
    }

    public void setIsHide(int isHide) {
        this.isHide = isHide;
    }

    public void setIsHideIdentity(int isHideIdentity) {
        this.isHideIdentity = isHideIdentity;
    }

    public void setIsInvite(int isInvite) {
        this.isInvite = isInvite;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public void setIsRealphoto(int isRealphoto) {
        this.isRealphoto = isRealphoto;
    }

    public void setMemberList(List<MemberData> memberList) {
        this.memberList = memberList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen(OpenBean open) {
        this.open = open;
    }

    public void setRandGirlList(List<UserInfo> randGirlList) {
        this.randGirlList = randGirlList;
    }

    public void setRandVideoList(List<VideoData> randVideoList) {
        this.randVideoList = randVideoList;
    }

    public void setTodayTask(String todayTask) {
        this.todayTask = todayTask;
    }

    public void setTotalDiamond(int totalDiamond) {
        this.totalDiamond = totalDiamond;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    /**
     * Serializable pair of a long expiry time and an int status, held in the apply field.
     */
    public static class ApplyBean implements Serializable {
        private long expireTime;
        private int status;

        public long getExpireTime() {
            return expireTime;
        }

        public int getStatus() {
            return status;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Carries a single int type and is held in the clubUser field.
     */
    public static class ClubUserBean implements Serializable {
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Holds a club id and two long times, readyTime and endTime. Nothing checks that readyTime
     * comes before endTime, or that clubId matches the outer class's clubId.
     */
    public static class OpenBean implements Serializable {
        private int clubId;
        private long endTime;
        private long readyTime;

        public int getClubId() {
            return clubId;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getReadyTime() {
            return readyTime;
        }

        public void setClubId(int clubId) {
            this.clubId = clubId;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setReadyTime(long readyTime) {
            this.readyTime = readyTime;
        }
    }
}
