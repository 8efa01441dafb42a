/*
 * Holds five int gift counters with plain getters and setters.
 */
package com.norviza.clubprogram.entiy;

public class BaseGiftInfoData {
    private int giftCollectionRank;
    private int receivedGiftCount;
    private int sentGiftCount;
    /**
     * Nothing here keeps unlockedGiftTemplateCount at or below this total. A caller showing a
     * ratio such as 3 of 12 must guard against a total of 0, which is also what an unset field
     * reads.
     */
    private int totalGiftTemplateCount;
    private int unlockedGiftTemplateCount;

    public int getGiftCollectionRank() {
        return giftCollectionRank;
    }

    public int getReceivedGiftCount() {
        return receivedGiftCount;
    }

    public int getSentGiftCount() {
        return sentGiftCount;
    }

    public int getTotalGiftTemplateCount() {
        return totalGiftTemplateCount;
    }

    public int getUnlockedGiftTemplateCount() {
        return unlockedGiftTemplateCount;
    }

    public void setGiftCollectionRank(int giftCollectionRank) {
        this.giftCollectionRank = giftCollectionRank;
    }

    public void setReceivedGiftCount(int receivedGiftCount) {
        this.receivedGiftCount = receivedGiftCount;
    }

    public void setSentGiftCount(int sentGiftCount) {
        this.sentGiftCount = sentGiftCount;
    }

    public void setTotalGiftTemplateCount(int totalGiftTemplateCount) {
        this.totalGiftTemplateCount = totalGiftTemplateCount;
    }

    public void setUnlockedGiftTemplateCount(int unlockedGiftTemplateCount) {
        this.unlockedGiftTemplateCount = unlockedGiftTemplateCount;
    }
}
