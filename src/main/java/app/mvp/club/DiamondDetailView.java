/*
 * Every callback is a no-op default, so a screen overrides only its own pair. An error on the
 * asset page arrives through BaseView's showError, which DiamondDetailPresenter calls.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.my.DiamondDetailListData;

import java.util.List;

import views.BaseView;

/**
 * Pages of the user's diamond records. The account screen takes them through
 * onDiamondDetailListSuccess/Fail, the asset page through showDiamondDetails/showError; each
 * screen implements the pair it uses.
 */
public interface DiamondDetailView extends BaseView {

    default void onDiamondDetailListSuccess(List<DiamondDetailListData> list) {
    }

    default void onDiamondDetailListFail(String message) {
    }

    default void showDiamondDetails(List<DiamondDetailListData> list) {
    }
}
