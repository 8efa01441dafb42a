/*
 * Holds a task's title and url, plus two ids that are filled in later through setters.
 */
package com.norviza.clubprogram.easemob.domain;

public class EaseTask {

    private String task_title;
    private String task_url;
    /**
     * Along with redpacket_assign_id below, this stays null until its setter runs, because the
     * constructor takes only the title and url.
     */
    private String task_submit_id;
    private String redpacket_assign_id;

    public EaseTask(String task_title, String task_url) {
        this.task_title = task_title;
        this.task_url = task_url;
    }

    public String getRedpacket_assign_id() {
        return redpacket_assign_id;
    }

    public String getTask_submit_id() {
        return task_submit_id;
    }

    public String getTask_title() {
        return task_title;
    }

    public String getTask_url() {
        return task_url;
    }

    public void setRedpacket_assign_id(String redpacket_assign_id) {
        this.redpacket_assign_id = redpacket_assign_id;
    }

    public void setTask_submit_id(String task_submit_id) {
        this.task_submit_id = task_submit_id;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public void setTask_url(String task_url) {
        this.task_url = task_url;
    }
}
