/*
 * Read-only answer to a sent gift: the combo count and the remaining diamond balance as text.
 */
package com.yj.videoshow.bean;

/**
 * A gift sent to a live stream: the combo it counted as and the sender's balance left.
 */
public class SendGiftResponseBean {
    private int combo;
    private String assetDiamond;

    public int getCombo() {
        return combo;
    }

    public String getAssetDiamond() {
        return assetDiamond;
    }
}
