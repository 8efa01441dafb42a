/*
 * Holds a game's end time as a long, a nickname and a punishment text, each behind a plain getter
 * and setter; endTime reads 0 until set.
 */
package com.norviza.clubprogram.entiy.club;

public class GameStatus {
    private long endTime;
    private String nickname;
    private String punishmentContent;

    public long getEndTime() {
        return endTime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPunishmentContent() {
        return punishmentContent;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPunishmentContent(String punishmentContent) {
        this.punishmentContent = punishmentContent;
    }
}
