/*
 * Mutable holder of four string values (name, diamond, unit, summonType) for an interaction entry,
 * all set at construction and changeable through setters.
 */
package com.norviza.clubprogram.easemob.domain;

public class EaseInteraction {
    private String diamond;
    private String name;
    private String unit;
    private String summonType;

    /**
     * The parameters run name then diamond, unlike the field order, so callers must pass the name
     * first.
     */
    public EaseInteraction(String name, String diamond, String unit, String summonType) {
        this.name = name;
        this.diamond = diamond;
        this.unit = unit;
        this.summonType = summonType;
    }

    public String getDiamond() {
        return diamond;
    }

    public String getName() {
        return name;
    }

    public String getSummonType() {
        return summonType;
    }

    public String getUnit() {
        return unit;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSummonType(String summonType) {
        this.summonType = summonType;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
