package mvp;

import com.norviza.clubprogram.entiy.club.MemberData;

import java.util.List;

import views.BaseView;

/** The contact picker that invites friends into a club (GroupPickContactsActivity). */
public interface PickContactsView extends BaseView {

    void showMembers(List<MemberData> members);

    /** The invitation to userId went out; the screen sends its chat message. */
    void sendInvites(String userId);

    void onInviteFailed(String msg);
}
