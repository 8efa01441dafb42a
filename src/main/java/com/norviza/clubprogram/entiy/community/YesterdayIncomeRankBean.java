/*
 * Holds one ranking entry: a user's id, nickname and avatar. It carries no rank value of its own,
 * so the order must come from the list that holds these.
 */
package com.norviza.clubprogram.entiy.community;

public class YesterdayIncomeRankBean {
    private String avatar;
    private String nickname;
    private String userId;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
