/*
 * Holds one song order with the profile values under singer-prefixed names: the singer's avatar,
 * nickname, sex, user id, vip, level and charm level. It also holds the song name and recording,
 * an accept end time, a creation time and a playing flag. Each field has a plain getter and setter
 * with no checks. Unlike SongOrderInBean, this class is not Serializable and has no songOrderId
 * field.
 */
package com.norviza.clubprogram.entiy;

public class SongOrderOutBean {
    /**
     * acceptEndTime is a long and gmtCreate a String, so they cannot be compared without parsing
     * gmtCreate.
     */
    private long acceptEndTime;
    private String gmtCreate;
    private String singerAvatar;
    /**
     * singerCharmLevel is a boxed Long that may be null, while singerLevel and singerVip are
     * primitive longs that default to 0; unboxing a null charm level throws NullPointerException.
     */
    private Long singerCharmLevel;
    private long singerLevel;
    private String singerNickname;
    private int singerSex;
    private long singerUserId;
    private long singerVip;
    private String songName;
    private String songRecording;
    private boolean playing;

    public long getAcceptEndTime() {
        return acceptEndTime;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getSingerAvatar() {
        return singerAvatar;
    }

    public Long getSingerCharmLevel() {
        return singerCharmLevel;
    }

    public long getSingerLevel() {
        return singerLevel;
    }

    public String getSingerNickname() {
        return singerNickname;
    }

    public int getSingerSex() {
        return singerSex;
    }

    public long getSingerUserId() {
        return singerUserId;
    }

    public long getSingerVip() {
        return singerVip;
    }

    public String getSongName() {
        return songName;
    }

    public String getSongRecording() {
        return songRecording;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setAcceptEndTime(long acceptEndTime) {
        this.acceptEndTime = acceptEndTime;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setSingerAvatar(String singerAvatar) {
        this.singerAvatar = singerAvatar;
    }

    public void setSingerCharmLevel(Long singerCharmLevel) {
        this.singerCharmLevel = singerCharmLevel;
    }

    public void setSingerLevel(long singerLevel) {
        this.singerLevel = singerLevel;
    }

    public void setSingerNickname(String singerNickname) {
        this.singerNickname = singerNickname;
    }

    public void setSingerSex(int singerSex) {
        this.singerSex = singerSex;
    }

    public void setSingerUserId(long singerUserId) {
        this.singerUserId = singerUserId;
    }

    public void setSingerVip(long singerVip) {
        this.singerVip = singerVip;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setSongRecording(String songRecording) {
        this.songRecording = songRecording;
    }
}
