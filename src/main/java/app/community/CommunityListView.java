/*
 * Lists what DynamicListPresenter delivers to a community list screen. Only onDynamicRemoved has
 * an empty default.
 */
package app.community;

import com.norviza.clubprogram.entiy.ActivityBean;
import com.norviza.clubprogram.entiy.dynamic.DynamicData;

import java.util.List;

import views.BaseView;

/**
 * The community list screen as DynamicListPresenter sees it: pages of dynamics, the pinned top
 * list, the banner activities, and the results of likes and of visibility changes.
 */
public interface CommunityListView extends BaseView {
    /**
     * Every method but onDynamicRemoved is abstract, so each list screen must implement them even
     * when it shows no banner or top list.
     */
    void onDynamicListLoaded(List<DynamicData> dynamics);

    void onTopListLoaded(List<DynamicData> dynamics);

    void showBanner(List<ActivityBean> activities);

    void updateLikeState(int likeState);

    void updateDynamicStatus(int position, DynamicData dynamicData);

    /** A dynamic of the list was deleted; screens that offer deleting drop its row. */
    default void onDynamicRemoved(int position) {
    }
}
