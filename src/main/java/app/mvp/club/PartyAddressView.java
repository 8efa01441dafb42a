/*
 * Receives the province list that the party address picker shows; errors arrive through showError,
 * inherited from BaseView.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.club.ProvinceData;

import java.util.List;

import views.BaseView;

/** The party address picker (FunPartyChooseAddressActivity). */
public interface PartyAddressView extends BaseView {

    void showProvinces(List<ProvinceData> provinces);
}
