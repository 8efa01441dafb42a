/*
 * One reusable message template with an id, content text, a send count, a status code and a
 * success rate. It also carries two flags for playing and selection. All fields are mutable and
 * none is validated.
 */
package com.norviza.clubprogram.entiy.club;

public class AccostTemplateBean {
    private int accostTemplateId;
    private String content;
    private int sendTimes;
    private int status;
    /**
     * The success rate is text and is shown as given. No percentage is computed from sendTimes
     * here.
     */
    private String successRate;
    /**
     * playing and selected are not tied to each other or to status. Callers set each one on its
     * own, and both start false.
     */
    private boolean playing;
    private boolean selected;

    public int getAccostTemplateId() {
        return accostTemplateId;
    }

    public String getContent() {
        return content;
    }

    public int getSendTimes() {
        return sendTimes;
    }

    public int getStatus() {
        return status;
    }

    public String getSuccessRate() {
        return successRate;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAccostTemplateId(int accostTemplateId) {
        this.accostTemplateId = accostTemplateId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSendTimes(int sendTimes) {
        this.sendTimes = sendTimes;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuccessRate(String successRate) {
        this.successRate = successRate;
    }
}
