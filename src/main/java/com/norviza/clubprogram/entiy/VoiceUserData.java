/*
 * Mutable holder for one user in a voice listing: profile strings, a level, a price kept as text,
 * a play state and two int codes. Each getter returns its field as last set. Each setter replaces
 * the field with no range or null check.
 */
package com.norviza.clubprogram.entiy;

public class VoiceUserData {
    private String avatar;
    private int charmLevel;
    private String nickname;
    /**
     * An int code whose values are not interpreted in this class; it reads 0 until a setter runs.
     */
    private int nicknameChangeColor;
    private String voiceIntroduce;
    /**
     * The price is text, not a number, so any arithmetic on it needs a parse step outside this
     * class.
     */
    private String voicePrice;
    private boolean playing;
    private String userId;
    /**
     * Another uninterpreted int code, kept apart from the playing flag. Nothing here keeps the two
     * consistent, so playing can be set to true whatever this code holds.
     */
    private int voiceStatus;

    public String getAvatar() {
        return avatar;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNicknameChangeColor() {
        return nicknameChangeColor;
    }

    public String getUserId() {
        return userId;
    }

    public String getVoiceIntroduce() {
        return voiceIntroduce;
    }

    public String getVoicePrice() {
        return voicePrice;
    }

    public int getVoiceStatus() {
        return voiceStatus;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNicknameChangeColor(int nicknameChangeColor) {
        this.nicknameChangeColor = nicknameChangeColor;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVoiceIntroduce(String voiceIntroduce) {
        this.voiceIntroduce = voiceIntroduce;
    }

    public void setVoicePrice(String voicePrice) {
        this.voicePrice = voicePrice;
    }

    public void setVoiceStatus(int voiceStatus) {
        this.voiceStatus = voiceStatus;
    }
}
