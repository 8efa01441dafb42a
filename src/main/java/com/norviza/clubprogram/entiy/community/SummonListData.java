/*
 * Holds one user's entry in a summon's reply list: a snapshot of that user's public profile plus
 * the text they replied with. Being Serializable lets a SummonData that holds a list of these go
 * through Java serialization whole.
 */
package com.norviza.clubprogram.entiy.community;

import java.io.Serializable;

public class SummonListData implements Serializable {
    private int age;
    private String avatar;
    /**
     * An int here, unlike the String newCharmValue in UserInfo.
     */
    private int charmValue;
    /**
     * Two city values are kept side by side, cityName and inputCityName, and this class does not
     * choose between them.
     */
    private String cityName;
    private String content;
    private String inputCityName;
    /**
     * A String here, while UserInfo keeps its loginTimestamp as a long, so values moved between
     * the two need converting.
     */
    private String loginTimestamp;
    private String nickname;
    private String profession;
    /**
     * Stored as the raw int the data carries; this class defines no mapping to named values.
     */
    private int sex;
    private String userId;

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCharmValue() {
        return charmValue;
    }

    public String getCityName() {
        return cityName;
    }

    public String getContent() {
        return content;
    }

    public String getInputCityName() {
        return inputCityName;
    }

    public String getLoginTimestamp() {
        return loginTimestamp;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfession() {
        return profession;
    }

    public int getSex() {
        return sex;
    }

    public String getUserId() {
        return userId;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCharmValue(int charmValue) {
        this.charmValue = charmValue;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setInputCityName(String inputCityName) {
        this.inputCityName = inputCityName;
    }

    public void setLoginTimestamp(String loginTimestamp) {
        this.loginTimestamp = loginTimestamp;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
