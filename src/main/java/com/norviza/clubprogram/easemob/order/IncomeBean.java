/*
 * Mutable holder of today's income as text, with a plain getter and setter.
 */
package com.norviza.clubprogram.easemob.order;

public class IncomeBean {
    private String todayIncome;

    public String getTodayIncome() {
        return todayIncome;
    }

    public void setTodayIncome(String todayIncome) {
        this.todayIncome = todayIncome;
    }
}
