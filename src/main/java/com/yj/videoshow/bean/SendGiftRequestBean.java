/*
 * Write-only request: only setters exist, so the four values are set before use and nothing in the
 * class reads them back.
 */
package com.yj.videoshow.bean;

/**
 * A gift to a live stream: which gift, how many, and the how-manieth send in a row (combo).
 */
public class SendGiftRequestBean {
    /**
     * A long, while CreateLiveResponseBean keeps the stream id as a String.
     */
    private long liveStreamId;
    private long giftTemplateId;
    private int giftCount;
    private int combo;

    public void setLiveStreamId(long liveStreamId) {
        this.liveStreamId = liveStreamId;
    }

    public void setGiftTemplateId(long giftTemplateId) {
        this.giftTemplateId = giftTemplateId;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setCombo(int combo) {
        this.combo = combo;
    }
}
