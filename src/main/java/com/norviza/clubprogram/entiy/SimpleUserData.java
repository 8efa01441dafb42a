/*
 * Wraps a single nickname String that starts null and is set and read without checks.
 */
package com.norviza.clubprogram.entiy;

public class SimpleUserData {
    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
