/*
 * Read-only gift entry: there are no setters, so the fields keep whatever they were filled with.
 */
package com.yj.videoshow.bean;

/**
 * A gift a viewer can send to a live stream, and its price in diamonds.
 */
public class GetGiftListBean {
    private long giftTemplateId;
    private String name;
    private String logo;
    /**
     * The price as a whole number of diamonds, unlike the String diamond of
     * InteractGiftListByStreamerBean.
     */
    private int diamond;
    private String cartoonUrl;

    public long getGiftTemplateId() {
        return giftTemplateId;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public int getDiamond() {
        return diamond;
    }

    public String getCartoonUrl() {
        return cartoonUrl;
    }
}
