/*
 * Pairs a list of GiftTemplateData entries with a long total of fragments.
 */
package com.norviza.clubprogram.entiy;

import com.norviza.clubprogram.entiy.club.GiftTemplateData;

import java.util.List;

public class PubGiftResultBean {
    private List<GiftTemplateData> bagGiftInfoList;
    /**
     * totalFragmentsCount is a long here, while the fragment counts in LuckyBagFragmentBean and
     * LuckyBagFragmentItemBean are strings. Moving values between them therefore needs conversion.
     */
    private long totalFragmentsCount;

    public List<GiftTemplateData> getBagGiftInfoList() {
        return bagGiftInfoList;
    }

    public long getTotalFragmentsCount() {
        return totalFragmentsCount;
    }

    public void setBagGiftInfoList(List<GiftTemplateData> bagGiftInfoList) {
        this.bagGiftInfoList = bagGiftInfoList;
    }

    public void setTotalFragmentsCount(long totalFragmentsCount) {
        this.totalFragmentsCount = totalFragmentsCount;
    }
}
