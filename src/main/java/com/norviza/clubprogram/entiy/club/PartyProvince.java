/*
 * Pairs a province name with its PartyCity list. The list is stored and handed back by reference,
 * so toggling a city's flag through getCityList changes this province's data.
 */
package com.norviza.clubprogram.entiy.club;

import java.util.List;

/** A province of the party location picker with its cities. */
public class PartyProvince {
    private String name;
    private List<PartyCity> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PartyCity> getCityList() {
        return cityList;
    }

    public void setCityList(List<PartyCity> cityList) {
        this.cityList = cityList;
    }
}
