/*
 * Serializable holder of a party's bar name, day, dayIsApply value, diamond count and creation
 * time. Serialization writes these fields directly, which works because each is a String or an
 * int.
 */
package com.norviza.clubprogram.entiy.club;

import java.io.Serializable;

public class PartyDetail implements Serializable {
    private String barName;
    private int day;
    private int dayIsApply;
    private int diamond;
    /**
     * Kept as an unparsed String, so any date arithmetic needs parsing by the caller first.
     */
    private String gmtCreate;

    public String getBarName() {
        return barName;
    }

    public int getDay() {
        return day;
    }

    public int getDayIsApply() {
        return dayIsApply;
    }

    public int getDiamond() {
        return diamond;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setBarName(String barName) {
        this.barName = barName;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDayIsApply(int dayIsApply) {
        this.dayIsApply = dayIsApply;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
}
