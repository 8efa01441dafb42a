/*
 * A tab entry with a title, a chat skill id and a selected flag that callers set and clear.
 */
package com.norviza.clubprogram.entiy.my;

public class SkillTabItemBean {
    private long chatSkillId;
    private String title;
    private boolean selected;

    public SkillTabItemBean() {
    }

    /**
     * Neither constructor sets selected, so every new item starts unselected; the no-argument
     * constructor also leaves the title null and the id 0.
     */
    public SkillTabItemBean(String title, long chatSkillId) {
        this.title = title;
        this.chatSkillId = chatSkillId;
    }

    public long getChatSkillId() {
        return chatSkillId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setChatSkillId(long chatSkillId) {
        this.chatSkillId = chatSkillId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
