/*
 * Describes one entry inside a home layout block: a background string, an entry type, a chat type
 * id, a list of chat topics, and a nested list of further entries of the same type. The nested
 * list lets entries form a tree.
 */
package com.norviza.clubprogram.entiy;

import com.norviza.clubprogram.entiy.summon.ChatTopicListBean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so instances can go through Java serialization. This works only if the
 * runtime list objects and their ChatTopicListBean elements are serializable too.
 */
public class HomeLayoutSubBean implements Serializable {
    private String background;
    private List<ChatTopicListBean> chatTopicList;
    private int chatTypeId;
    private int entryType;
    /**
     * Each nested entry may carry its own homeChatTypeList, so walking the structure means
     * recursing until a null or empty list is reached.
     */
    private List<HomeLayoutSubBean> homeChatTypeList;

    public String getBackground() {
        return background;
    }

    public List<ChatTopicListBean> getChatTopicList() {
        return chatTopicList;
    }

    public int getChatTypeId() {
        return chatTypeId;
    }

    public int getEntryType() {
        return entryType;
    }

    public List<HomeLayoutSubBean> getHomeChatTypeList() {
        return homeChatTypeList;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setChatTopicList(List<ChatTopicListBean> chatTopicList) {
        this.chatTopicList = chatTopicList;
    }

    public void setChatTypeId(int chatTypeId) {
        this.chatTypeId = chatTypeId;
    }

    public void setEntryType(int entryType) {
        this.entryType = entryType;
    }

    public void setHomeChatTypeList(List<HomeLayoutSubBean> homeChatTypeList) {
        this.homeChatTypeList = homeChatTypeList;
    }
}
