/*
 * Groups the gift entries of one named collection into a locked list and an unlocked list,
 * together with a total count, an unlocked count and two display flags. The counts are separate
 * fields set on their own, so nothing keeps them equal to the list sizes. A caller that changes a
 * list and wants the numbers to agree must update the counts as well.
 */
package com.norviza.clubprogram.entiy;

import java.util.List;

public class GiftCollectionData {
    private String collectionName;
    /**
     * The list getters return the stored references themselves, so edits made through a returned
     * list change this object's state.
     */
    private List<GiftDetailInfoData> lockedList;
    private int totalCount;
    private int unlockedCount;
    private List<GiftDetailInfoData> unlockedList;
    /**
     * selected and showUnlock are plain flags that stay false until a setter changes them.
     */
    private boolean selected;
    private boolean showUnlock;

    public String getCollectionName() {
        return collectionName;
    }

    public List<GiftDetailInfoData> getLockedList() {
        return lockedList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getUnlockedCount() {
        return unlockedCount;
    }

    public List<GiftDetailInfoData> getUnlockedList() {
        return unlockedList;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isShowUnlock() {
        return showUnlock;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    public void setLockedList(List<GiftDetailInfoData> lockedList) {
        this.lockedList = lockedList;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShowUnlock(boolean showUnlock) {
        this.showUnlock = showUnlock;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUnlockedCount(int unlockedCount) {
        this.unlockedCount = unlockedCount;
    }

    public void setUnlockedList(List<GiftDetailInfoData> unlockedList) {
        this.unlockedList = unlockedList;
    }
}
