/*
 * A chat topic's id and name, both strings; the class is Serializable, so a topic can be passed in
 * an Intent extra or Bundle.
 */
package com.norviza.clubprogram.entiy.summon;

import java.io.Serializable;

public class ChatTopicListBean implements Serializable {
    private String chatTopicId;
    private String name;

    public String getChatTopicId() {
        return chatTopicId;
    }

    public String getName() {
        return name;
    }

    public void setChatTopicId(String chatTopicId) {
        this.chatTopicId = chatTopicId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
