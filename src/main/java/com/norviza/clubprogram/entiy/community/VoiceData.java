/*
 * Stores the details of one voice call order as plain fields with getters and setters. Unlike most
 * of its neighbours, it is not Serializable.
 */
package com.norviza.clubprogram.entiy.community;

/** A voice call order: its number, the RTC channel and its token, and once over the talk time and cost. */
public class VoiceData {
    private String orderNum;
    private String channelName;
    /**
     * Paired with channelName; both are plain Strings, and nothing checks that they are set
     * together.
     */
    private String token;
    /** Talk time in seconds. */
    private long duration;
    /** Diamonds the caller paid. */
    private String cost;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }
}
