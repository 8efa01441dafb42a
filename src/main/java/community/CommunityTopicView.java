/*
 * Callbacks of CommunityTopicPresenter, all called on the main thread.
 */
package community;

import com.norviza.clubprogram.entiy.dynamic.DynamicData;

import java.util.List;

import views.BaseView;

/**
 * A topic page as CommunityTopicPresenter sees it: pages of the topic's dynamics, its pinned
 * dynamics, and the result of a like.
 */
public interface CommunityTopicView extends BaseView {
    /**
     * Gets each page from requestDynamics, empty pages included.
     */
    void showDynamicList(List<DynamicData> list);

    void onListLoaded(List<DynamicData> list);

    /**
     * Called instead of a toast when the refusal message shows that the login expired.
     */
    void onTokenExpired();

    void onLikeSuccess();
}
