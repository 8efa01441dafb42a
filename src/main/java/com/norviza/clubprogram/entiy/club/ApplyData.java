/*
 * Holds one application record: who applied (id, nickname, avatar, photo, sex, vip), what was
 * offered (content, diamond text, gift template name) and its state (status, type, expiry,
 * creation time). Each field has a getter and a setter that pass the value straight in or out.
 */
package com.norviza.clubprogram.entiy.club;

public class ApplyData {
    private int applyId;
    private String avatar;
    private int charmValue;
    private String content;
    /**
     * The diamond amount is stored as a String, unlike the int charmValue, so callers must parse
     * it before any comparison.
     */
    private String diamond;
    /**
     * expireTime is a long while gmtCreate is a String. The two time values use different types,
     * and no method here converts between them.
     */
    private long expireTime;
    private String giftTemplateName;
    private String gmtCreate;
    private String nickname;
    private String photo;
    /**
     * sex, status, type and vip are raw int codes whose meanings are not defined in this class.
     * Each reads 0 when never set, which a caller cannot tell apart from an explicit 0.
     */
    private int sex;
    private int status;
    private int type;
    private String userId;
    private int vip;

    public int getApplyId() {
        return applyId;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCharmValue() {
        return charmValue;
    }

    public String getContent() {
        return content;
    }

    public String getDiamond() {
        return diamond;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getGiftTemplateName() {
        return giftTemplateName;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public int getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public int getVip() {
        return vip;
    }

    public void setApplyId(int applyId) {
        this.applyId = applyId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCharmValue(int charmValue) {
        this.charmValue = charmValue;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setGiftTemplateName(String giftTemplateName) {
        this.giftTemplateName = giftTemplateName;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
