/*
 * Three int settings: an exchange ratio, an amount for a first withdrawal and an amount for later
 * withdrawals.
 */
package com.norviza.clubprogram.entiy;

public class WithdrawConfigBean {
    /**
     * The ratio is 0 when it was never set, so any division by it must check for zero first.
     */
    private int diamondExchangeRatio;
    private int firstTimeWithdrawMoney;
    private int normalWithdrawMoney;

    public int getDiamondExchangeRatio() {
        return diamondExchangeRatio;
    }

    public int getFirstTimeWithdrawMoney() {
        return firstTimeWithdrawMoney;
    }

    public int getNormalWithdrawMoney() {
        return normalWithdrawMoney;
    }

    public void setDiamondExchangeRatio(int diamondExchangeRatio) {
        this.diamondExchangeRatio = diamondExchangeRatio;
    }

    public void setFirstTimeWithdrawMoney(int firstTimeWithdrawMoney) {
        this.firstTimeWithdrawMoney = firstTimeWithdrawMoney;
    }

    public void setNormalWithdrawMoney(int normalWithdrawMoney) {
        this.normalWithdrawMoney = normalWithdrawMoney;
    }
}
