/*
 * Holds a single userId string, which is null until set.
 */
package com.norviza.clubprogram.entiy;

public class QuickAccostResultBean {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
