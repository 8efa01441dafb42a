/*
 * Holds a report template's display name and its id, both as strings, so the id is compared as
 * text.
 */
package com.norviza.clubprogram.entiy.my;

public class ReportTemlateData {
    private String name;
    private String reportTemplateId;

    public String getName() {
        return name;
    }

    public String getReportTemplateId() {
        return reportTemplateId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReportTemplateId(String reportTemplateId) {
        this.reportTemplateId = reportTemplateId;
    }
}
