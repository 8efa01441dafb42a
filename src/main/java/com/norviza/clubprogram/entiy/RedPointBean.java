/*
 * Pairs a string type with an int count, both stored as given; count defaults to 0.
 */
package com.norviza.clubprogram.entiy;

public class RedPointBean {
    private int count;
    private String type;

    public int getCount() {
        return count;
    }

    public String getType() {
        return type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(String type) {
        this.type = type;
    }
}
