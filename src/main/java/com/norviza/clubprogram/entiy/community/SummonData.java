/*
 * Bundles one summon, the list of users who answered it and a free-use count into a single
 * serializable object.
 */
package com.norviza.clubprogram.entiy.community;

import java.io.Serializable;
import java.util.List;

public class SummonData implements Serializable {
    private List<SummonListData> commentList;
    /**
     * An int, so it reads 0 when never set.
     */
    private int freeCount;
    private SummonDetail summon;

    public SummonData() {
    }

    /**
     * The arguments come in a different order from the field declarations: summon first, then the
     * list, then the count.
     */
    public SummonData(SummonDetail summon, List<SummonListData> commentList, int freeCount) {
        this.summon = summon;
        this.commentList = commentList;
        this.freeCount = freeCount;
    }

    public List<SummonListData> getCommentList() {
        return commentList;
    }

    public int getFreeCount() {
        return freeCount;
    }

    public SummonDetail getSummon() {
        return summon;
    }

    public void setCommentList(List<SummonListData> commentList) {
        this.commentList = commentList;
    }

    public void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }

    public void setSummon(SummonDetail summon) {
        this.summon = summon;
    }
}
