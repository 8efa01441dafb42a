/*
 * Holds loginCode and loginMobile strings, a list of ForwardPlatformInfoData and an overall int
 * status. Each platform in the list carries its own status as well, separate from the overall one.
 */
package com.norviza.clubprogram.entiy;

import java.util.List;

public class ForwardPlatformStatusData {
    private String loginCode;
    private String loginMobile;
    /**
     * Null until set.
     */
    private List<ForwardPlatformInfoData> platforms;
    private int status;

    public String getLoginCode() {
        return loginCode;
    }

    public String getLoginMobile() {
        return loginMobile;
    }

    public List<ForwardPlatformInfoData> getPlatforms() {
        return platforms;
    }

    public int getStatus() {
        return status;
    }

    public void setLoginCode(String loginCode) {
        this.loginCode = loginCode;
    }

    public void setLoginMobile(String loginMobile) {
        this.loginMobile = loginMobile;
    }

    public void setPlatforms(List<ForwardPlatformInfoData> platforms) {
        this.platforms = platforms;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
