/*
 * Describes one gift of the streamer's interactive gift list; VideoGiftSettingLocalFragment shows
 * its name and writes the programme back through setProgramName.
 */
package com.yj.videoshow.bean;

/**
 * One interactive gift the streamer set up last time: the gift (id, name, picture, price) and the
 * programme performed for it.
 */
public class InteractGiftListByStreamerBean {
    private int giftTemplateId;
    private String name;
    private String image;
    /**
     * The price is kept as text, not a number, so it must be parsed before any arithmetic.
     */
    private String diamond;
    /**
     * Edited on the device; the settings dialog saves only when this is non-blank for every gift.
     */
    private String programName;

    public int getGiftTemplateId() {
        return giftTemplateId;
    }

    public void setGiftTemplateId(int giftTemplateId) {
        this.giftTemplateId = giftTemplateId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }
}
