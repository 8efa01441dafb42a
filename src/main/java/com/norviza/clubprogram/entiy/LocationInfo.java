/*
 * Holds a single string field with a getter and setter; cityCode stays null until set.
 */
package com.norviza.clubprogram.entiy;

/** Where the user is: the code of the city the location service last reported. */
public class LocationInfo {
    private String cityCode;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
