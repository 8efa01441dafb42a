/*
 * Holds one singer's display and song data as mutable fields with plain getters and setters, with
 * no validation and no links between fields. Numeric fields default to 0 and the boolean to false
 * until set, and every String starts null. Besides the data fields it carries a playing flag that,
 * being private, changes only through setPlaying, so it can be flipped without touching the rest.
 */
package com.norviza.clubprogram.entiy;

public class SingerInfoBean {
    private String avatar;
    private int charmLevel;
    private String ipLocationName;
    /**
     * isVoiceChampion is an int, not a boolean, so callers compare it against numbers; this class
     * does not limit which values it takes.
     */
    private int isVoiceChampion;
    private String nickname;
    private int orderTimes;
    private int sex;
    private int singerLevel;
    private String songList;
    private String songName;
    /**
     * songOrderPrice is a long while the levels and counts are ints; assigning it to an int needs
     * a cast that drops the high bits of large values.
     */
    private long songOrderPrice;
    private String songRecording;
    private int vip;
    private String voiceMsgSkin;
    /**
     * userId is a String here, whereas SongOrderInBean keeps its userId as a long, so moving an id
     * between the two needs a conversion.
     */
    private String userId;
    private boolean playing;

    public String getAvatar() {
        return avatar;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public String getIpLocationName() {
        return ipLocationName;
    }

    public int getIsVoiceChampion() {
        return isVoiceChampion;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOrderTimes() {
        return orderTimes;
    }

    public int getSex() {
        return sex;
    }

    public int getSingerLevel() {
        return singerLevel;
    }

    public String getSongList() {
        return songList;
    }

    public String getSongName() {
        return songName;
    }

    public long getSongOrderPrice() {
        return songOrderPrice;
    }

    public String getSongRecording() {
        return songRecording;
    }

    public String getUserId() {
        return userId;
    }

    public int getVip() {
        return vip;
    }

    public String getVoiceMsgSkin() {
        return voiceMsgSkin;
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

    public void setIpLocationName(String ipLocationName) {
        this.ipLocationName = ipLocationName;
    }

    public void setIsVoiceChampion(int isVoiceChampion) {
        this.isVoiceChampion = isVoiceChampion;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrderTimes(int orderTimes) {
        this.orderTimes = orderTimes;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSingerLevel(int singerLevel) {
        this.singerLevel = singerLevel;
    }

    public void setSongList(String songList) {
        this.songList = songList;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setSongOrderPrice(long songOrderPrice) {
        this.songOrderPrice = songOrderPrice;
    }

    public void setSongRecording(String songRecording) {
        this.songRecording = songRecording;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setVoiceMsgSkin(String voiceMsgSkin) {
        this.voiceMsgSkin = voiceMsgSkin;
    }
}
