/*
 * Callbacks the collection-rewards presenter uses: one for the loaded list and one for an error
 * message.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.CollectionRewardsData;

import java.util.List;

import views.BaseView;

public interface CollectionRewardsView extends BaseView {
    void showLoadError(String msg);

    void showCollectionRewards(List<CollectionRewardsData> datas);
}
