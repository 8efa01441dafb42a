/*
 * Plain holder for the server's live-status answer: a flag, then the stream's id, Agora token and
 * uid, channel name and live group id. It has no logic; fields that are never set stay false, null
 * or 0.
 */
package com.yj.videoshow.bean;

/**
 * Whether the streamer still has a live stream on air, and if so what its room needs to be
 * entered again.
 */
public class CheckLiveStatusBean {
    /**
     * Read through getHasLiveStream rather than an is-prefixed getter.
     */
    private boolean hasLiveStream;
    private String id;
    private String agoraToken;
    private int agoraUid;
    private String channelName;
    private String liveGroupId;

    public boolean getHasLiveStream() {
        return hasLiveStream;
    }

    public void setHasLiveStream(boolean hasLiveStream) {
        this.hasLiveStream = hasLiveStream;
    }

    /**
     * The id accessors are spelled getid and setid, with a lower-case id.
     */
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
