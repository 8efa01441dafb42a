/*
 * Mutable holder for one user entry: an id, a nickname, an avatar, introduction text, an int flag
 * and two playback fields. Every accessor reads or writes one field with no checks.
 */
package com.norviza.clubprogram.entiy;

public class VoiceSearchUserBean {
    private String avatar;
    /**
     * This is kept as an int, not a boolean. Its values are not interpreted anywhere here, and it
     * reads 0 until set.
     */
    private int hasAccostToday;
    private String nickname;
    private String userId;
    private String voiceIntroduce;
    /**
     * Progress and the playing flag have setters that can be called on an existing instance, so
     * one object can be updated in place instead of being replaced. They start at 0 and false.
     */
    private int voiceProgress;
    private boolean playing;

    public String getAvatar() {
        return avatar;
    }

    public int getHasAccostToday() {
        return hasAccostToday;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserId() {
        return userId;
    }

    public String getVoiceIntroduce() {
        return voiceIntroduce;
    }

    public int getVoiceProgress() {
        return voiceProgress;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setHasAccostToday(int hasAccostToday) {
        this.hasAccostToday = hasAccostToday;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public void setVoiceProgress(int voiceProgress) {
        this.voiceProgress = voiceProgress;
    }
}
