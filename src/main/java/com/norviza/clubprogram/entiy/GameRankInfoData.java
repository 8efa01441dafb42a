/*
 * Describes one game's ranking: gameName, rankDesc, rewardImage, today's and yesterday's lists of
 * RankItemBean, the todayUserValue string and a boolean selected. There is no logic; every field
 * has a plain getter and setter.
 */
package com.norviza.clubprogram.entiy;

import java.util.List;

public class GameRankInfoData {
    private String gameName;
    private String rankDesc;
    private String rewardImage;
    /**
     * This list and yesterdayRankList are separate and each null until set, so callers check each
     * before iterating.
     */
    private List<RankItemBean> todayRankList;
    /**
     * A String rather than a number, so it is shown as it is and needs parsing for any arithmetic.
     */
    private String todayUserValue;
    private List<RankItemBean> yesterdayRankList;
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean selected;

    public String getGameName() {
        return gameName;
    }

    public String getRankDesc() {
        return rankDesc;
    }

    public String getRewardImage() {
        return rewardImage;
    }

    public List<RankItemBean> getTodayRankList() {
        return todayRankList;
    }

    public String getTodayUserValue() {
        return todayUserValue;
    }

    public List<RankItemBean> getYesterdayRankList() {
        return yesterdayRankList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setRankDesc(String rankDesc) {
        this.rankDesc = rankDesc;
    }

    public void setRewardImage(String rewardImage) {
        this.rewardImage = rewardImage;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTodayRankList(List<RankItemBean> todayRankList) {
        this.todayRankList = todayRankList;
    }

    public void setTodayUserValue(String todayUserValue) {
        this.todayUserValue = todayUserValue;
    }

    public void setYesterdayRankList(List<RankItemBean> yesterdayRankList) {
        this.yesterdayRankList = yesterdayRankList;
    }
}
