/*
 * Holds one song order with an accept end time, a creation time, a user's avatar, nickname, sex,
 * vip and charm level, the song name and recording, and a playing flag. Fields are read and
 * written through plain accessors with no checks. It is Serializable so it can pass through Java
 * serialization, and every field is a primitive, String or Long.
 */
package com.norviza.clubprogram.entiy;

import java.io.Serializable;

public class SongOrderInBean implements Serializable {
    /**
     * acceptEndTime is a long and gmtCreate a String, so the two times come in different forms;
     * comparing them needs gmtCreate parsed first.
     */
    private long acceptEndTime;
    private String avatar;
    /**
     * charmLevel is a boxed Long and can be null; unboxing it into a long throws
     * NullPointerException when it is.
     */
    private Long charmLevel;
    private String gmtCreate;
    private String nickname;
    private int sex;
    private String songName;
    private long songOrderId;
    private String songRecording;
    /**
     * userId is a long here, but a String in SingerInfoBean and the two dynamic beans.
     */
    private long userId;
    private long vip;
    /**
     * playing is not tied to any other field and starts false.
     */
    private boolean playing;

    public long getAcceptEndTime() {
        return acceptEndTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public Long getCharmLevel() {
        return charmLevel;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getSongName() {
        return songName;
    }

    public long getSongOrderId() {
        return songOrderId;
    }

    public String getSongRecording() {
        return songRecording;
    }

    public long getUserId() {
        return userId;
    }

    public long getVip() {
        return vip;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setAcceptEndTime(long acceptEndTime) {
        this.acceptEndTime = acceptEndTime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCharmLevel(Long charmLevel) {
        this.charmLevel = charmLevel;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setSongOrderId(long songOrderId) {
        this.songOrderId = songOrderId;
    }

    public void setSongRecording(String songRecording) {
        this.songRecording = songRecording;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVip(long vip) {
        this.vip = vip;
    }
}
