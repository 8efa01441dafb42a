/*
 * Callbacks through which results about clubs reach the club page: one club's details, a list of
 * clubs, an application's result, a join, and the user's standing.
 */
package club;

import com.norviza.clubprogram.entiy.club.ApplyData;
import com.norviza.clubprogram.entiy.club.ClubData;

import java.util.List;

import views.BaseView;

/** The club page (ClubNewFragment). */
public interface ClubView extends BaseView {

    void onClubInfoLoaded(ClubData clubData);

    void onClubListLoaded(List<ClubData> clubList);

    void onApplySuccess(ApplyData applyData);

    /** The user joined the club on its open day. */
    void onJoinSuccess();

    /** The user's standing in the club: member type, open day, application. */
    void onClubStatusUpdated(ClubData statusData);
}
