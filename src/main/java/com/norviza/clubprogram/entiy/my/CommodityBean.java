/*
 * Mutable holder for one shop product as listed: its main image URL, name, diamond price and
 * numeric product id.
 */
package com.norviza.clubprogram.entiy.my;

public class CommodityBean {
    private String mainImageUrl;
    private String productName;
    /**
     * Kept as a String, so any arithmetic or comparison on the price needs parsing first, and the
     * value is null until the setter runs.
     */
    private String saleDiamond;
    private long shopProductId;

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getProductName() {
        return productName;
    }

    public String getSaleDiamond() {
        return saleDiamond;
    }

    public long getShopProductId() {
        return shopProductId;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSaleDiamond(String saleDiamond) {
        this.saleDiamond = saleDiamond;
    }

    public void setShopProductId(long shopProductId) {
        this.shopProductId = shopProductId;
    }
}
