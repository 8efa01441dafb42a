/*
 * Declares an outer class whose only member is an empty static nested class.
 */
package com.norviza.clubprogram.entiy.my;

public class CityBean {

    public static class CityListBean {
    }
}
