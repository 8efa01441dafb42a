/*
 * Callbacks that HoldPartyPresenter calls on the main thread after hiding its progress.
 */
package contract;

import com.norviza.clubprogram.entiy.club.HoldPartyData;

import views.BaseView;

/** The hold-a-party page (HoldFunPartyActivity). */
public interface HoldPartyView extends BaseView {

    /**
     * Never null when HoldPartyPresenter calls it.
     */
    void onHoldPartySuccess(HoldPartyData partyData);

    /** The server refused; a message with "余额不足" means the balance is short. */
    void onHoldPartyError(String msg);
}
