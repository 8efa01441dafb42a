package com.norviza.clubprogram.entiy.summon;

import java.io.Serializable;

public class ChatTopicListBean implements Serializable {
    private int chatTopicId;
    private String name;

    public int getChatTopicId() {
        return chatTopicId;
    }

    public String getName() {
        return name;
    }

    public void setChatTopicId(int chatTopicId) {
        this.chatTopicId = chatTopicId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
