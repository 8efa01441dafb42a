/*
 * A chat order with its id, its topic and type names, an end time, a reply count and an int type.
 * It is Serializable, so it can travel whole in an Intent extra or Bundle.
 */
package com.norviza.clubprogram.entiy.summon;

import java.io.Serializable;

public class ChatOrderBean implements Serializable {
    private String chatOrderId;
    private String chatTopicName;
    private String chatTypeName;
    /**
     * endTime is a long whose unit and epoch are not fixed here; endTime, replyCount and type all
     * read 0 until set.
     */
    private long endTime;
    private int replyCount;
    private int type;

    public String getChatOrderId() {
        return chatOrderId;
    }

    public String getChatTopicName() {
        return chatTopicName;
    }

    public String getChatTypeName() {
        return chatTypeName;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public int getType() {
        return type;
    }

    public void setChatOrderId(String chatOrderId) {
        this.chatOrderId = chatOrderId;
    }

    public void setChatTopicName(String chatTopicName) {
        this.chatTopicName = chatTopicName;
    }

    public void setChatTypeName(String chatTypeName) {
        this.chatTypeName = chatTypeName;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public void setType(int type) {
        this.type = type;
    }
}
