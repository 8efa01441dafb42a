/*
 * Holds an int receiveStatus, a rewardDesc string and a list of CollectionRewardsRulesData.
 */
package com.norviza.clubprogram.entiy;

import java.util.List;

public class CollectionRewardsData {
    private int receiveStatus;
    private String rewardDesc;
    /**
     * Stored by reference and null until set, so callers check it before iterating.
     */
    private List<CollectionRewardsRulesData> rules;

    public int getReceiveStatus() {
        return receiveStatus;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public List<CollectionRewardsRulesData> getRules() {
        return rules;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public void setRules(List<CollectionRewardsRulesData> rules) {
        this.rules = rules;
    }
}
