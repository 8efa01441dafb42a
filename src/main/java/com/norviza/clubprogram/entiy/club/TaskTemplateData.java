/*
 * Pairs a task template id with a name in a plain mutable holder whose fields read 0 and null
 * until set.
 */
package com.norviza.clubprogram.entiy.club;

public class TaskTemplateData {
    private String name;
    private int taskTemplateId;

    public String getName() {
        return name;
    }

    public int getTaskTemplateId() {
        return taskTemplateId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTaskTemplateId(int taskTemplateId) {
        this.taskTemplateId = taskTemplateId;
    }
}
