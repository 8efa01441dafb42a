/*
 * Carries a UserInfo in girl and an int leftFreeHeartBlindBoxTime, with plain accessors.
 */
package com.norviza.clubprogram.entiy;

import com.norviza.clubprogram.entiy.login.UserInfo;

public class BlinkBoxResultBean {
    /**
     * Null until set, so callers check it before reading the user.
     */
    private UserInfo girl;
    private int leftFreeHeartBlindBoxTime;

    public UserInfo getGirl() {
        return girl;
    }

    public int getLeftFreeHeartBlindBoxTime() {
        return leftFreeHeartBlindBoxTime;
    }

    public void setGirl(UserInfo girl) {
        this.girl = girl;
    }

    public void setLeftFreeHeartBlindBoxTime(int leftFreeHeartBlindBoxTime) {
        this.leftFreeHeartBlindBoxTime = leftFreeHeartBlindBoxTime;
    }
}
