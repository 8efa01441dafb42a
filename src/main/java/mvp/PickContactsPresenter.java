/*
 * Two server calls, each run on the io scheduler with its answer handled on the Android main
 * thread and its subscription passed to addSubscription. loadContacts merges the friend groups
 * into one MemberData list for view.showMembers; inviteMember asks the server to invite one user
 * to a club and tells the view how it went. Both answer handlers stop early once the view is gone
 * and count only code 1 as success.
 */
package mvp;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.ContactMemberData;
import com.norviza.clubprogram.entiy.FriendListData;
import com.norviza.clubprogram.entiy.club.MemberData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/** Lists the user's friends as club member candidates and invites them one by one. */
public class PickContactsPresenter extends BasePresenter<PickContactsView> {

    /** The user's friends (close, normal and pub friends, each once), as MemberData. */
    public void loadContacts() {
        addSubscription(apiService.getFriendList(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<FriendListData>>(view) {
                    @Override
                    public void onNext(BaseData<FriendListData> data) {
                        if (view == null) return;
                        // Any other code shows the server's message, and no list is handed to the
                        // view.
                        if (data.getCode() != 1) {
                            view.showError(data.getMsg());
                            return;
                        }
                        // Keyed by user id in insertion order, so the first group a friend turns
                        // up in decides their entry and place. For example, a user in both the
                        // close and pub groups appears once, with the close-group entry, before
                        // every normal friend.
                        Map<Long, MemberData> members = new LinkedHashMap<>();
                        FriendListData friends = data.getData();
                        // A raw array, because Java cannot create an array of a generic type; its
                        // order is what gives close friends precedence.
                        for (List<ContactMemberData> group : new List[]{friends.getCloseFriends(),
                                friends.getNormalFriends(), friends.getPubFriends()}) {
                            // A missing group is skipped rather than failing the whole list.
                            if (group == null) continue;
                            for (ContactMemberData friend : group) {
                                if (members.containsKey(friend.getUserId())) continue;
                                // A non-empty remark wins; a null or empty remark falls back to
                                // the nickname.
                                String name = friend.getRemark() != null && !friend.getRemark().isEmpty()
                                        ? friend.getRemark() : friend.getNickname();
                                members.put(friend.getUserId(), new MemberData(String.valueOf(friend.getUserId()),
                                        name, friend.getAvatar(), friend.getSex(), friend.getCharmLevel(), friend.getVip()));
                            }
                        }
                        view.showMembers(new ArrayList<>(members.values()));
                    }
                }));
    }

    public void inviteMember(int clubId, String userId) {
        addSubscription(apiService.inviteClubMember(clubId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        if (view == null) return;
                        // On success the view gets the same userId back for its chat message;
                        // otherwise the server's message goes to onInviteFailed.
                        if (data.getCode() == 1) {
                            view.sendInvites(userId);
                        } else {
                            view.onInviteFailed(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // SafeSubscriber's own error handling runs first; then a network failure
                        // reaches the view with a fixed text, the same way a refused invite does.
                        super.onError(e);
                        if (view == null) return;
                        view.onInviteFailed("邀请失败");
                    }
                }));
    }
}
