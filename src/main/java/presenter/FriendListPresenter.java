/*
 * Fetches the friend list and the live list from apiService and reads cached conversations from
 * MemberCache, reporting each result to FriendListView. Network results arrive on the Android main
 * thread and are ignored once the view is gone. A response code of 1 counts as success. The
 * conversations field holds whatever the last loadConversations call read, replacing the earlier
 * list.
 */
package presenter;

import com.imadapter.chat.AdapterClient;
import com.imadapter.wrapper.AdapterConversationListener;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.ContactMemberData;
import com.norviza.clubprogram.entiy.FriendListData;
import com.norviza.clubprogram.entiy.LiveInfoData;
import com.norviza.clubprogram.entiy.LocalConversationBean;

import app.chat.MemberCache;
import subscriber.SafeSubscriber;
import presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class FriendListPresenter extends BasePresenter<FriendListView> {

    private List<LocalConversationBean> conversations = new ArrayList<>();
    private AdapterConversationListener conversationListener;

    /**
     * Flattens the three friend groups into one list of user id strings, in the order close,
     * normal, pub, and keeps duplicates. For example, close [7], normal [3, 9] and pub [] yield
     * ["7", "3", "9"]. isRefresh is passed through unchanged as needLoadList.
     */
    public void loadFriendIds(boolean isRefresh) {
        addSubscription(apiService.getFriendList(null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<FriendListData>>(view) {
                    @Override
                    public void onNext(BaseData<FriendListData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            List<String> ids = new ArrayList<>();
                            for (ContactMemberData item : data.getData().getCloseFriends()) {
                                ids.add(String.valueOf(item.getUserId()));
                            }
                            for (ContactMemberData item : data.getData().getNormalFriends()) {
                                ids.add(String.valueOf(item.getUserId()));
                            }
                            for (ContactMemberData item : data.getData().getPubFriends()) {
                                ids.add(String.valueOf(item.getUserId()));
                            }
                            view.onFriendIdsLoaded(ids,isRefresh);
                        } else {
                        	view.onFriendListError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (view == null) return;
                        // Transport failures report this fixed message, while a non-1 code reports
                        // the server's own message.
                        view.onFriendListError("删除失败");
                    }
                }));
    }

    public void loadLiveList() {
        // 查询直播列表
        addSubscription(apiService.getLiveInfos()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<LiveInfoData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<LiveInfoData>> data) {
                        super.onNext(data);
                        if (view == null) return;
                        // Any other code produces no callback, so the view hears nothing when the
                        // live list fails.
                        if (data.getCode() == 1) {
                            view.onLiveListLoaded(data.getData());
                        }
                    }
                }));
    }

    /**
     * Runs synchronously on the caller's thread with no network request. fromAdapter picks
     * queryConversations and otherwise queryConversationList, both called with false.
     */
    public void loadConversations(boolean isEmulate, boolean fromAdapter) {
        if (fromAdapter) {
            conversations = MemberCache.getInstance().queryConversations(false);
        } else {
            conversations = MemberCache.getInstance().queryConversationList(false);
        }
        view.onConversationsLoaded(conversations);
    }
    
    /**
     * Unregisters conversationListener from the AdapterClient chat manager and does nothing while
     * the field is null.
     */
    public void removeListener() {
        if (conversationListener != null)
            AdapterClient.getInstance().chatManager().removeConversationEventListener(conversationListener);
    }
}
