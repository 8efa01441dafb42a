/*
 * Mutable holder for an invite summary: a total income String, a user count and a list of
 * InviteSummaryItemBean entries.
 */
package com.norviza.clubprogram.entiy.my;

import java.util.List;

public class InviteSummaryData {
    private String inviteTotalIncome;
    /**
     * Stored on its own; nothing here ties it to the size of list, which is null until setList is
     * called.
     */
    private int inviteUserCount;
    private List<InviteSummaryItemBean> list;

    public String getInviteTotalIncome() {
        return inviteTotalIncome;
    }

    public int getInviteUserCount() {
        return inviteUserCount;
    }

    public List<InviteSummaryItemBean> getList() {
        return list;
    }

    public void setInviteTotalIncome(String inviteTotalIncome) {
        this.inviteTotalIncome = inviteTotalIncome;
    }

    public void setInviteUserCount(int inviteUserCount) {
        this.inviteUserCount = inviteUserCount;
    }

    public void setList(List<InviteSummaryItemBean> list) {
        this.list = list;
    }
}
