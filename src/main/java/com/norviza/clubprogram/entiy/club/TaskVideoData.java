/*
 * Pairs a video string with a UserInfo kept by reference, so edits made through the returned
 * UserInfo change this object too.
 */
package com.norviza.clubprogram.entiy.club;

import com.norviza.clubprogram.entiy.login.UserInfo;

public class TaskVideoData {
    private UserInfo userBox;
    private String video;

    public UserInfo getUserBox() {
        return userBox;
    }

    public String getVideo() {
        return video;
    }

    public void setUserBox(UserInfo userBox) {
        this.userBox = userBox;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
