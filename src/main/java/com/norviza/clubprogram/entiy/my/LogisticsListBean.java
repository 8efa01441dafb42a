/*
 * Holds one logistics entry as two plain strings, its text and its time, with no parsing of
 * either.
 */
package com.norviza.clubprogram.entiy.my;

public class LogisticsListBean {
    private String context;
    private String time;

    public String getContext() {
        return context;
    }

    public String getTime() {
        return time;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
