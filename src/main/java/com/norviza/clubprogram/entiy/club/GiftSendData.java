/*
 * Groups a list of gift templates, a comment object, an intimacy value and a fragment total, each
 * with a plain getter and setter.
 */
package com.norviza.clubprogram.entiy.club;

import com.norviza.clubprogram.entiy.community.CommentData;

import java.util.List;

public class GiftSendData {
    private List<GiftTemplateData> bagGiftInfoList;
    private CommentData comment;
    /**
     * Intimacy is a double, so fractional values keep their precision. The fragment count is a
     * long and can go beyond the int range.
     */
    private double intimacy;
    private long totalFragmentsCount;

    public List<GiftTemplateData> getBagGiftInfoList() {
        return bagGiftInfoList;
    }

    public CommentData getComment() {
        return comment;
    }

    public double getIntimacy() {
        return intimacy;
    }

    public long getTotalFragmentsCount() {
        return totalFragmentsCount;
    }

    public void setBagGiftInfoList(List<GiftTemplateData> bagGiftInfoList) {
        this.bagGiftInfoList = bagGiftInfoList;
    }

    public void setComment(CommentData comment) {
        this.comment = comment;
    }

    public void setIntimacy(double intimacy) {
        this.intimacy = intimacy;
    }

    public void setTotalFragmentsCount(long totalFragmentsCount) {
        this.totalFragmentsCount = totalFragmentsCount;
    }
}
