/*
 * Pairs a collection name and a list of gift templates with a selected flag that starts false.
 */
package com.norviza.clubprogram.entiy.club;

import java.util.List;

public class GiftSceneTemplateData {
    private String collectionName;
    /**
     * The list is stored and returned by reference and is null until set.
     */
    private List<GiftTemplateData> list;
    private boolean selected;

    public String getCollectionName() {
        return collectionName;
    }

    public List<GiftTemplateData> getList() {
        return list;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    public void setList(List<GiftTemplateData> list) {
        this.list = list;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
