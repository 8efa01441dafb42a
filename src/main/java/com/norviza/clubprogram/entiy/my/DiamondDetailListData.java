/*
 * Mutable holder for one entry of a diamond record list: an avatar link, an amount, a creation
 * time, a remark and a status code.
 */
package com.norviza.clubprogram.entiy.my;

public class DiamondDetailListData {
    private String avatar;
    /**
     * Amount and creation time are both Strings, so sorting or summing entries needs parsing;
     * status stays 0 if never set.
     */
    private String diamond;
    private String gmtCreate;
    private String remark;
    private int status;

    public String getAvatar() {
        return avatar;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
