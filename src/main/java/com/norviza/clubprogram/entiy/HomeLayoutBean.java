/*
 * Describes one home-screen layout block: a title, an int layoutType, and the list of
 * HomeLayoutSubBean entries it shows.
 */
package com.norviza.clubprogram.entiy;

import java.util.List;

public class HomeLayoutBean {
    /**
     * entries stays null until set, so readers check for null before iterating.
     */
    private List<HomeLayoutSubBean> entries;
    private int layoutType;
    private String title;

    public List<HomeLayoutSubBean> getEntries() {
        return entries;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public String getTitle() {
        return title;
    }

    public void setEntries(List<HomeLayoutSubBean> entries) {
        this.entries = entries;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
