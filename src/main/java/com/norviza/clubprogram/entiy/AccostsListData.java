/*
 * Holds a list of AccostsUserData entries and one long, resultExpireClientTimestamp, with plain
 * getters and setters and no other logic.
 */
package com.norviza.clubprogram.entiy;

import java.util.List;

public class AccostsListData {
    /**
     * Null, not empty, until set.
     */
    private List<AccostsUserData> list;
    /**
     * Reads 0 until set.
     */
    private long resultExpireClientTimestamp;

    public List<AccostsUserData> getList() {
        return list;
    }

    public long getResultExpireClientTimestamp() {
        return resultExpireClientTimestamp;
    }

    public void setList(List<AccostsUserData> list) {
        this.list = list;
    }

    public void setResultExpireClientTimestamp(long resultExpireClientTimestamp) {
        this.resultExpireClientTimestamp = resultExpireClientTimestamp;
    }
}
