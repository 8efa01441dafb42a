/*
 * Two callbacks for a feed screen: the loaded accost list, or the message of a failed load.
 */
package mvp;

import com.norviza.clubprogram.entiy.AccostsListData;

import views.BaseView;

/**
 * A feed screen: the accosts it lists, or why they could not be loaded.
 */
public interface DynamicFeedView extends BaseView {
    void onAccostsLoaded(AccostsListData accostsListData);

    void onLoadFailed(String msg);
}
