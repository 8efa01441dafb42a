/*
 * Loads withdrawal records one page at a time, starting at page 1, and hands each page to the
 * view; refusals go to showError.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.my.WithdrawData;

import java.util.List;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Pages through the user's withdrawal records. page is the page the next load asks for; it moves
 * on only after the view has been given a page, so the view can still tell page 1 from later ones.
 */
public class WithdrawPresenter extends BasePresenter<WithdrawView> {

    /**
     * Starts at 1; setPage(1) makes the next load start from the top again.
     */
    private int page = 1;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void loadWithdrawList() {
        addSubscription(apiService.getWithdrawRecords(page)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<List<WithdrawData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<WithdrawData>> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1 && data.getData() != null) {
                            view.showWithdrawList(data.getData());
                            // A refusal or missing data leaves page as it was, so the next
                            // loadWithdrawList asks for the same page again. After pages 1 and 2
                            // have loaded, page is 3.
                            page++;
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }
}
