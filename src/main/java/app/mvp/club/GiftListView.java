/*
 * A single callback that receives the gift list loaded by goods id.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.my.GiftListBean;

import views.BaseView;

public interface GiftListView extends BaseView {
    void showGiftList(GiftListBean data);
}
