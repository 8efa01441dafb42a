package app.mvp.club;

import com.norviza.clubprogram.entiy.dynamic.DynamicData;

import java.util.List;

import views.BaseView;

/**
 * A user's list of dynamics on their profile.
 */
public interface UserDynamicView extends BaseView {
    /**
     * A page is being requested.
     */
    void onLoadStart();

    /**
     * The next page; an empty list means there is no more.
     */
    void showDynamicList(List<DynamicData> list);

    /**
     * The like was saved: 1 liked, 0 not liked.
     */
    void updateLikeState(int state);
}
