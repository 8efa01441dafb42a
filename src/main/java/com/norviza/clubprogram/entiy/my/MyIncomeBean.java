/*
 * Holds a list of IncomeItemBean entries and a total kept as text; the total is not computed from
 * the list here, so the two can disagree.
 */
package com.norviza.clubprogram.entiy.my;

import java.util.List;

public class MyIncomeBean {
    private List<IncomeItemBean> incomeList;
    private String totalIncome;

    public List<IncomeItemBean> getIncomeList() {
        return incomeList;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setIncomeList(List<IncomeItemBean> incomeList) {
        this.incomeList = incomeList;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }
}
