/*
 * Mutable holder for one product's detail view: its name, two arrays of image URLs and an array of
 * SkuList entries.
 */
package com.norviza.clubprogram.entiy.my;

public class CommodityDetailBean {
    /**
     * The getters and setters pass the array objects themselves, so changing an element through
     * one reference changes it for every holder, and an unset array is null.
     */
    private String[] detailImageUrlList;
    private String productName;
    private String[] scrollImageUrlList;
    private SkuList[] skuList;

    public String[] getDetailImageUrlList() {
        return detailImageUrlList;
    }

    public String getProductName() {
        return productName;
    }

    public String[] getScrollImageUrlList() {
        return scrollImageUrlList;
    }

    public SkuList[] getSkuList() {
        return skuList;
    }

    public void setDetailImageUrlList(String[] detailImageUrlList) {
        this.detailImageUrlList = detailImageUrlList;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setScrollImageUrlList(String[] scrollImageUrlList) {
        this.scrollImageUrlList = scrollImageUrlList;
    }

    public void setSkuList(SkuList[] skuList) {
        this.skuList = skuList;
    }
}
