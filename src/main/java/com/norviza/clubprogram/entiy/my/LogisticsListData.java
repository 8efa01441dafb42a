/*
 * Pairs one LogisticsListBean with a lastOne flag; until set, the flag reads false and the entry
 * reads null.
 */
package com.norviza.clubprogram.entiy.my;

public class LogisticsListData {
    private boolean lastOne;
    private LogisticsListBean logisticsList;

    public boolean getLastOne() {
        return lastOne;
    }

    public LogisticsListBean getLogisticsList() {
        return logisticsList;
    }

    public void setLastOne(boolean lastOne) {
        this.lastOne = lastOne;
    }

    public void setLogisticsList(LogisticsListBean logisticsList) {
        this.logisticsList = logisticsList;
    }
}
