/*
 * Holds three strings for a fragment entry.
 */
package com.norviza.clubprogram.entiy;

public class FragmentDetailData {
    /**
     * Kept as a String, so any arithmetic needs parsing first; gmtCreate is likewise an unparsed
     * String.
     */
    private String fragmentsCount;
    private String giftName;
    private String gmtCreate;

    public String getFragmentsCount() {
        return fragmentsCount;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setFragmentsCount(String fragmentsCount) {
        this.fragmentsCount = fragmentsCount;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
}
