/*
 * Wraps one list of LuckyBagDetailItemBean entries, held by reference with no copying and null
 * until its setter runs.
 */
package com.norviza.clubprogram.entiy;

import java.util.List;

public class UserLuckyBagDetailBean {
    private List<LuckyBagDetailItemBean> bagUserDetailList;

    public List<LuckyBagDetailItemBean> getBagUserDetailList() {
        return bagUserDetailList;
    }

    public void setBagUserDetailList(List<LuckyBagDetailItemBean> bagUserDetailList) {
        this.bagUserDetailList = bagUserDetailList;
    }
}
