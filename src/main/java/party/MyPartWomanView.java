/*
 * Receives application pages and cancellations from MyPartWomanPresenter.
 */
package party;

import com.norviza.clubprogram.entiy.club.PartyApplyData;

import java.util.List;

import views.BaseView;

/** The parties the user applied to (MyPartWomanFragment). */
public interface MyPartWomanView extends BaseView {

    /** One page of applications; an empty page ends the list. */
    void showApplyList(List<PartyApplyData> partyApplyDataList);

    void onLoadMoreFailed();

    /**
     * applyId is the id of the cancelled application that was sent to the server.
     */
    void onApplyCanceled(int applyId);
}
