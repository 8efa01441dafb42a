/*
 * Receives one SearchUserResult per search from SearchFriendPresenter, whatever the server
 * answered.
 */
package mvp;

import model.SearchUserResult;
import views.BaseView;

/** Adding a friend (SearchFriendActivity): the user a search found, or not. */
public interface SearchFriendView extends BaseView {

    void onSearchResult(SearchUserResult result);
}
