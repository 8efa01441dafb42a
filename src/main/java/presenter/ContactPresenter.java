/*
 * Turns the server's friend list into sorted contact groups for the contact screen. loadContacts
 * starts the close-friends list and, alongside it, the forwarding status that becomes the platform
 * tabs. refreshContacts serves later tab switches or pull-to-refresh loads. sortByLetter gives the
 * order the list shows, and lettersOf derives the side bar's letters from that already sorted
 * list.
 */
package presenter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.ContactMemberData;
import com.norviza.clubprogram.entiy.ForwardPlatformStatusData;
import com.norviza.clubprogram.entiy.FriendListData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import contract.ContactView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import subscriber.SafeSubscriber;

/**
 * The contact list: the server's friend list (close, normal and pub friends) of one forward
 * platform, one group at a time, sorted by index letter so the list reads as letter groups.
 */
public class ContactPresenter extends BasePresenter<ContactView> {

    /** Filter types of ContactFragment's tabs. */
    public static final int CLOSE_FRIENDS = 1;
    public static final int NORMAL_FRIENDS = 2;
    public static final int PUB_FRIENDS = 3;

    /** The first load: the close friends of the app's own platform, then the forwarding state. */
    public void loadContacts() {
        // A null layout means no pull-to-refresh spinner is running for this first load.
        refreshContacts(null, CLOSE_FRIENDS, null);
        addSubscription(apiService.getForwardStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<ForwardPlatformStatusData>>(view) {
                    @Override
                    public void onNext(BaseData<ForwardPlatformStatusData> data) {
                        if (view == null) return;
                        if (data.getCode() == 1 && data.getData() != null) {
                            view.showPlatforms(data.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Without the forwarding state the list simply shows no platform tabs.
                    }
                }));
    }

    /** Loads the friends of one group (filterType) of one platform (null: the app's own). */
    public void refreshContacts(final SwipeRefreshLayout swipeLayout, final int filterType, Long platformId) {
        // Each call fetches the whole friend list and keeps only the group filterType picks; any
        // value other than NORMAL_FRIENDS or PUB_FRIENDS falls back to close friends.
        addSubscription(apiService.getFriendList(platformId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<FriendListData>>(view) {
                    @Override
                    public void onNext(BaseData<FriendListData> data) {
                        // The spinner is stopped before the view check, so it stops on every
                        // answer, including one that arrives after the view is gone.
                        stopRefreshing(swipeLayout);
                        if (view == null) return;
                        if (data.getCode() != 1 || data.getData() == null) {
                            view.showToast(data.getMsg());
                            return;
                        }
                        FriendListData friends = data.getData();
                        List<ContactMemberData> group = filterType == PUB_FRIENDS ? friends.getPubFriends()
                                : filterType == NORMAL_FRIENDS ? friends.getNormalFriends() : friends.getCloseFriends();
                        view.showContacts(sortByLetter(group));
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopRefreshing(swipeLayout);
                        super.onError(e);
                    }
                }));
    }

    private static void stopRefreshing(SwipeRefreshLayout swipeLayout) {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * A copy of the contacts ordered by index letter, A to Z, with "#" (names not starting with a
     * letter) last; within a letter by name. A missing letter counts as "#".
     */
    public static List<ContactMemberData> sortByLetter(List<ContactMemberData> contacts) {
        List<ContactMemberData> sorted = new ArrayList<>();
        if (contacts == null) {
            return sorted;
        }
        for (ContactMemberData contact : contacts) {
            // The fallback is written into the passed contacts themselves, which the copy also
            // holds, so lettersOf later finds a letter on every entry.
            if (contact.getLetter() == null || contact.getLetter().isEmpty()) {
                contact.setLetter("#");
            }
            sorted.add(contact);
        }
        Collections.sort(sorted, new Comparator<ContactMemberData>() {
            @Override
            public int compare(ContactMemberData a, ContactMemberData b) {
                // Sorts first by letter rank, then by display name with String.compareTo, which is
                // case-sensitive: within B, "Bob" comes before "bea" because 'B' (66) is below 'b'
                // (98).
                int byLetter = Integer.compare(rank(a.getLetter()), rank(b.getLetter()));
                return byLetter != 0 ? byLetter : nameOf(a).compareTo(nameOf(b));
            }
        });
        return sorted;
    }

    private static int rank(String letter) {
        // Only the first character counts and case is ignored: "b" and "B" both rank 66, while
        // "#", digits and any other non-A-to-Z character rank 91 ('Z' + 1), after every letter.
        char c = Character.toUpperCase(letter.charAt(0));
        return c >= 'A' && c <= 'Z' ? c : 'Z' + 1;
    }

    private static String nameOf(ContactMemberData contact) {
        // A non-empty remark wins over the nickname; a missing name compares as the empty string,
        // so nameless contacts come first within their letter.
        String name = contact.getRemark() != null && !contact.getRemark().isEmpty() ? contact.getRemark() : contact.getNickname();
        return name == null ? "" : name;
    }

    /** The index letters of sorted contacts, each once, in list order (for the side bar). */
    public static String[] lettersOf(List<ContactMemberData> sorted) {
        List<String> letters = new ArrayList<>();
        for (ContactMemberData contact : sorted) {
            // Expects a non-empty letter on each contact, as sortByLetter ensures; upper-casing
            // folds "a" and "A" into one entry.
            String letter = contact.getLetter().toUpperCase().substring(0, 1);
            // Sorted input keeps equal letters together, so each new letter opens a group; for
            // example, a, A, b, # give [A, B, #].
            if (!letters.contains(letter)) {
                letters.add(letter);
            }
        }
        return letters.toArray(new String[0]);
    }
}
