/*
 * Read-only holder of five strings, with getters and no setters.
 */
package com.norviza.clubprogram.easemob.domain;

import java.io.Serializable;

/**
 * The content of a gift chat message, read from the message's JSON: the gift's name, image, price
 * in diamonds, how many were sent, and the animation to play when there is one.
 */
public class EaseGift implements Serializable {
    private String gift_name;
    private String gift_url;
    /**
     * Price and count stay text, so arithmetic needs parsing first; a value never filled reads as
     * null.
     */
    private String gift_diamond;
    private String count;
    private String cartoonUrl;

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_url() {
        return gift_url;
    }

    public String getGift_diamond() {
        return gift_diamond;
    }

    public String getCount() {
        return count;
    }

    public String getCartoonUrl() {
        return cartoonUrl;
    }
}
