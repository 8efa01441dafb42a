/*
 * Sends a keyword search to the server and hands every answer to the view, success or not, as a
 * SearchUserResult holding the code, the message and the user.
 */
package mvp;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.login.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import model.SearchUserResult;
import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/** Finds a user on the server by id or nickname, for adding them as a friend. */
public class SearchFriendPresenter extends BasePresenter<SearchFriendView> {

    public void searchUser(String keyword) {
        addSubscription(apiService.searchUser(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<UserInfo>>(view) {
                    @Override
                    public void onNext(BaseData<UserInfo> data) {
                        if (view == null) return;
                        // The code is not checked here, so telling a found user from a miss is
                        // left to the view.
                        view.onSearchResult(new SearchUserResult(data.getCode(), data.getMsg(), data.getData()));
                    }
                }));
    }
}
