/*
 * Callbacks for the gift-collection screen: the list, a single gift's info, and an error message
 * for the list load.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BaseGiftInfoData;
import com.norviza.clubprogram.entiy.GiftCollectionData;

import java.util.List;

import views.BaseView;

public interface GiftCollectionView extends BaseView {
    void showGiftCollections(List<GiftCollectionData> datas);

    void showGiftInfo(BaseGiftInfoData data);

    void showGiftError(String msg);
}
