/*
 * Holds refund state: an int status, money and time as strings, a refusal reason, a list of
 * RefuseRecordBean entries, and a RefundSubmitBean with submitted data. The fields are
 * independent. Nothing ties refuseReason or refusedRecords to a particular refundStatus value.
 */
package com.norviza.clubprogram.entiy;

import java.util.List;

public class RefundResultBean {
    /**
     * refundMoney and refundTime are strings, so amount arithmetic or time comparison needs
     * parsing by the caller.
     */
    private String refundMoney;
    private int refundStatus;
    private String refundTime;
    private String refuseReason;
    /**
     * refusedRecords and submitData are stored and returned by reference, and they stay null until
     * set.
     */
    private List<RefuseRecordBean> refusedRecords;
    private RefundSubmitBean submitData;

    public String getRefundMoney() {
        return refundMoney;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public List<RefuseRecordBean> getRefusedRecords() {
        return refusedRecords;
    }

    public RefundSubmitBean getSubmitData() {
        return submitData;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public void setRefusedRecords(List<RefuseRecordBean> refusedRecords) {
        this.refusedRecords = refusedRecords;
    }

    public void setSubmitData(RefundSubmitBean submitData) {
        this.submitData = submitData;
    }
}
