/*
 * Describes one lucky bag for display: its name, description, background color and two background
 * image strings, plus the LuckyBagDetailItemBean entries it contains. All values are stored
 * exactly as given. The color stays a string, so any parsing into a color value happens in the
 * caller.
 */
package com.norviza.clubprogram.entiy;

import java.util.List;

public class LuckyBagDetailBean {
    private String backgroundColor;
    private String bagDescription;
    private String bagName;
    /**
     * giftBagDetailList is returned as the same reference it was set with and stays null until
     * set, so callers check for null before iterating.
     */
    private List<LuckyBagDetailItemBean> giftBagDetailList;
    private String mainBackgroundUrl;
    private String nameBackgroundUrl;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBagDescription() {
        return bagDescription;
    }

    public String getBagName() {
        return bagName;
    }

    public List<LuckyBagDetailItemBean> getGiftBagDetailList() {
        return giftBagDetailList;
    }

    public String getMainBackgroundUrl() {
        return mainBackgroundUrl;
    }

    public String getNameBackgroundUrl() {
        return nameBackgroundUrl;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBagDescription(String bagDescription) {
        this.bagDescription = bagDescription;
    }

    public void setBagName(String bagName) {
        this.bagName = bagName;
    }

    public void setGiftBagDetailList(List<LuckyBagDetailItemBean> giftBagDetailList) {
        this.giftBagDetailList = giftBagDetailList;
    }

    public void setMainBackgroundUrl(String mainBackgroundUrl) {
        this.mainBackgroundUrl = mainBackgroundUrl;
    }

    public void setNameBackgroundUrl(String nameBackgroundUrl) {
        this.nameBackgroundUrl = nameBackgroundUrl;
    }
}
