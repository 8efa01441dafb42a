/*
 * Holds singer details: an isSongOrder int flag, a singer level, song list, song name and
 * recording strings, and a song order price. All values are stored as given with no checks.
 */
package com.norviza.clubprogram.entiy;

public class MySingerInfoBean {
    private int isSongOrder;
    private int singerLevel;
    /**
     * songList is a single string rather than a List, so any splitting into separate songs happens
     * in the caller.
     */
    private String songList;
    private String songName;
    /**
     * songOrderPrice is a long defaulting to 0, and negative values are stored unchanged.
     */
    private long songOrderPrice;
    private String songRecording;

    public int getIsSongOrder() {
        return isSongOrder;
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

    public void setIsSongOrder(int isSongOrder) {
        this.isSongOrder = isSongOrder;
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
}
