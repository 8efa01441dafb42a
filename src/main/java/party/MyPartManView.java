/*
 * Receives the host's party list pages and the outcome of each action MyPartManPresenter performs
 * on a party or applicant.
 */
package party;

import com.norviza.clubprogram.entiy.club.PartyListData;

import java.util.List;

import views.BaseView;

/** The parties the user holds (MyPartManFragment). */
public interface MyPartManView extends BaseView {

    /** One page of parties; an empty page ends the list. */
    void showPartyList(List<PartyListData> partyListData);

    /**
     * Called after a page failed, either from a non-1 server code or from a failed call.
     */
    void onLoadMoreFailed();

    /** The party was cancelled. */
    void removeParty(int partyId);

    /** The user confirmed that the applicant came. */
    void updateApplyVerified(int partyId, int partyApplyId);

    /** The applicant was picked to join the party. */
    void onApplyChecked(int partyApplyId);

    /** The applicant's red package is to go back; reason "1": asked by the host. */
    void setSendbackReason(int partyId, int partyApplyId, String reason);
}
