/*
 * Holds a list of avatar strings and a cannotUseMessage string for quick accost.
 */
package com.norviza.clubprogram.entiy;

import java.util.List;

public class QuickAccostInfoBean {
    /**
     * cannotUseMessage stays null until set, and the avatar list is returned as the same reference
     * it was given.
     */
    private String cannotUseMessage;
    private List<String> userAvatars;

    public String getCannotUseMessage() {
        return cannotUseMessage;
    }

    public List<String> getUserAvatars() {
        return userAvatars;
    }

    public void setCannotUseMessage(String cannotUseMessage) {
        this.cannotUseMessage = cannotUseMessage;
    }

    public void setUserAvatars(List<String> userAvatars) {
        this.userAvatars = userAvatars;
    }
}
