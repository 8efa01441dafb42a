/*
 * Callbacks through which a presenter reports on one user's detail page: the profile and whether
 * it is the viewer's own, later profile changes, each page of dynamics or a failed page load, the
 * balance carried in a UserInfo, the outcome of each action the viewer takes, and an expired
 * session.
 */
package presenter;

import com.norviza.clubprogram.entiy.dynamic.DynamicData;
import com.norviza.clubprogram.entiy.login.UserData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.util.List;

import views.BaseView;

/**
 * A user's detail page (UserDetailFragment): the user, their dynamics page by page, and the
 * outcome of what the viewer does there.
 */
public interface UserDetailView extends BaseView {
    /** isSelf: the page shows the signed-in user. */
    void onUserDetailLoaded(UserData userData, boolean isSelf);

    void onUserDataUpdated(UserData userData);

    void onDynamicListLoaded(List<DynamicData> dynamicList, boolean isRefresh);

    /**
     * Carries no reason; the view learns only that a page of dynamics did not load.
     */
    void onDynamicLoadFail();

    void onBalanceLoaded(UserInfo userInfo);

    /** The saved remark; "null" stands for none. */
    void onRemarkUpdated(String remark);

    void onTalkRelationAdded();

    void onFriendDeleted();

    void onLikeSuccess();

    void onRewardSuccess();

    /** A picture was added to the album and waits for review. */
    void onImageSubmitted();

    /** The club real-photo application was sent. */
    void onClubApplySent();

    /** The session is no longer valid; the user has to log in again. */
    void onTokenExpired();
}
