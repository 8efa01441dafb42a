/*
 * Mutable holder for a count, a type, a punishment text, a redpacketId and a totalDiamond value;
 * each setter stores its argument unchecked and each getter returns it unchanged.
 */
package com.norviza.clubprogram.entiy.club;

public class CheckGameData {
    private int count;
    private String punishmentContent;
    private String redpacketId;
    /**
     * Kept as a String, not a number, so callers must parse it before any arithmetic; nothing here
     * checks its format.
     */
    private String totalDiamond;
    private int type;

    public int getCount() {
        return count;
    }

    public String getPunishmentContent() {
        return punishmentContent;
    }

    public String getRedpacketId() {
        return redpacketId;
    }

    public String getTotalDiamond() {
        return totalDiamond;
    }

    public int getType() {
        return type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPunishmentContent(String punishmentContent) {
        this.punishmentContent = punishmentContent;
    }

    public void setRedpacketId(String redpacketId) {
        this.redpacketId = redpacketId;
    }

    public void setTotalDiamond(String totalDiamond) {
        this.totalDiamond = totalDiamond;
    }

    public void setType(int type) {
        this.type = type;
    }
}
