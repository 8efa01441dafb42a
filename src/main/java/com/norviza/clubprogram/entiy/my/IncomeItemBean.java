/*
 * Mutable holder pairing a title with an income amount, both Strings, so the amount is not numeric
 * until parsed.
 */
package com.norviza.clubprogram.entiy.my;

public class IncomeItemBean {
    private String income;
    private String title;

    public String getIncome() {
        return income;
    }

    public String getTitle() {
        return title;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
