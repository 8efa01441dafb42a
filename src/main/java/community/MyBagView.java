/*
 * Receives the bag list from MyBagPresenter, or the server's message when it refuses.
 */
package community;

import com.norviza.clubprogram.entiy.my.BagCardBean;

import java.util.List;

import views.BaseView;

/** The bag: the cards the user holds, one entry per kind with its count. */
public interface MyBagView extends BaseView {

    void onBagListSuccess(List<BagCardBean> list);

    void onBagListFail(String message);
}
