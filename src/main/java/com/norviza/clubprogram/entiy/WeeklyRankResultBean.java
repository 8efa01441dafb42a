/*
 * Groups two ranking lists, one for this week and one for last, with a description, an image
 * string and the user's own value for this week. The lists are stored and returned as the same
 * references that were passed in. Changes made through a getter's result are therefore seen by
 * every holder of this object.
 */
package com.norviza.clubprogram.entiy;

import java.util.List;

public class WeeklyRankResultBean {
    private List<RankItemBean> lastWeekRankList;
    private String rankDesc;
    private String rewardImage;
    private List<RankItemBean> thisWeekRankList;
    /**
     * The user's value is a String, not a number, so callers must show it as given or parse it
     * themselves; nothing here compares it.
     */
    private String thisWeekUserValue;

    public List<RankItemBean> getLastWeekRankList() {
        return lastWeekRankList;
    }

    public String getRankDesc() {
        return rankDesc;
    }

    public String getRewardImage() {
        return rewardImage;
    }

    public List<RankItemBean> getThisWeekRankList() {
        return thisWeekRankList;
    }

    public String getThisWeekUserValue() {
        return thisWeekUserValue;
    }

    public void setLastWeekRankList(List<RankItemBean> lastWeekRankList) {
        this.lastWeekRankList = lastWeekRankList;
    }

    public void setRankDesc(String rankDesc) {
        this.rankDesc = rankDesc;
    }

    public void setRewardImage(String rewardImage) {
        this.rewardImage = rewardImage;
    }

    public void setThisWeekRankList(List<RankItemBean> thisWeekRankList) {
        this.thisWeekRankList = thisWeekRankList;
    }

    public void setThisWeekUserValue(String thisWeekUserValue) {
        this.thisWeekUserValue = thisWeekUserValue;
    }
}
