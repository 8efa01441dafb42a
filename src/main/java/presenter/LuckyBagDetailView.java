/*
 * Callbacks LuckyBagDetailPresenter makes on the main thread: a Success or Fail pair per loaded
 * tab, then the exchange steps from check to confirm to result.
 */
package presenter;

import com.norviza.clubprogram.entiy.LuckyBagDetailBean;
import com.norviza.clubprogram.entiy.LuckyBagFragmentBean;
import com.norviza.clubprogram.entiy.UserLuckyBagDetailBean;

import views.BaseView;

/**
 * The lucky bag page: what the bag holds, the fragment shop, and what the user has opened.
 */
public interface LuckyBagDetailView extends BaseView {
    void onLuckyBagDetailSuccess(LuckyBagDetailBean bean);

    void onLuckyBagDetailFail(String message);

    void onLuckyBagFragmentSuccess(LuckyBagFragmentBean bean);

    void onLuckyBagFragmentFail(String message);

    void onUserLuckyBagDetailSuccess(UserLuckyBagDetailBean bean);

    void onUserLuckyBagDetailFail(String message);

    /**
     * The exchange is possible; message says what it costs and gives. giftId is the shop item.
     */
    void showExchangeConfirm(String message, long giftId);

    /**
     * Called instead of showExchangeConfirm when the check returns any code but 1; message is the
     * server's text.
     */
    void onExchangeCheckFail(String message);

    void onExchangeSuccess();

    void onExchangeFail(String message);
}
