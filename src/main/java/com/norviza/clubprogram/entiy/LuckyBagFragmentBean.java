/*
 * Pairs the user's fragment count, kept as a string, with the list of LuckyBagFragmentItemBean
 * shop entries.
 */
package com.norviza.clubprogram.entiy;

import java.util.List;

public class LuckyBagFragmentBean {
    /**
     * Both fields stay null until set, and the list reference is stored and returned as is.
     */
    private List<LuckyBagFragmentItemBean> shopInfoList;
    private String userFragmentsCount;

    public List<LuckyBagFragmentItemBean> getShopInfoList() {
        return shopInfoList;
    }

    public String getUserFragmentsCount() {
        return userFragmentsCount;
    }

    public void setShopInfoList(List<LuckyBagFragmentItemBean> shopInfoList) {
        this.shopInfoList = shopInfoList;
    }

    public void setUserFragmentsCount(String userFragmentsCount) {
        this.userFragmentsCount = userFragmentsCount;
    }
}
