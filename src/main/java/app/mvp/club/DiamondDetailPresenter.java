/*
 * Loads one page of the signed-in user's diamond records at a time, sending user id, token and the
 * current page to the server. The two public entry points share one private load and differ only
 * in which pair of view callbacks gets the answer. page lives in the presenter, so a screen resets
 * it through setPage before a fresh load.
 */
package app.mvp.club;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.DiamondDetailListData;

import java.util.List;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Pages through the user's diamond records (what came in and went out, newest first). page is the
 * page the next load asks for and moves on once a page has been shown.
 */
public class DiamondDetailPresenter extends BasePresenter<DiamondDetailView> {

    private int page = 1;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /** For the account screen: results go to onDiamondDetailListSuccess / onDiamondDetailListFail. */
    public void getDiamondDetailList() {
        load(true);
    }

    /** For the asset page: results go to showDiamondDetails / showError. */
    public void loadDiamondDetails() {
        load(false);
    }

    /**
     * accountScreen picks the callback pair. The subscriber captures it, so each request answers
     * through the pair it was started with.
     */
    private void load(boolean accountScreen) {
        UserInfo me = MyApplication.getInstance().getUserInfo();
        addSubscription(apiService.getDiamondDetails(me.getUserId(), me.getToken(), page)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<List<DiamondDetailListData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<DiamondDetailListData>> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1 && data.getData() != null) {
                            if (accountScreen) {
                                view.onDiamondDetailListSuccess(data.getData());
                            } else {
                                view.showDiamondDetails(data.getData());
                            }
                            // page advances only after a successful page, so a failed load leaves
                            // it unchanged and the next call retries; e.g. if page 3 fails, the
                            // next call asks for 3 again.
                            page++;
                        } else if (accountScreen) {
                            view.onDiamondDetailListFail(data.getMsg());
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }
}
