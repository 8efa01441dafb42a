/*
 * Callbacks through which a club list screen learns what a presenter got: the loaded clubs, a sent
 * application, a completed join, a message to show, or an expired token.
 */
package mvp;

import com.norviza.clubprogram.entiy.club.ClubData;

import java.util.List;

import views.BaseView;

/** The club list page (NewClubFragment): the clubs of one page and the answers to join requests. */
public interface ClubListView extends BaseView {

    void onClubListLoaded(List<ClubData> clubs);

    /** An application (message or photo) went to the club owner. */
    void onApplySent();

    /** An invitation was accepted: the user is a member now. */
    void onJoinSuccess();

    void showMessage(String message);

    void onTokenExpired();
}
