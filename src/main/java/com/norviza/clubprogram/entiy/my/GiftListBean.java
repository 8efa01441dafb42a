/*
 * Mutable holder for gift statistics: three lists of the same GiftTempListBean element type plus
 * lock, received and sent counters. The outer class only stores what its setters receive, and the
 * nested class describes a single gift entry. Lists are passed by reference, so a caller that
 * changes a returned list changes the one held here.
 */
package com.norviza.clubprogram.entiy.my;

import java.util.List;

public class GiftListBean {
    /**
     * All three lists start null and stay null unless a setter supplies one, so callers must check
     * before iterating.
     */
    private List<GiftTempListBean> giftTempList;
    private int lockCount;
    private List<GiftTempListBean> receiveGifttempList;
    private List<GiftTempListBean> sendGifttempList;
    /**
     * Totals are separate fields; nothing here keeps them equal to the sizes of the matching lists
     * or to the sum of entry counts.
     */
    private int totalReceiveCount;
    private int totalSendCount;

    public List<GiftTempListBean> getGiftTempList() {
        return giftTempList;
    }

    public int getLockCount() {
        return lockCount;
    }

    public List<GiftTempListBean> getReceiveGifttempList() {
        return receiveGifttempList;
    }

    public List<GiftTempListBean> getSendGifttempList() {
        return sendGifttempList;
    }

    public int getTotalReceiveCount() {
        return totalReceiveCount;
    }

    public int getTotalSendCount() {
        return totalSendCount;
    }

    public void setGiftTempList(List<GiftTempListBean> giftTempList) {
        this.giftTempList = giftTempList;
    }

    public void setLockCount(int lockCount) {
        this.lockCount = lockCount;
    }

    public void setReceiveGifttempList(List<GiftTempListBean> receiveGifttempList) {
        this.receiveGifttempList = receiveGifttempList;
    }

    public void setSendGifttempList(List<GiftTempListBean> sendGifttempList) {
        this.sendGifttempList = sendGifttempList;
    }

    public void setTotalReceiveCount(int totalReceiveCount) {
        this.totalReceiveCount = totalReceiveCount;
    }

    public void setTotalSendCount(int totalSendCount) {
        this.totalSendCount = totalSendCount;
    }

    /**
     * Static nested type, so entries can be created without an outer GiftListBean instance.
     */
    public static class GiftTempListBean {
        private int count;
        private int diamond;
        /**
         * An int flag rather than a boolean; its values are not interpreted in this class.
         */
        private int isLock;
        private String logo;
        private String name;
        private String shadowLogo;

        public int getCount() {
            return count;
        }

        public int getDiamond() {
            return diamond;
        }

        public int getIsLock() {
            return isLock;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getShadowLogo() {
            return shadowLogo;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDiamond(int diamond) {
            this.diamond = diamond;
        }

        public void setIsLock(int isLock) {
            this.isLock = isLock;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShadowLogo(String shadowLogo) {
            this.shadowLogo = shadowLogo;
        }
    }
}
