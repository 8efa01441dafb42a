/*
 * Holds one skill template and orders templates by their status number alone, highest first, so a
 * sorted list puts status 1 ahead of status 0. Every other field is plain storage, written and
 * read through getters and setters.
 */
package com.norviza.clubprogram.entiy.community;

public class SkillTemplateData implements Comparable<SkillTemplateData> {
    private String description;
    private String diamond;
    private int is_send;
    private String openCondition;
    private String skillTemplateId;
    /**
     * This is the only field compareTo reads, so two templates with equal status compare as 0 even
     * when every other field differs.
     */
    private int status;
    private String summonType;
    private String unit;
    private String name;
    private String title;

    public String getDescription() {
        return description;
    }

    public String getDiamond() {
        return diamond;
    }

    public int getIs_send() {
        return is_send;
    }

    public String getName() {
        return name;
    }

    public String getOpenCondition() {
        return openCondition;
    }

    public String getSkillTemplateId() {
        return skillTemplateId;
    }

    public int getStatus() {
        return status;
    }

    public String getSummonType() {
        return summonType;
    }

    public String getTitle() {
        return title;
    }

    public String getUnit() {
        return unit;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setIs_send(int is_send) {
        this.is_send = is_send;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenCondition(String openCondition) {
        this.openCondition = openCondition;
    }

    public void setSkillTemplateId(String skillTemplateId) {
        this.skillTemplateId = skillTemplateId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSummonType(String summonType) {
        this.summonType = summonType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Opened skills (status 1) come before the others; equal ones keep their order.
     */
    @Override
    public int compareTo(SkillTemplateData o) {
        // The arguments are swapped to reverse natural int order: with this.status 1 and o.status
        // 0, Integer.compare(0, 1) gives -1, so this sorts first. Integer.compare also avoids the
        // overflow a subtraction could hit.
        return Integer.compare(o.status, status);
    }
}
