/*
 * A receiving address split into region parts and a detail line, with the receiver's name and
 * mobile, a default flag and the address id. It is Serializable, so a whole instance can travel in
 * an Intent extra or Bundle; every field is a String or a primitive, so nothing more is needed for
 * that.
 */
package com.norviza.clubprogram.entiy.my;

import java.io.Serializable;

public class OrderAddressBean implements Serializable {
    private String area;
    private String city;
    private String detailAddress;
    /**
     * Kept as an int rather than a boolean; which value marks the default address is decided by
     * the code that fills it, not here.
     */
    private int isDefault;
    private String province;
    private String receiverMobile;
    private String receiverName;
    /**
     * A long that reads 0 until set, so an unset id cannot be told apart from a real id of 0 here.
     */
    private long shopUserAddressId;
    private String street;

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public String getProvince() {
        return province;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public long getShopUserAddressId() {
        return shopUserAddressId;
    }

    public String getStreet() {
        return street;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setShopUserAddressId(long shopUserAddressId) {
        this.shopUserAddressId = shopUserAddressId;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
