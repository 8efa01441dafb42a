/*
 * Holds one song order dynamic record as plain mutable fields: the singer's avatar, frame, levels,
 * vip and sex, the song name, list and recording, the songOrderId, price and orderNickname, and
 * counts such as commentCount and orderTimes. Each field has a getter and setter that store and
 * return the value with no checks. Its field set matches SongDynamicBean, except that it has no
 * hotCommentList or playing field and keeps isSendGift as a long.
 */
package com.norviza.clubprogram.entiy;

public class SongOrderDynamicData {
    private String avatar;
    private String avatarFrame;
    private int charmLevel;
    /**
     * commentCount is a plain int count; nothing here keeps it in step with any comment list.
     */
    private int commentCount;
    private String ipLocationName;
    /**
     * isSendGift is a long here but an int in SongDynamicBean; values outside the int range change
     * when narrowed.
     */
    private long isSendGift;
    /**
     * isVoiceChampion, sex, vip and the levels are ints with no range limits in this class, and
     * each reads 0 until set.
     */
    private int isVoiceChampion;
    private String nickname;
    private String orderNickname;
    private int orderTimes;
    /**
     * receiveDiamond is held as a String, so no numeric range or format is enforced and it may be
     * null.
     */
    private String receiveDiamond;
    private int sex;
    private int singerLevel;
    private String songList;
    private String songName;
    /**
     * Unset long ids and prices read as 0, which cannot be told apart from a real zero.
     */
    private long songOrderId;
    private long songOrderPrice;
    private String songRecording;
    /**
     * userId is a String, unlike the long userId in SongOrderInBean.
     */
    private String userId;
    private int vip;
    private String voiceMsgSkin;

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarFrame() {
        return avatarFrame;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getIpLocationName() {
        return ipLocationName;
    }

    public long getIsSendGift() {
        return isSendGift;
    }

    public int getIsVoiceChampion() {
        return isVoiceChampion;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrderNickname() {
        return orderNickname;
    }

    public int getOrderTimes() {
        return orderTimes;
    }

    public String getReceiveDiamond() {
        return receiveDiamond;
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

    public long getSongOrderId() {
        return songOrderId;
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

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarFrame(String avatarFrame) {
        this.avatarFrame = avatarFrame;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setIpLocationName(String ipLocationName) {
        this.ipLocationName = ipLocationName;
    }

    public void setIsSendGift(long isSendGift) {
        this.isSendGift = isSendGift;
    }

    public void setIsVoiceChampion(int isVoiceChampion) {
        this.isVoiceChampion = isVoiceChampion;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrderNickname(String orderNickname) {
        this.orderNickname = orderNickname;
    }

    public void setOrderTimes(int orderTimes) {
        this.orderTimes = orderTimes;
    }

    public void setReceiveDiamond(String receiveDiamond) {
        this.receiveDiamond = receiveDiamond;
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

    public void setSongOrderId(long songOrderId) {
        this.songOrderId = songOrderId;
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
