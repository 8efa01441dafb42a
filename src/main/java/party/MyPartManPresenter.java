/*
 * Keeps a next-page number per party status and asks the server for that page. The number advances
 * only on a code-1 answer, so a failed load is retried at the same page. Every host action on a
 * party or applicant goes through change. change runs the call on the IO thread, reports on the
 * main thread, and runs the action's view update only on code 1, showing the server message
 * otherwise. Call resetPage before reloading a status from the top.
 */
package party;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.club.PartyListData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/**
 * The parties the user holds, page by page per status (0 ongoing, 1 finished), and what the host
 * does with its applicants: pick them, confirm they came, send a red package back.
 */
public class MyPartManPresenter extends BasePresenter<MyPartManView> {

    /** The next page to load, per status; pages count from 1. */
    private final Map<Integer, Integer> nextPage = new HashMap<>();

    public void resetPage(int status) {
        // After this the next load asks for page 1, and later loads continue from 2.
        nextPage.put(status, 1);
    }

    public void loadPartyList(int status) {
        // The page is fixed here and captured by the subscriber, so the answer advances from the
        // page actually requested. Example: an unseen status 0 asks for page 1, and after a code-1
        // answer nextPage holds 2.
        final int page = nextPage.containsKey(status) ? nextPage.get(status) : 1;
        addSubscription(apiService.getMyPartyList(status, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<PartyListData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<PartyListData>> data) {
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            nextPage.put(status, page + 1);
                            // A null data list is shown as an empty page.
                            view.showPartyList(data.getData() == null ? new ArrayList<>() : data.getData());
                        } else {
                            // A server error both shows the message and reports the failed load;
                            // the page number stays.
                            view.showError(data.getMsg());
                            view.onLoadMoreFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs first. Then, if the view remains, the list
                        // is told that loading failed, and the page stays where it was.
                        super.onError(e);
                        if (view == null) return;
                        view.onLoadMoreFailed();
                    }
                }));
    }

    public void cancelParty(int partyId) {
        // These lambdas run only inside change after its view null check, so they use view
        // directly.
        change(apiService.cancelParty(partyId), () -> view.removeParty(partyId));
    }

    public void acceptApply(PartyListData.PartyApplyListBean apply) {
        change(apiService.acceptPartyApply(apply.getPartyApplyId()), () -> view.onApplyChecked(apply.getPartyApplyId()));
    }

    public void confirmArrive(PartyListData.PartyApplyListBean apply) {
        change(apiService.confirmPartyArrive(apply.getPartyApplyId()),
                () -> view.updateApplyVerified(apply.getPartyId(), apply.getPartyApplyId()));
    }

    /** Asks for the applicant's red package back; phone: the number the host can be reached at. */
    public void requestReturnRedPackage(PartyListData.PartyApplyListBean apply, String phone) {
        change(apiService.returnPartyRedPackage(apply.getPartyApplyId(), phone),
                () -> view.setSendbackReason(apply.getPartyId(), apply.getPartyApplyId(), "1"));
    }

    /**
     * done runs on the main thread, and only when the view still exists and the code is 1. Any
     * other code shows the server message and skips done.
     */
    private void change(Observable<BaseData> call, Runnable done) {
        addSubscription(call
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            done.run();
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }
}
