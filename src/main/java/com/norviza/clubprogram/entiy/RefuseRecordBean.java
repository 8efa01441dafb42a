/*
 * Pairs a refuseReason with a refuseTime, both kept as Strings that start null; because refuseTime
 * is text, no date parsing or ordering happens here.
 */
package com.norviza.clubprogram.entiy;

public class RefuseRecordBean {
    private String refuseReason;
    private String refuseTime;

    public String getRefuseReason() {
        return refuseReason;
    }

    public String getRefuseTime() {
        return refuseTime;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public void setRefuseTime(String refuseTime) {
        this.refuseTime = refuseTime;
    }
}
