/*
 * Serializable holder for one red packet: the packet itself, the list of grabs made from it, and
 * an isGrab int flag. Both nested types also implement Serializable, which Java serialization
 * needs before it can write the whole graph. The runtime List behind grabList must be serializable
 * as well, since the List interface itself is not.
 */
package com.norviza.clubprogram.entiy.club;

import java.io.Serializable;
import java.util.List;

public class RedpacketData implements Serializable {
    private List<GrabListBean> grabList;
    /**
     * An int flag that reads 0 until set.
     */
    private int isGrab;
    private RedpacketBean redpacket;

    public List<GrabListBean> getGrabList() {
        return grabList;
    }

    public int getIsGrab() {
        return isGrab;
    }

    public RedpacketBean getRedpacket() {
        return redpacket;
    }

    public void setGrabList(List<GrabListBean> grabList) {
        this.grabList = grabList;
    }

    public void setIsGrab(int isGrab) {
        this.isGrab = isGrab;
    }

    public void setRedpacket(RedpacketBean redpacket) {
        this.redpacket = redpacket;
    }

    /**
     * One grab from the packet: who took it and when, and the amount as a String.
     */
    public static class GrabListBean implements Serializable {
        private long assignTimestamp;
        private String avatar;
        private String nickname;
        /**
         * singleDiamond is a String, so summing grabs needs parsing first; parsing throws
         * NumberFormatException on null or non-numeric text.
         */
        private String singleDiamond;
        private String userId;

        public long getAssignTimestamp() {
            return assignTimestamp;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSingleDiamond() {
            return singleDiamond;
        }

        public String getUserId() {
            return userId;
        }

        public void setAssignTimestamp(long assignTimestamp) {
            this.assignTimestamp = assignTimestamp;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setSingleDiamond(String singleDiamond) {
            this.singleDiamond = singleDiamond;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * The packet's own data: sender avatar and nickname, count, expiry, totalDiamond,
     * punishmentContent and an int type.
     */
    public static class RedpacketBean implements Serializable {
        private String avatar;
        /**
         * Nothing here checks count against the size of grabList, or totalDiamond against the sum
         * of singleDiamond values.
         */
        private int count;
        /**
         * A long whose unit is not fixed here; comparing it with a clock needs values in the same
         * unit.
         */
        private long expireTime;
        private String nickname;
        private String punishmentContent;
        private String totalDiamond;
        private int type;

        public String getAvatar() {
            return avatar;
        }

        public int getCount() {
            return count;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPunishmentContent() {
            return punishmentContent;
        }

        public String getTotalDiamond() {
            return totalDiamond;
        }

        public int getType() {
            return type;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPunishmentContent(String punishmentContent) {
            this.punishmentContent = punishmentContent;
        }

        public void setTotalDiamond(String totalDiamond) {
            this.totalDiamond = totalDiamond;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
