/*
 * Mutable holder for one newcomer entry: profile text and media (avatar, three photos, voice
 * introduction, video avatar and its cover), prices, location and sign, with ids and a time kept
 * as longs. It has no behaviour beyond accessors. Unlike MemberData it implements neither
 * Serializable nor Comparable, so it cannot be written by Java serialization or sorted by natural
 * order.
 */
package com.norviza.clubprogram.entiy.club;

public class NewcomerData {
    private String avatarUrl;
    private int charmLevel;
    /**
     * An int code, 0 until set; this class attaches no meaning to its values.
     */
    private int dialogType;
    private String name;
    /**
     * Photos use three fixed slots rather than a list; an unused slot stays null, so callers must
     * check each one on its own.
     */
    private String photo1Url;
    private String photo2Url;
    private String photo3Url;
    /**
     * price and videoPrice are Strings, so any arithmetic or numeric comparison needs parsing
     * first, and an unset price is null rather than 0.
     */
    private String price;
    /**
     * pushId and userId are longs here, while MemberData keeps userId as a String, so matching the
     * two needs conversion.
     */
    private long pushId;
    private long userId;
    private int sex;
    private String voiceIntroduce;
    private String location;
    private String sign;
    private String videoAvatar;
    private String videoAvatarCover;
    private String videoPrice;
    /**
     * A long whose unit this class does not fix; compare it only with values from the same source.
     */
    private long msgTime;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public int getDialogType() {
        return dialogType;
    }

    public String getLocation() {
        return location;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getName() {
        return name;
    }

    public String getPhoto1Url() {
        return photo1Url;
    }

    public String getPhoto2Url() {
        return photo2Url;
    }

    public String getPhoto3Url() {
        return photo3Url;
    }

    public String getPrice() {
        return price;
    }

    public long getPushId() {
        return pushId;
    }

    public int getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public long getUserId() {
        return userId;
    }

    public String getVideoAvatar() {
        return videoAvatar;
    }

    public String getVideoAvatarCover() {
        return videoAvatarCover;
    }

    public String getVideoPrice() {
        return videoPrice;
    }

    public String getVoiceIntroduce() {
        return voiceIntroduce;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto1Url(String photo1Url) {
        this.photo1Url = photo1Url;
    }

    public void setPhoto2Url(String photo2Url) {
        this.photo2Url = photo2Url;
    }

    public void setPhoto3Url(String photo3Url) {
        this.photo3Url = photo3Url;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPushId(long pushId) {
        this.pushId = pushId;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVideoAvatar(String videoAvatar) {
        this.videoAvatar = videoAvatar;
    }

    public void setVideoAvatarCover(String videoAvatarCover) {
        this.videoAvatarCover = videoAvatarCover;
    }

    public void setVideoPrice(String videoPrice) {
        this.videoPrice = videoPrice;
    }

    public void setVoiceIntroduce(String voiceIntroduce) {
        this.voiceIntroduce = voiceIntroduce;
    }
}
