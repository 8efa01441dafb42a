/*
 * Stores one conversation's id, its last-message details, unread count, peer UserInfo, and the
 * pinned and tip flags. compareTo lets a list of these be sorted for display. Only top and
 * lastUpdateTime take part in that ordering; the other fields are carried along untouched.
 */
package com.norviza.clubprogram.entiy;

import com.norviza.clubprogram.entiy.login.UserInfo;

/**
 * One chat conversation as shown in the conversation lists.
 */
public class LocalConversationBean implements Comparable<LocalConversationBean> {
    private String conversationId;
    /**
     * isGirlNoReply is an int flag whose values carry no meaning inside this class.
     */
    private int isGirlNoReply;
    private String lastMsgType;
    /**
     * lastUpdateTime orders conversations that share the same pinned state. Two equal times
     * compare as 0, so a stable sort keeps their earlier relative order.
     */
    private long lastUpdateTime;
    private String msgShow;
    private int unreadCount;
    private UserInfo userInfo;
    private boolean addedTip;
    private boolean top;

    public String getConversationId() {
        return conversationId;
    }

    public int getIsGirlNoReply() {
        return isGirlNoReply;
    }

    public String getLastMsgType() {
        return lastMsgType;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getMsgShow() {
        return msgShow;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isAddedTip() {
        return addedTip;
    }

    public boolean isTop() {
        return top;
    }

    public void setAddedTip(boolean addedTip) {
        this.addedTip = addedTip;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setIsGirlNoReply(int isGirlNoReply) {
        this.isGirlNoReply = isGirlNoReply;
    }

    public void setLastMsgType(String lastMsgType) {
        this.lastMsgType = lastMsgType;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setMsgShow(String msgShow) {
        this.msgShow = msgShow;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Pinned conversations first, then the most recently updated.
     */
    @Override
    public int compareTo(LocalConversationBean o) {
        // The pinned check runs first, so a pinned conversation always sorts before an unpinned
        // one whatever its time. For example, a pinned one with time 100 comes ahead of an
        // unpinned one with time 500. A null o throws NullPointerException here.
        if (top != o.top) {
            return top ? -1 : 1;
        }
        // The arguments are swapped to sort newest first: with this at 100 and o at 200,
        // Long.compare(200, 100) is positive, so this sorts after o. Long.compare also avoids the
        // overflow that subtracting two longs could hit.
        return Long.compare(o.lastUpdateTime, lastUpdateTime);
    }
}
