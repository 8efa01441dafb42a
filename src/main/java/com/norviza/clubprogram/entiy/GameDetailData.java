/*
 * Holds a game's gameId, versionCode and gameUrl as strings.
 */
package com.norviza.clubprogram.entiy;

public class GameDetailData {
    private String gameId;
    /**
     * A String, so comparing versions by value needs parsing first.
     */
    private String versionCode;
    private String gameUrl;

    public String getGameId() {
        return gameId;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
