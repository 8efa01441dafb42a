/*
 * Holds a topic's id, title, text and summon type, and can be built empty or with all four values
 * at once.
 */
package com.norviza.clubprogram.entiy.community;

import java.io.Serializable;

public class TopicData implements Serializable {
    private String topicId;
    private String title;
    private String content;
    /**
     * A String, matching the type of summonType in SkillTemplateData.
     */
    private String summonType;

    public TopicData() {
    }

    /**
     * The parameters follow the field order and are all Strings, so swapping two arguments
     * compiles without error and silently assigns them to the wrong fields.
     */
    public TopicData(String topicId, String title, String content, String summonType) {
        this.topicId = topicId;
        this.title = title;
        this.content = content;
        this.summonType = summonType;
    }

    public String getContent() {
        return content;
    }

    public String getSummonType() {
        return summonType;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSummonType(String summonType) {
        this.summonType = summonType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
