/*
 * Callbacks that SkillWishPresenter drives on the main thread. Most carry success results, while
 * onWishError and onOperationError take server or fixed messages.
 */
package presenter;

import com.norviza.clubprogram.entiy.SkillData;
import com.norviza.clubprogram.entiy.WishData;
import com.norviza.clubprogram.entiy.login.UserData;

import views.BaseView;

import java.util.List;

public interface SkillWishView extends BaseView {
    void onSkillList(List<SkillData> data);

    void onWishList(List<WishData> data);

    void onWishError(String msg);

    void onUserInfo(UserData data);

    void onLikeSuccess();

    /**
     * Receives the name and num that were passed to sendAccost.
     */
    void onAccostSent(String accountId, int number);

    void onIntimacyLoaded(int intimacyRemind);

    void onOperationError(String msg);

    /**
     * Takes the asset diamond value as a String, without parsing.
     */
    void onDiamondBalance(String bean);

    void onCancelSuccess();

    void onRemarkSaved(String noteName);

    void onRemarkSuccess();

    void onBalanceInsufficient();
}
