/*
 * Pages through the user's party applications per status with its own next-page map, advancing a
 * status only when the server answers code 1. A failed page is therefore asked for again on the
 * next load. cancelApply reports the cancelled id to the view on code 1 and shows the server
 * message otherwise. resetPage must precede a reload from the top.
 */
package party;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.club.PartyApplyData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/** The user's party applications, page by page per status (0 ongoing, 1 finished), and cancelling one. */
public class MyPartWomanPresenter extends BasePresenter<MyPartWomanView> {

    /** The next page to load, per status; pages count from 1. */
    private final Map<Integer, Integer> nextPage = new HashMap<>();

    public void resetPage(int status) {
        // Restarts the status at page 1 for a refresh.
        nextPage.put(status, 1);
    }

    public void loadApplyList(int status) {
        // The page is captured before the call, so the answer advances from it: page 3 succeeds
        // and the next load asks for 4.
        final int page = nextPage.containsKey(status) ? nextPage.get(status) : 1;
        addSubscription(apiService.getMyPartyApplyList(status, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<PartyApplyData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<PartyApplyData>> data) {
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            nextPage.put(status, page + 1);
                            // A null list reaches the view as an empty page.
                            view.showApplyList(data.getData() == null ? new ArrayList<>() : data.getData());
                        } else {
                            view.showError(data.getMsg());
                            view.onLoadMoreFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base error handling first, then the list hears about the failure if the
                        // view remains.
                        super.onError(e);
                        if (view == null) return;
                        view.onLoadMoreFailed();
                    }
                }));
    }

    public void cancelApply(PartyApplyData apply) {
        // The id comes from the passed item and is reused in the callback, so the view learns
        // which row to drop.
        addSubscription(apiService.cancelPartyApply(apply.getPartyApplyId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onApplyCanceled(apply.getPartyApplyId());
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }
}
