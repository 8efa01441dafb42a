/*
 * Receives each batch of recommended users, which RecommendPresenter never passes as null, or word
 * that the session has expired.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.login.UserInfo;

import java.util.List;

import views.BaseView;

/**
 * The home page's pager of recommended users.
 */
public interface RecommendView extends BaseView {
    void showUsers(List<UserInfo> users);

    /** The session is no longer valid. */
    void onTokenExpired();
}
