/*
 * Holds an intimacy score plus, for each of five features (friend, close friend, image, voice and
 * video messages), a title string and an unlock flag, along with a list of rule description lines.
 * Each title and flag is set and read independently. Nothing derives a flag from the intimacy
 * value, so whoever fills the object decides what is unlocked.
 */
package com.norviza.clubprogram.entiy;

import java.util.List;

public class IntimacyData {
    private String closeFriendTitle;
    private boolean closeFriendUnlock;
    private String friendTitle;
    private boolean friendUnlock;
    private String imageMsgTitle;
    private boolean imageMsgUnlock;
    /**
     * intimacy is a double, so the score can be fractional; it defaults to 0.0. MessageResultBean
     * uses the same type for its intimacy.
     */
    private double intimacy;
    /**
     * ruleDescList is stored and returned as the same reference and is null until set.
     */
    private List<String> ruleDescList;
    private String videoMsgTitle;
    private boolean videoMsgUnlock;
    private String voiceMsgTitle;
    private boolean voiceMsgUnlock;

    public String getCloseFriendTitle() {
        return closeFriendTitle;
    }

    /**
     * The boolean flags are read through get-prefixed methods, so callers use getCloseFriendUnlock
     * rather than an is-prefixed name. Every flag stays false until its setter is called.
     */
    public boolean getCloseFriendUnlock() {
        return closeFriendUnlock;
    }

    public String getFriendTitle() {
        return friendTitle;
    }

    public boolean getFriendUnlock() {
        return friendUnlock;
    }

    public String getImageMsgTitle() {
        return imageMsgTitle;
    }

    public boolean getImageMsgUnlock() {
        return imageMsgUnlock;
    }

    public double getIntimacy() {
        return intimacy;
    }

    public List<String> getRuleDescList() {
        return ruleDescList;
    }

    public String getVideoMsgTitle() {
        return videoMsgTitle;
    }

    public boolean getVideoMsgUnlock() {
        return videoMsgUnlock;
    }

    public String getVoiceMsgTitle() {
        return voiceMsgTitle;
    }

    public boolean getVoiceMsgUnlock() {
        return voiceMsgUnlock;
    }

    public void setCloseFriendTitle(String closeFriendTitle) {
        this.closeFriendTitle = closeFriendTitle;
    }

    public void setCloseFriendUnlock(boolean closeFriendUnlock) {
        this.closeFriendUnlock = closeFriendUnlock;
    }

    public void setFriendTitle(String friendTitle) {
        this.friendTitle = friendTitle;
    }

    public void setFriendUnlock(boolean friendUnlock) {
        this.friendUnlock = friendUnlock;
    }

    public void setImageMsgTitle(String imageMsgTitle) {
        this.imageMsgTitle = imageMsgTitle;
    }

    public void setImageMsgUnlock(boolean imageMsgUnlock) {
        this.imageMsgUnlock = imageMsgUnlock;
    }

    public void setIntimacy(double intimacy) {
        this.intimacy = intimacy;
    }

    public void setRuleDescList(List<String> ruleDescList) {
        this.ruleDescList = ruleDescList;
    }

    public void setVideoMsgTitle(String videoMsgTitle) {
        this.videoMsgTitle = videoMsgTitle;
    }

    public void setVideoMsgUnlock(boolean videoMsgUnlock) {
        this.videoMsgUnlock = videoMsgUnlock;
    }

    public void setVoiceMsgTitle(String voiceMsgTitle) {
        this.voiceMsgTitle = voiceMsgTitle;
    }

    public void setVoiceMsgUnlock(boolean voiceMsgUnlock) {
        this.voiceMsgUnlock = voiceMsgUnlock;
    }
}
