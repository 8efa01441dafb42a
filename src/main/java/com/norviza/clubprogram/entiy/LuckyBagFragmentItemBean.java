/*
 * Describes one entry of the fragment shop: a long shop id, a fragment count kept as a string, an
 * int goods type, expiration days, an icon string and a remark.
 */
package com.norviza.clubprogram.entiy;

public class LuckyBagFragmentItemBean {
    /**
     * expirationDays defaults to 0 and is not checked for negative values.
     */
    private int expirationDays;
    /**
     * fragmentsCount is a string here too, so comparing it with LuckyBagFragmentBean's
     * userFragmentsCount means parsing both first.
     */
    private String fragmentsCount;
    /**
     * giftFragmentsShopId is a long, unlike the int fields, and defaults to 0 until set.
     */
    private long giftFragmentsShopId;
    private int goodsType;
    private String iconUrl;
    private String remark;

    public int getExpirationDays() {
        return expirationDays;
    }

    public String getFragmentsCount() {
        return fragmentsCount;
    }

    public long getGiftFragmentsShopId() {
        return giftFragmentsShopId;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setExpirationDays(int expirationDays) {
        this.expirationDays = expirationDays;
    }

    public void setFragmentsCount(String fragmentsCount) {
        this.fragmentsCount = fragmentsCount;
    }

    public void setGiftFragmentsShopId(long giftFragmentsShopId) {
        this.giftFragmentsShopId = giftFragmentsShopId;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
