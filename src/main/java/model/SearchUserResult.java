/*
 * Holds the three values the constructor gets and never changes them; callers read getCode first,
 * since the user belongs only to the found case.
 */
package model;

import com.norviza.clubprogram.entiy.login.UserInfo;

/** What a search for a user by id or nickname found: code 1 and the user, or another code and why not. */
public class SearchUserResult {
    private int code;
    private String msg;
    private UserInfo userInfo;

    public SearchUserResult(int code, String msg, UserInfo userInfo) {
        this.code = code;
        this.msg = msg;
        this.userInfo = userInfo;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
