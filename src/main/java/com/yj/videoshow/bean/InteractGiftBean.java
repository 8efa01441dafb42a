/*
 * Pairs a gift template id with the programme name, with plain getters and setters.
 */
package com.yj.videoshow.bean;

/**
 * One interactive gift of a live stream: the gift and the programme the streamer performs for it.
 */
public class InteractGiftBean {
    /**
     * An int here, while GetGiftListBean holds the same id as a long.
     */
    private int giftTemplateId;
    private String programName;

    public int getGiftTemplateId() {
        return giftTemplateId;
    }

    public void setGiftTemplateId(int giftTemplateId) {
        this.giftTemplateId = giftTemplateId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }
}
