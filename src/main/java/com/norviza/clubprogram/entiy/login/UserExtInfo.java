/*
 * Holds extra account status values as plain ints, plus a level-up card expiry time, with no
 * logic.
 */
package com.norviza.clubprogram.entiy.login;

/**
 * Extra account state loaded after login (users/getExtInfo): singer, video-avatar and level-up
 * card status.
 */
public class UserExtInfo {
    private int singerStatus;
    private int videoAvatarStatus;
    private int videoCheckStatus;
    /**
     * levelUpCardStatus and levelUpCardExpiredAt are set independently, and nothing checks the
     * expiry against the status.
     */
    private int levelUpCardStatus;
    /**
     * A long with no unit fixed here, so compare it only with times from the same source.
     */
    private long levelUpCardExpiredAt;

    public long getLevelUpCardExpiredAt() {
        return levelUpCardExpiredAt;
    }

    public int getLevelUpCardStatus() {
        return levelUpCardStatus;
    }

    public int getSingerStatus() {
        return singerStatus;
    }

    public int getVideoAvatarStatus() {
        return videoAvatarStatus;
    }

    public int getVideoCheckStatus() {
        return videoCheckStatus;
    }

    public void setLevelUpCardExpiredAt(long levelUpCardExpiredAt) {
        this.levelUpCardExpiredAt = levelUpCardExpiredAt;
    }

    public void setLevelUpCardStatus(int levelUpCardStatus) {
        this.levelUpCardStatus = levelUpCardStatus;
    }

    public void setSingerStatus(int singerStatus) {
        this.singerStatus = singerStatus;
    }

    public void setVideoAvatarStatus(int videoAvatarStatus) {
        this.videoAvatarStatus = videoAvatarStatus;
    }

    public void setVideoCheckStatus(int videoCheckStatus) {
        this.videoCheckStatus = videoCheckStatus;
    }
}
