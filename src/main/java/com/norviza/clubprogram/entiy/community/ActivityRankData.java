/*
 * Holds a list of game rank entries, each with a user id, nickname, avatar and gameIncome. The
 * list keeps whatever order the setter received; nothing here sorts it.
 */
package com.norviza.clubprogram.entiy.community;

import java.util.List;

public class ActivityRankData {
    private List<GameRankListBean> gameRankList;

    public List<GameRankListBean> getGameRankList() {
        return gameRankList;
    }

    public void setGameRankList(List<GameRankListBean> gameRankList) {
        this.gameRankList = gameRankList;
    }

    public static class GameRankListBean {
        private String avatar;
        /**
         * gameIncome is a String, so ranking by it needs numeric parsing; plain string order would
         * put "9" after "10".
         */
        private String gameIncome;
        private String nickname;
        private String userId;

        public String getAvatar() {
            return avatar;
        }

        public String getGameIncome() {
            return gameIncome;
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

        public void setGameIncome(String gameIncome) {
            this.gameIncome = gameIncome;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
