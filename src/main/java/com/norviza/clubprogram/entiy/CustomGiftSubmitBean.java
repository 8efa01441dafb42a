/*
 * Holds a custom gift's name, description and image list.
 */
package com.norviza.clubprogram.entiy;

import java.util.List;

public class CustomGiftSubmitBean {
    private String customGiftDesc;
    /**
     * The setter stores the caller's list itself rather than a copy, so later changes to that list
     * show here too.
     */
    private List<String> customGiftImgs;
    private String customGiftName;

    public String getCustomGiftDesc() {
        return customGiftDesc;
    }

    public List<String> getCustomGiftImgs() {
        return customGiftImgs;
    }

    public String getCustomGiftName() {
        return customGiftName;
    }

    public void setCustomGiftDesc(String customGiftDesc) {
        this.customGiftDesc = customGiftDesc;
    }

    public void setCustomGiftImgs(List<String> customGiftImgs) {
        this.customGiftImgs = customGiftImgs;
    }

    public void setCustomGiftName(String customGiftName) {
        this.customGiftName = customGiftName;
    }
}
