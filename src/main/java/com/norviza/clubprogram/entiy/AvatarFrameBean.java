/*
 * Describes one avatar frame: display strings (name, image, descNote, labelUrl, activityDesc,
 * activityUrl), a long id, int amounts and flags, a long ownedExpiredTime and a boolean selected.
 * Every field has a plain getter and setter; there is no logic or validation.
 */
package com.norviza.clubprogram.entiy;

public class AvatarFrameBean {
    private String activityDesc;
    private String activityUrl;
    /**
     * A long, so ids beyond the int range keep their value.
     */
    private long avatarFrameId;
    private String descNote;
    /**
     * diamond and expireDays are ints that read 0 when unset, so a frame with nothing set looks
     * the same as one with a value of 0.
     */
    private int diamond;
    private int expireDays;
    private String image;
    private String labelUrl;
    private String name;
    /**
     * A long whose unit and clock are not fixed here; it reads 0 when unset.
     */
    private long ownedExpiredTime;
    private int type;
    /**
     * using is an int flag while selected is a boolean; nothing here keeps the two in step, and
     * setting one leaves the other unchanged.
     */
    private int using;
    /**
     * The only boolean field; it starts false and changes only through setSelected.
     */
    private boolean selected;

    public String getActivityDesc() {
        return activityDesc;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public long getAvatarFrameId() {
        return avatarFrameId;
    }

    public String getDescNote() {
        return descNote;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getExpireDays() {
        return expireDays;
    }

    public String getImage() {
        return image;
    }

    public String getLabelUrl() {
        return labelUrl;
    }

    public String getName() {
        return name;
    }

    public long getOwnedExpiredTime() {
        return ownedExpiredTime;
    }

    public int getType() {
        return type;
    }

    public int getUsing() {
        return using;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public void setAvatarFrameId(long avatarFrameId) {
        this.avatarFrameId = avatarFrameId;
    }

    public void setDescNote(String descNote) {
        this.descNote = descNote;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setExpireDays(int expireDays) {
        this.expireDays = expireDays;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLabelUrl(String labelUrl) {
        this.labelUrl = labelUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnedExpiredTime(long ownedExpiredTime) {
        this.ownedExpiredTime = ownedExpiredTime;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsing(int using) {
        this.using = using;
    }
}
