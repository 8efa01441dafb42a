/*
 * An order record of courier, product and receiver details, with a status code and an amount.
 * Nothing is derived or checked: each getter returns what its setter stored, and fields never set
 * read null for strings and 0 for numbers.
 */
package com.norviza.clubprogram.entiy.my;

public class OrderBean {
    /**
     * The courier name and number also appear in OrderCourierBean, which adds the tracking entries
     * for them.
     */
    private String courierCompanyName;
    private String courierNumber;
    private String giverName;
    /**
     * The creation time is kept as text in whatever format the data carries; no date parsing
     * happens here.
     */
    private String gmtCreate;
    /**
     * The amount is a String, so any sum or comparison must parse it first.
     */
    private String orderDiamond;
    private String orderNo;
    /**
     * A plain int; the meaning of each status code is not defined in this class.
     */
    private int orderStatus;
    private int productNumber;
    private String receiverMobile;
    /**
     * A numeric id kept next to the string orderNo; the two have different types and are stored
     * separately.
     */
    private long shopOrderId;
    private String shopProductImageUrl;
    private String shopProductName;
    private String skuName;

    public String getCourierCompanyName() {
        return courierCompanyName;
    }

    public String getCourierNumber() {
        return courierNumber;
    }

    public String getGiverName() {
        return giverName;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getOrderDiamond() {
        return orderDiamond;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getProductNumber() {
        return productNumber;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public long getShopOrderId() {
        return shopOrderId;
    }

    public String getShopProductImageUrl() {
        return shopProductImageUrl;
    }

    public String getShopProductName() {
        return shopProductName;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setCourierCompanyName(String courierCompanyName) {
        this.courierCompanyName = courierCompanyName;
    }

    public void setCourierNumber(String courierNumber) {
        this.courierNumber = courierNumber;
    }

    public void setGiverName(String giverName) {
        this.giverName = giverName;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setOrderDiamond(String orderDiamond) {
        this.orderDiamond = orderDiamond;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setProductNumber(int productNumber) {
        this.productNumber = productNumber;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public void setShopOrderId(long shopOrderId) {
        this.shopOrderId = shopOrderId;
    }

    public void setShopProductImageUrl(String shopProductImageUrl) {
        this.shopProductImageUrl = shopProductImageUrl;
    }

    public void setShopProductName(String shopProductName) {
        this.shopProductName = shopProductName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }
}
