/*
 * Holds a DynamicData together with an int count of orders remaining today, through plain getters
 * and setters; nothing here checks or derives either value.
 */
package com.norviza.clubprogram.entiy.community;

import com.norviza.clubprogram.entiy.dynamic.DynamicData;

public class OrderData {
    private DynamicData dynamic;
    private int todayRemainOrderCount;

    public DynamicData getDynamic() {
        return dynamic;
    }

    public int getTodayRemainOrderCount() {
        return todayRemainOrderCount;
    }

    public void setDynamic(DynamicData dynamic) {
        this.dynamic = dynamic;
    }

    public void setTodayRemainOrderCount(int todayRemainOrderCount) {
        this.todayRemainOrderCount = todayRemainOrderCount;
    }
}
