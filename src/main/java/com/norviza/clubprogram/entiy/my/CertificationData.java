/*
 * Serializable holder for certification details plus an optional payout account, filled either
 * through the two-argument constructor or through setters.
 */
package com.norviza.clubprogram.entiy.my;

import java.io.Serializable;

/**
 * Real-name certification: the id card number and the name on it.
 */
public class CertificationData implements Serializable {
    private String cardNo;
    private String realName;
    /** The Alipay account withdrawals are paid to, once one is bound. */
    private String alipayAccount;

    /**
     * Leaves every field null; callers fill them through the setters afterwards.
     */
    public CertificationData() {
    }

    /**
     * Sets only the card number and name; alipayAccount stays null until setAlipayAccount is
     * called.
     */
    public CertificationData(String cardNo, String realName) {
        this.cardNo = cardNo;
        this.realName = realName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getRealName() {
        return realName;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }
}
