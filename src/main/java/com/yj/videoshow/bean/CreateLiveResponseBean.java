/*
 * Plain holder of the server's answer to creating a live stream: its fields are set and read only
 * through the getters and setters below, with no checks.
 */
package com.yj.videoshow.bean;

/**
 * The live stream the server created: its id and what the host needs to enter its room (the
 * RTC token, uid and channel, and the stream's chat group).
 */
public class CreateLiveResponseBean {
    private String id;
    private String agoraToken;
    /**
     * An int, like the uid LiveShowHostActivity reads from its intent and passes to joinChannel.
     */
    private int agoraUid;
    private String channelName;
    /**
     * Kept apart from channelName: one names the RTC channel, this one the chat group.
     */
    private String liveGroupId;

    public String getid() {
        return id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String getAgoraToken() {
        return agoraToken;
    }

    public void setAgoraToken(String agoraToken) {
        this.agoraToken = agoraToken;
    }

    public int getAgoraUid() {
        return agoraUid;
    }

    public void setAgoraUid(int agoraUid) {
        this.agoraUid = agoraUid;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getLiveGroupId() {
        return liveGroupId;
    }

    public void setLiveGroupId(String liveGroupId) {
        this.liveGroupId = liveGroupId;
    }
}
