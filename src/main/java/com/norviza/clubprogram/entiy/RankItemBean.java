/*
 * Pairs a UserInfo with a value string for one ranking entry. Because the value is text, ordering
 * by number needs parsing.
 */
package com.norviza.clubprogram.entiy;

import com.norviza.clubprogram.entiy.login.UserInfo;

public class RankItemBean {
    private UserInfo user;
    private String value;

    public UserInfo getUser() {
        return user;
    }

    public String getValue() {
        return value;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
