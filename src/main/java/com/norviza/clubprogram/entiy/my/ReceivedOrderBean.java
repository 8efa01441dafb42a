/*
 * An order record that carries its own receiving address as well as product, courier and payment
 * details, so one object can fill a whole order view. Unlike OrderAddressBean, the region is one
 * combined string rather than separate parts, and this class is not Serializable. Every value is
 * stored as given; unset strings read null and unset numbers read 0.
 */
package com.norviza.clubprogram.entiy.my;

public class ReceivedOrderBean {
    /**
     * The same int flag as OrderAddressBean's isDefault, so copying between the two needs no
     * conversion; which values it takes is not fixed here.
     */
    private int addressIsDefault;
    /**
     * carriageDiamond, orderDiamond and payDiamond are three separate amounts kept as text; no
     * relation between them, such as a sum, is enforced. SkuList keeps its carriageDiamond as an
     * int, so moving a value across needs parsing or formatting.
     */
    private String carriageDiamond;
    private String courierCompanyName;
    private String courierNumber;
    private String gmtCreate;
    private String orderDiamond;
    private String orderNo;
    private int orderStatus;
    private String payDiamond;
    private int productNumber;
    /**
     * The region is a single string; splitting it back into parts would need a separator that this
     * class does not define.
     */
    private String provinceCityDistrict;
    private String receiverDetailAddress;
    private String receiverMobile;
    private String receiverName;
    /**
     * shopOrderId and shopUserAddressId are longs that read 0 until set, and here that cannot be
     * told apart from a real id of 0.
     */
    private long shopOrderId;
    private String shopProductImageUrl;
    private String shopProductName;
    private long shopUserAddressId;

    public int getAddressIsDefault() {
        return addressIsDefault;
    }

    public String getCarriageDiamond() {
        return carriageDiamond;
    }

    public String getCourierCompanyName() {
        return courierCompanyName;
    }

    public String getCourierNumber() {
        return courierNumber;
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

    public String getPayDiamond() {
        return payDiamond;
    }

    public int getProductNumber() {
        return productNumber;
    }

    public String getProvinceCityDistrict() {
        return provinceCityDistrict;
    }

    public String getReceiverDetailAddress() {
        return receiverDetailAddress;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public String getReceiverName() {
        return receiverName;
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

    public long getShopUserAddressId() {
        return shopUserAddressId;
    }

    public void setAddressIsDefault(int addressIsDefault) {
        this.addressIsDefault = addressIsDefault;
    }

    public void setCarriageDiamond(String carriageDiamond) {
        this.carriageDiamond = carriageDiamond;
    }

    public void setCourierCompanyName(String courierCompanyName) {
        this.courierCompanyName = courierCompanyName;
    }

    public void setCourierNumber(String courierNumber) {
        this.courierNumber = courierNumber;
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

    public void setPayDiamond(String payDiamond) {
        this.payDiamond = payDiamond;
    }

    public void setProductNumber(int productNumber) {
        this.productNumber = productNumber;
    }

    public void setProvinceCityDistrict(String provinceCityDistrict) {
        this.provinceCityDistrict = provinceCityDistrict;
    }

    public void setReceiverDetailAddress(String receiverDetailAddress) {
        this.receiverDetailAddress = receiverDetailAddress;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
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

    public void setShopUserAddressId(long shopUserAddressId) {
        this.shopUserAddressId = shopUserAddressId;
    }
}
