/*
 * Callbacks that a profile presenter drives on a profile screen. A request starts, its results
 * arrive (the user, guard, singer and gift info, a dynamic list and the forward platform status),
 * and then the request ends. The screen is also told the outcome of blacklist and remark changes.
 * Most callbacks are empty defaults, so an implementer overrides only the ones its screen uses.
 * The show methods without a body, and showMessage, are abstract, so every implementer must supply
 * them.
 */
package mvp;

import com.norviza.clubprogram.entiy.BaseGiftInfoData;
import com.norviza.clubprogram.entiy.ForwardPlatformStatusData;
import com.norviza.clubprogram.entiy.GuardInfoData;
import com.norviza.clubprogram.entiy.SingerInfoBean;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.util.List;

import views.BaseView;

/**
 * A user's profile page as MyFragmentPresenter sees it.
 */
public interface MyFragmentView extends BaseView {
    /**
     * The profile is being requested.
     */
    default void onLoadStart() {
    }

    /**
     * The profile request has ended, whatever its outcome.
     */
    default void onQueryComplete() {
    }

    default void showUserData(UserData userData) {
    }

    default void onRefreshFinish(UserData data, boolean isRefresh) {
    }

    /**
     * Abstract, unlike the callbacks above, so every implementation of this page must handle it.
     */
    void showUserInfo(UserInfo userInfo);

    void showGuardInfo(GuardInfoData guardInfoData);

    void showSingerInfo(SingerInfoBean data);

    void showGiftInfo(BaseGiftInfoData data);

    void showDynamicList(List<DynamicData> dynamicList, boolean isRefresh);

    default void showForwardPlatformStatus(ForwardPlatformStatusData data) {
    }

    default void onAddBlacklistSuccess() {
    }

    default void onRemoveBlacklistSuccess() {
    }

    /**
     * The remark was saved; "null" stands for no remark.
     */
    default void onRemarkUpdated(String remark) {
    }

    /**
     * Abstract as well, so a page that overrides no default still has to show messages.
     */
    void showMessage(String msg);

    // ---- the my page (MyFragment): the signed-in user's own data ----

    /** The user's data as the server has it now; isRefresh: a pull to refresh asked for it. */
    default void onUserDataLoaded(UserData userData, boolean isRefresh) {
    }

    default void onUserDataUpdated(UserData userData) {
    }

    default void showPlatformStatus(ForwardPlatformStatusData data) {
    }

    default void onDataEmpty() {
    }

    default void hideRefresh() {
    }
}
