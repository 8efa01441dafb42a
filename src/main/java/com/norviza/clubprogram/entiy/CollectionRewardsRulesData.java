/*
 * Pairs a title with a subTitle string, both null until set.
 */
package com.norviza.clubprogram.entiy;

public class CollectionRewardsRulesData {
    private String subTitle;
    private String title;

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
