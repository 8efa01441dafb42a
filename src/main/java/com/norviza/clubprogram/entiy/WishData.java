/*
 * Describes one wishlist entry: an id, a gift template, two counts and a thank-you text, all set
 * and read through plain accessors.
 */
package com.norviza.clubprogram.entiy;

import com.norviza.clubprogram.entiy.club.GiftTemplateData;

public class WishData {
    /**
     * The two counts are independent ints. Nothing here ties completeCount to giftCount, so a
     * value above giftCount or below zero passes through unchanged.
     */
    private int completeCount;
    private int giftCount;
    /**
     * Holds a reference to a template object; the getter returns that same instance, not a copy.
     */
    private GiftTemplateData giftTemplate;
    private String waysToThank;
    private String wishlistId;

    public int getCompleteCount() {
        return completeCount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public GiftTemplateData getGiftTemplate() {
        return giftTemplate;
    }

    public String getWaysToThank() {
        return waysToThank;
    }

    public String getWishlistId() {
        return wishlistId;
    }

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setGiftTemplate(GiftTemplateData giftTemplate) {
        this.giftTemplate = giftTemplate;
    }

    public void setWaysToThank(String waysToThank) {
        this.waysToThank = waysToThank;
    }

    public void setWishlistId(String wishlistId) {
        this.wishlistId = wishlistId;
    }
}
