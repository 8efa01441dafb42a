/*
 * Serializable holder of an int skillCheckStatus and a list of Integer summon types.
 */
package com.norviza.clubprogram.entiy.community;

import java.io.Serializable;
import java.util.List;

public class SkillStatus implements Serializable {
    private int skillCheckStatus;
    /**
     * Holds boxed Integers, so unboxing a null element throws NullPointerException, and the list
     * itself is null until set.
     */
    private List<Integer> summonTypeListOnShelves;

    public int getSkillCheckStatus() {
        return skillCheckStatus;
    }

    public List<Integer> getSummonTypeListOnShelves() {
        return summonTypeListOnShelves;
    }

    public void setSkillCheckStatus(int skillCheckStatus) {
        this.skillCheckStatus = skillCheckStatus;
    }

    public void setSummonTypeListOnShelves(List<Integer> summonTypeListOnShelves) {
        this.summonTypeListOnShelves = summonTypeListOnShelves;
    }
}
