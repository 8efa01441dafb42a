/*
 * Holds an icon string and a title string for one game reward, with no checks on either value.
 */
package com.norviza.clubprogram.entiy;

public class GameRewardData {
    private String icon;
    private String title;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
