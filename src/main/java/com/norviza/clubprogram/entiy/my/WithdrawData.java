/*
 * One withdrawal record: a creation time and an amount, both kept as text, and an int status whose
 * codes are not defined here, so callers map them to labels themselves.
 */
package com.norviza.clubprogram.entiy.my;

public class WithdrawData {
    private String gmtCreate;
    private int status;
    private String withdrawMoney;

    public String getGmtCreate() {
        return gmtCreate;
    }

    public int getStatus() {
        return status;
    }

    public String getWithdrawMoney() {
        return withdrawMoney;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWithdrawMoney(String withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }
}
