/*
 * Holds one interaction record: ids for a dynamic and its detail, the selfId, targetId and userId
 * strings, an int type, a remark string and a UserInfo. Unlike CommentData it is not Serializable.
 */
package com.norviza.clubprogram.entiy.community;

import com.norviza.clubprogram.entiy.login.UserInfo;

public class InteractData {
    private String dynamicDetailId;
    private String dynamicId;
    /**
     * Kept as a plain String; nothing in this class parses it into RemarkData or any other
     * structure.
     */
    private String remark;
    private String selfId;
    private String targetId;
    /**
     * An int code that reads 0 until set.
     */
    private int type;
    private UserInfo userBox;
    /**
     * selfId, targetId and userId are three separate strings, and this class never relates or
     * checks them against each other.
     */
    private String userId;

    public String getDynamicDetailId() {
        return dynamicDetailId;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public String getRemark() {
        return remark;
    }

    public String getSelfId() {
        return selfId;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getType() {
        return type;
    }

    public UserInfo getUserBox() {
        return userBox;
    }

    public String getUserId() {
        return userId;
    }

    public void setDynamicDetailId(String dynamicDetailId) {
        this.dynamicDetailId = dynamicDetailId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSelfId(String selfId) {
        this.selfId = selfId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserBox(UserInfo userBox) {
        this.userBox = userBox;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
