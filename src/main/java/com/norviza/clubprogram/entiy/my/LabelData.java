/*
 * Serializable, mutable holder for one label choice: a name, a logo link, a numeric template id
 * and a chosen flag.
 */
package com.norviza.clubprogram.entiy.my;

import java.io.Serializable;

public class LabelData implements Serializable {
    private String name;
    private int tagTemplateId;
    /**
     * Starts false and changes only through setChoose, so each instance carries its own selection
     * state.
     */
    private boolean choose;
    private String logo;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public int getTagTemplateId() {
        return tagTemplateId;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTagTemplateId(int tagTemplateId) {
        this.tagTemplateId = tagTemplateId;
    }
}
