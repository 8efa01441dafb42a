/*
 * Holds a remark's details with every field a String, including the deleted flag and counts or
 * amounts such as diamond, giftCount and heartCount. Numeric use therefore needs parsing, and an
 * absent value is null rather than 0.
 */
package com.norviza.clubprogram.entiy.community;

public class RemarkData {
    private String commentContent;
    private String contentType;
    /**
     * A String flag, so test it with equals rather than ==, and handle null when it is unset.
     */
    private String deleted;
    private String diamond;
    private String dynamicContent;
    private String dynamicPhoto;
    /**
     * Integer.parseInt on giftCount, heartCount or diamond throws NumberFormatException on null or
     * non-numeric text.
     */
    private String giftCount;
    private String giftName;
    private String heartCount;

    public String getCommentContent() {
        return commentContent;
    }

    public String getContentType() {
        return contentType;
    }

    public String getDeleted() {
        return deleted;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getDynamicContent() {
        return dynamicContent;
    }

    public String getDynamicPhoto() {
        return dynamicPhoto;
    }

    public String getGiftCount() {
        return giftCount;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getHeartCount() {
        return heartCount;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setDynamicContent(String dynamicContent) {
        this.dynamicContent = dynamicContent;
    }

    public void setDynamicPhoto(String dynamicPhoto) {
        this.dynamicPhoto = dynamicPhoto;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setHeartCount(String heartCount) {
        this.heartCount = heartCount;
    }
}
