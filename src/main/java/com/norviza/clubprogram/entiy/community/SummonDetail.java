/*
 * Describes a single summon: its text, the topic it belongs to, how many replies it has and when
 * it expires.
 */
package com.norviza.clubprogram.entiy.community;

import java.io.Serializable;

public class SummonDetail implements Serializable {
    /**
     * A stored count, separate from any list of replies. Nothing here keeps it equal to the size
     * of SummonData's commentList.
     */
    private int commentCount;
    private String content;
    private long expireTime;
    private String topicId;

    public int getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
