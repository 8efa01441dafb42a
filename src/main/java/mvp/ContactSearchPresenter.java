/*
 * Loads a platform's friend list and searches it, passing letter-sorted contacts to a
 * ContactSearchView. loadContacts remembers the platform id, and every later search sends that id,
 * so it has to run first for searches to target the same platform. Both requests run on the io
 * thread and report on the main thread. A failure goes to onLoadError or onSearchError with the
 * server's message.
 */
package mvp;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.ContactMemberData;
import com.norviza.clubprogram.entiy.FriendListData;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import presenter.BasePresenter;
import presenter.ContactPresenter;
import subscriber.SafeSubscriber;

/**
 * The contact search: first all friends of a forward platform (null: the app's own), then the
 * friends the server finds by id, nickname or remark.
 */
public class ContactSearchPresenter extends BasePresenter<ContactSearchView> {

    /**
     * Set only by loadContacts, and null until it runs.
     */
    private Long platformId;

    public void loadContacts(Long platformId) {
        this.platformId = platformId;
        addSubscription(apiService.getFriendList(platformId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<FriendListData>>(view) {
                    @Override
                    public void onNext(BaseData<FriendListData> data) {
                        if (view == null) return;
                        // Null data counts as a failure here, unlike search, which passes on
                        // whatever list comes back.
                        if (data.getCode() != 1 || data.getData() == null) {
                            view.onLoadError(data.getMsg());
                            return;
                        }
                        view.showContacts(allFriends(data.getData()));
                    }
                }));
    }

    public void search(String keyword) {
        addSubscription(apiService.searchFriends(keyword, platformId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<ContactMemberData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<ContactMemberData>> data) {
                        if (view == null) return;
                        if (data.getCode() != 1) {
                            view.onSearchError(data.getMsg());
                            return;
                        }
                        view.showContacts(ContactPresenter.sortByLetter(data.getData()));
                    }
                }));
    }

    /** Close, normal and pub friends in one list, sorted by letter. */
    static List<ContactMemberData> allFriends(FriendListData friends) {
        // The groups are appended in the order close, normal, pub and then sorted; a missing group
        // is skipped and adds nothing.
        List<ContactMemberData> all = new ArrayList<>();
        if (friends.getCloseFriends() != null) all.addAll(friends.getCloseFriends());
        if (friends.getNormalFriends() != null) all.addAll(friends.getNormalFriends());
        if (friends.getPubFriends() != null) all.addAll(friends.getPubFriends());
        return ContactPresenter.sortByLetter(all);
    }
}
