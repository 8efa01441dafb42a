/*
 * One recharge option: the money it costs, kept as text, the diamonds it gives as ints, and a
 * second price string in underlinedPrice.
 */
package com.norviza.clubprogram.entiy.recharge;

public class RechargeTemplate {
    /**
     * diamond and plusDiamond are separate ints; the caller adds them for a total, for example 100
     * + 20 = 120.
     */
    private int diamond;
    private String money;
    private int payTemplateId;
    private int plusDiamond;
    private String underlinedPrice;

    public int getDiamond() {
        return diamond;
    }

    public String getMoney() {
        return money;
    }

    public int getPayTemplateId() {
        return payTemplateId;
    }

    public int getPlusDiamond() {
        return plusDiamond;
    }

    public String getUnderlinedPrice() {
        return underlinedPrice;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPayTemplateId(int payTemplateId) {
        this.payTemplateId = payTemplateId;
    }

    public void setPlusDiamond(int plusDiamond) {
        this.plusDiamond = plusDiamond;
    }

    public void setUnderlinedPrice(String underlinedPrice) {
        this.underlinedPrice = underlinedPrice;
    }
}
