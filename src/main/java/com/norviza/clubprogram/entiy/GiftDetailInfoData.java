/*
 * Describes one gift entry by a count and two image strings, logo and shadowLogo.
 * GiftCollectionData keeps lists of these entries.
 */
package com.norviza.clubprogram.entiy;

public class GiftDetailInfoData {
    /**
     * count defaults to 0 and is not checked, so negative values are stored as given.
     */
    private int count;
    private String logo;
    private String shadowLogo;

    public int getCount() {
        return count;
    }

    public String getLogo() {
        return logo;
    }

    public String getShadowLogo() {
        return shadowLogo;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setShadowLogo(String shadowLogo) {
        this.shadowLogo = shadowLogo;
    }
}
