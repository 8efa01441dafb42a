/*
 * Plain mutable holder of a challenge type id with its icon and name; each getter returns exactly
 * what its setter last stored, and the fields read 0 or null until a setter runs.
 */
package com.norviza.clubprogram.entiy.club;

public class HeartBeatChallengeBean {
    private int challengeTypeId;
    private String icon;
    private String name;

    public int getChallengeTypeId() {
        return challengeTypeId;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setChallengeTypeId(int challengeTypeId) {
        this.challengeTypeId = challengeTypeId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }
}
