/*
 * Mutable holder for one party entry in a list: bar logo and name, timing fields, counts, status
 * flags and the list of applications to it. The nested PartyApplyListBean holds one application,
 * which carries its own partyApplyId and a partyId pointing back to its party. The outer list is
 * stored and returned as the same reference, so changes a caller makes to it are seen by every
 * holder. Unlike PartyDetail, neither type implements Serializable.
 */
package com.norviza.clubprogram.entiy.club;

import java.util.List;

public class PartyListData {
    private String barLogo;
    private String barName;
    /**
     * cancelTime and finishTime are longs, while the application's gmtCreate is a String, so
     * comparing them needs conversion; the unit is not fixed here.
     */
    private long cancelTime;
    private int day;
    private int diamond;
    private long finishTime;
    /**
     * isFinish and isFull are ints rather than booleans, and both read 0 until set.
     */
    private int isFinish;
    private int isFull;
    /**
     * This list is null until set, so code that iterates it must check for null first.
     */
    private List<PartyApplyListBean> partyApplyList;
    /**
     * An int, matching the type of PartyApplyListBean.partyId, so the two can be compared
     * directly.
     */
    private int partyId;
    private int status;
    /**
     * Stored on its own; nothing here keeps it in step with the size of partyApplyList.
     */
    private int userCount;

    public String getBarLogo() {
        return barLogo;
    }

    public String getBarName() {
        return barName;
    }

    public long getCancelTime() {
        return cancelTime;
    }

    public int getDay() {
        return day;
    }

    public int getDiamond() {
        return diamond;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public int getIsFull() {
        return isFull;
    }

    public List<PartyApplyListBean> getPartyApplyList() {
        return partyApplyList;
    }

    public int getPartyId() {
        return partyId;
    }

    public int getStatus() {
        return status;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setBarLogo(String barLogo) {
        this.barLogo = barLogo;
    }

    public void setBarName(String barName) {
        this.barName = barName;
    }

    public void setCancelTime(long cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public void setIsFull(int isFull) {
        this.isFull = isFull;
    }

    public void setPartyApplyList(List<PartyApplyListBean> partyApplyList) {
        this.partyApplyList = partyApplyList;
    }

    public void setPartyId(int partyId) {
        this.partyId = partyId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    /**
     * Static, so instances need no enclosing PartyListData and can be built on their own.
     */
    public static class PartyApplyListBean {
        private int applyStatus;
        private long arriveTime;
        private String avatar;
        private int boyIsReport;
        private int charmValue;
        /**
         * arriveTime, checkTime and verifyTime are longs, while gmtCreate is a String; each stays
         * 0 until set.
         */
        private long checkTime;
        private String gmtCreate;
        private int isArrive;
        private String nickname;
        private int partyApplyId;
        private int partyId;
        /**
         * An int code, 0 until set.
         */
        private int sendbackReason;
        /**
         * userId is an int here, while MemberData and several other types hold user ids as
         * Strings.
         */
        private int userId;
        /**
         * verifyArrive and isArrive are separate fields; nothing in this class relates one to the
         * other.
         */
        private int verifyArrive;
        private long verifyTime;

        public int getApplyStatus() {
            return applyStatus;
        }

        public long getArriveTime() {
            return arriveTime;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getBoyIsReport() {
            return boyIsReport;
        }

        public int getCharmValue() {
            return charmValue;
        }

        public long getCheckTime() {
            return checkTime;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public int getIsArrive() {
            return isArrive;
        }

        public String getNickname() {
            return nickname;
        }

        public int getPartyApplyId() {
            return partyApplyId;
        }

        public int getPartyId() {
            return partyId;
        }

        public int getSendbackReason() {
            return sendbackReason;
        }

        public int getUserId() {
            return userId;
        }

        public int getVerifyArrive() {
            return verifyArrive;
        }

        public long getVerifyTime() {
            return verifyTime;
        }

        public void setApplyStatus(int applyStatus) {
            this.applyStatus = applyStatus;
        }

        public void setArriveTime(long arriveTime) {
            this.arriveTime = arriveTime;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBoyIsReport(int boyIsReport) {
            this.boyIsReport = boyIsReport;
        }

        public void setCharmValue(int charmValue) {
            this.charmValue = charmValue;
        }

        public void setCheckTime(long checkTime) {
            this.checkTime = checkTime;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public void setIsArrive(int isArrive) {
            this.isArrive = isArrive;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPartyApplyId(int partyApplyId) {
            this.partyApplyId = partyApplyId;
        }

        public void setPartyId(int partyId) {
            this.partyId = partyId;
        }

        public void setSendbackReason(int sendbackReason) {
            this.sendbackReason = sendbackReason;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setVerifyArrive(int verifyArrive) {
            this.verifyArrive = verifyArrive;
        }

        public void setVerifyTime(long verifyTime) {
            this.verifyTime = verifyTime;
        }
    }
}
