/*
 * Mutable holder for one card entry: an expiry value, an image URL, a name and a count, each read
 * and written through plain getters and setters with no checks.
 */
package com.norviza.clubprogram.entiy.my;

public class BagCardBean {
    /**
     * Held as a raw long; nothing here converts it or compares it with the current time.
     */
    private long expireTimestamp;
    private String imageUrl;
    private String name;
    private int number;

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public void setExpireTimestamp(long expireTimestamp) {
        this.expireTimestamp = expireTimestamp;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
