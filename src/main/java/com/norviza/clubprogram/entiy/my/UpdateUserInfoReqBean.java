/*
 * Plain public String fields with no accessors: callers assign the fields they want changed and
 * leave the rest alone. Because even numeric and is-prefixed values are Strings, an unset field
 * stays null instead of defaulting to 0 or false.
 */
package com.norviza.clubprogram.entiy.my;

/**
 * Request fields of users/updateProfile, sent as query parameters; null leaves a field unchanged.
 */
public class UpdateUserInfoReqBean {
    public String avatar;
    public String sign;
    public String age;
    public String nickname;
    public String clubTagIds;
    public String musicTagIds;
    public String height;
    public String weight;
    public String measurement;
    public String isHidePush;
    public String isHidePosition;
    public String isHideOnline;
    public String isHideIdentity;
    public String profession;
    public String isHideBeauty;
    public String isOrder;
    public String isAvi;
    public String inputCityCode;
    public String voicePrice;
    public String voiceIntroduce;
    public String selfTagIds;
    public String interestTagIds;
    public String isAvmi;
    public String profileCover;
}
