/*
 * Holds the id, title and description of the previous live stream with plain getters and setters
 * and no checks.
 */
package com.yj.videoshow.bean;

/**
 * The streamer's last live stream, whose introduction text is offered again.
 */
public class GetLastLiveStreamResponseBean {
    /**
     * A String id, like the id of CreateLiveResponseBean.
     */
    private String id;
    private String title;
    /**
     * The introduction text itself, kept apart from the title.
     */
    private String description;

    public String getid() {
        return id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
