/*
 * Callbacks for the club detail screen: the loaded club, and one callback for each change the
 * presenter can make, with type codes that tell settings and edits apart.
 */
package mvp;

import com.norviza.clubprogram.entiy.club.ClubData;

import views.BaseView;

/** The club detail page (GroupDetailsActivity). */
public interface GroupDetailsView extends BaseView {

    void onClubLoaded(ClubData clubData);

    /** The user left the club. */
    void onLeaveSuccess();

    /** The user (the secretary) gave up the role. */
    void onAssistantCanceled();

    /** A setting changed: type 1 photo applications, 2 hidden members; value is the new flag. */
    void onClubSettingChanged(int type, int value);

    void onOpenDaySuccess();

    /** The name (type 0) or the introduction (type 1) was saved. */
    void onEditConfirmed(int type);
}
