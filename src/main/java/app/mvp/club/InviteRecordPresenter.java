/*
 * One presenter serves two screens. view is typed as BaseView, and each answer checks which
 * interface the attached view implements before casting, so a summary answer reaches only an
 * InviteView and a search answer only an InviteRecordView. page is used for summary paging only;
 * search takes no page.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.my.InviteSummaryData;
import com.norviza.clubprogram.entiy.my.InviteSummaryItemBean;

import java.util.List;

import mvp.InviteRecordView;
import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;
import views.BaseView;

/**
 * The users who registered with the signed-in user's invite code: the summary pages of one kind
 * (1 yesterday's invites, 2 all of them) for an InviteView, and a search by nickname or id for an
 * InviteRecordView.
 */
public class InviteRecordPresenter extends BasePresenter<BaseView> {

    /**
     * Shared by both summary types and only moved forward here; e.g. after pages 1 and 2 of type
     * 1, the next call of either type asks for page 3.
     */
    private int page = 1;

    /** The next page of the summary; a page comes once, then the next one is asked for. */
    public void loadInviteRecords(int type) {
        addSubscription(apiService.getInviteSummary(type, page)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<InviteSummaryData>>(view) {
                    @Override
                    public void onNext(BaseData<InviteSummaryData> data) {
                        super.onNext(data);
                        // instanceof is false for null, so this also covers a detached view
                        // without a separate null check.
                        if (!(view instanceof InviteView)) {
                            return;
                        }
                        if (data.getCode() == 1 && data.getData() != null) {
                            ((InviteView) view).showInviteSummary(data.getData());
                            // Advancing only after a shown page leaves page in place when the
                            // answer fails, so the next call retries it; onInviteUpdated is the
                            // call made when no page came.
                            page++;
                        } else {
                            ((InviteView) view).onInviteUpdated();
                        }
                    }
                }));
    }

    public void search(String keyword) {
        addSubscription(apiService.getInviteSummaryItems(keyword)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<List<InviteSummaryItemBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<InviteSummaryItemBean>> data) {
                        super.onNext(data);
                        if (!(view instanceof InviteRecordView)) {
                            return;
                        }
                        // An empty list still counts as a result; only a failed code or null data
                        // goes to onError with the server message.
                        if (data.getCode() == 1 && data.getData() != null) {
                            ((InviteRecordView) view).onInviteRecordsLoaded(data.getData());
                        } else {
                            ((InviteRecordView) view).onError(data.getMsg());
                        }
                    }
                }));
    }
}
