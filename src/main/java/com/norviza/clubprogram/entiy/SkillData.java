/*
 * Describes one chat skill: its chatSkillId and chatSkillName, a background String, an isEnabled
 * value, the current voicePrice and the array of allowedVoicePrices.
 */
package com.norviza.clubprogram.entiy;

public class SkillData {
    /**
     * The array reference is stored and returned as is, never copied, so writes into the returned
     * array change this object; it is null until set.
     */
    private long[] allowedVoicePrices;
    private String background;
    private int chatSkillId;
    private String chatSkillName;
    /**
     * isEnabled is a long, not a boolean, and defaults to 0.
     */
    private long isEnabled;
    private long voicePrice;

    public long[] getAllowedVoicePrices() {
        return allowedVoicePrices;
    }

    public String getBackground() {
        return background;
    }

    public int getChatSkillId() {
        return chatSkillId;
    }

    public String getChatSkillName() {
        return chatSkillName;
    }

    public long getIsEnabled() {
        return isEnabled;
    }

    public long getVoicePrice() {
        return voicePrice;
    }

    public void setAllowedVoicePrices(long[] allowedVoicePrices) {
        this.allowedVoicePrices = allowedVoicePrices;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setChatSkillId(int chatSkillId) {
        this.chatSkillId = chatSkillId;
    }

    public void setChatSkillName(String chatSkillName) {
        this.chatSkillName = chatSkillName;
    }

    public void setIsEnabled(long isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void setVoicePrice(long voicePrice) {
        this.voicePrice = voicePrice;
    }
}
