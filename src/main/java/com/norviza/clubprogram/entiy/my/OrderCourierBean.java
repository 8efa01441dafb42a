/*
 * A shipment's courier name and number together with its tracking entries, held as an array of
 * LogisticsListBean.
 */
package com.norviza.clubprogram.entiy.my;

public class OrderCourierBean {
    private String courierCompanyName;
    private String courierNumber;
    /**
     * The setter stores the caller's array reference and the getter hands it back, so changes made
     * to that array show up here; it reads null until set.
     */
    private LogisticsListBean[] logistList;

    public String getCourierCompanyName() {
        return courierCompanyName;
    }

    public String getCourierNumber() {
        return courierNumber;
    }

    public LogisticsListBean[] getLogistList() {
        return logistList;
    }

    public void setCourierCompanyName(String courierCompanyName) {
        this.courierCompanyName = courierCompanyName;
    }

    public void setCourierNumber(String courierNumber) {
        this.courierNumber = courierNumber;
    }

    public void setLogistList(LogisticsListBean[] logistList) {
        this.logistList = logistList;
    }
}
