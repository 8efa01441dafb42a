/*
 * Holds a game's gameId, icon and name strings, each null until set.
 */
package com.norviza.clubprogram.entiy;

public class GameInfoData {
    private String gameId;
    private String icon;
    private String name;

    public String getGameId() {
        return gameId;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }
}
