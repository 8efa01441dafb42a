/*
 * Describes one gift template: ids, names, a diamond cost, counts, images, a type and a luck code.
 * It can be filled field by field through setters after the no-argument constructor, or built with
 * four core values at once. It is Serializable, and all its state is strings and primitives.
 */
package com.norviza.clubprogram.entiy.club;

import java.io.Serializable;

public class GiftTemplateData implements Serializable {
    private String cartoonUrl;
    /**
     * count and giftCount are two separate ints. Nothing here keeps them in step, so reading one
     * tells nothing about the other.
     */
    private int count;
    private String description;
    private int diamond;
    private int giftCount;
    /**
     * giftName and name are also separate. The four-value constructor fills only name, so giftName
     * stays null for objects built that way.
     */
    private String giftName;
    private int giftTemplateId;
    private int giftType;
    private String labelUrl;
    private String logo;
    private String name;
    /**
     * isLuck is an int code, not a boolean, and reads 0 when unset.
     */
    private int isLuck;

    /**
     * Leaves every field at its default, null for strings and zero for ints, for setters to fill
     * in afterwards.
     */
    public GiftTemplateData() {
    }

    /**
     * Sets only the id, name, diamond and logo, and the other fields keep their defaults. For
     * example, new GiftTemplateData(5, n, 10, l) gives count 0, giftType 0 and a null cartoonUrl.
     */
    public GiftTemplateData(int giftTemplateId, String name, int diamond, String logo) {
        this.giftTemplateId = giftTemplateId;
        this.name = name;
        this.diamond = diamond;
        this.logo = logo;
    }

    public String getCartoonUrl() {
        return cartoonUrl;
    }

    public int getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftTemplateId() {
        return giftTemplateId;
    }

    public int getGiftType() {
        return giftType;
    }

    public int getIsLuck() {
        return isLuck;
    }

    public String getLabelUrl() {
        return labelUrl;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public void setCartoonUrl(String cartoonUrl) {
        this.cartoonUrl = cartoonUrl;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftTemplateId(int giftTemplateId) {
        this.giftTemplateId = giftTemplateId;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    public void setIsLuck(int isLuck) {
        this.isLuck = isLuck;
    }

    public void setLabelUrl(String labelUrl) {
        this.labelUrl = labelUrl;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }
}
