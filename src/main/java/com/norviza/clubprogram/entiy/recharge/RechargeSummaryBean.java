/*
 * The recharge options for one screen: a list of templates, plus two single templates kept apart
 * from it, firstPay and invitePrivilegePay. Any of the three reads null when not set, so callers
 * check before use.
 */
package com.norviza.clubprogram.entiy.recharge;

import java.util.List;

public class RechargeSummaryBean {
    private RechargeTemplate firstPay;
    private RechargeTemplate invitePrivilegePay;
    private List<RechargeTemplate> list;

    public RechargeTemplate getFirstPay() {
        return firstPay;
    }

    public RechargeTemplate getInvitePrivilegePay() {
        return invitePrivilegePay;
    }

    public List<RechargeTemplate> getList() {
        return list;
    }

    public void setFirstPay(RechargeTemplate firstPay) {
        this.firstPay = firstPay;
    }

    public void setInvitePrivilegePay(RechargeTemplate invitePrivilegePay) {
        this.invitePrivilegePay = invitePrivilegePay;
    }

    public void setList(List<RechargeTemplate> list) {
        this.list = list;
    }
}
