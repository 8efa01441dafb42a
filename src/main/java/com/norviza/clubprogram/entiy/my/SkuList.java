/*
 * One purchasable variant with its id, name, image, diamond prices and stock count. It is
 * Serializable, so a whole instance can be passed in an Intent extra or Bundle.
 */
package com.norviza.clubprogram.entiy.my;

import java.io.Serializable;

public class SkuList implements Serializable {
    /**
     * Unlike the order records, the diamond amounts here are ints and can be added directly: a
     * saleDiamond of 100 and a carriageDiamond of 10 make 110. Nothing here checks either amount
     * against stockNumber.
     */
    private int carriageDiamond;
    private int saleDiamond;
    private long shopProductSkuId;
    private String skuImageUrl;
    private String skuName;
    private int stockNumber;

    public int getCarriageDiamond() {
        return carriageDiamond;
    }

    public int getSaleDiamond() {
        return saleDiamond;
    }

    public long getShopProductSkuId() {
        return shopProductSkuId;
    }

    public String getSkuImageUrl() {
        return skuImageUrl;
    }

    public String getSkuName() {
        return skuName;
    }

    public int getStockNumber() {
        return stockNumber;
    }

    public void setCarriageDiamond(int carriageDiamond) {
        this.carriageDiamond = carriageDiamond;
    }

    public void setSaleDiamond(int saleDiamond) {
        this.saleDiamond = saleDiamond;
    }

    public void setShopProductSkuId(long shopProductSkuId) {
        this.shopProductSkuId = shopProductSkuId;
    }

    public void setSkuImageUrl(String skuImageUrl) {
        this.skuImageUrl = skuImageUrl;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public void setStockNumber(int stockNumber) {
        this.stockNumber = stockNumber;
    }
}
