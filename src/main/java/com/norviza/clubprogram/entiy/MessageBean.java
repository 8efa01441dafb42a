/*
 * Holds one string, message_userinfo, whose underscore name carries into the getter and setter
 * names.
 */
package com.norviza.clubprogram.entiy;

public class MessageBean {
    private String message_userinfo;

    public String getMessage_userinfo() {
        return message_userinfo;
    }

    public void setMessage_userinfo(String message_userinfo) {
        this.message_userinfo = message_userinfo;
    }
}
