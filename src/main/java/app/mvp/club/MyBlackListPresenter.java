/*
 * Two counters drive paging: page is what the next loadBlacklist asks for, and shownPage is the
 * page of the answer last shown. getPage returns shownPage while setPage writes page, so the two
 * can differ between a request and its answer. Removing a user shows the server's message and, on
 * success, asks the view to reload.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.BlackListUserInfoBean;

import java.util.List;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Loads the blacklist page by page (from 1) and removes users from it. The page number is the one
 * the next load asks for; a page that came back with users moves it on.
 */
public class MyBlackListPresenter extends BasePresenter<MyBlackListView> {
    private int page = 1;
    /** The page the answer being shown was asked for. */
    private int shownPage = 1;

    /** The page of the list being shown (1 means a fresh list). */
    public int getPage() {
        return shownPage;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void loadBlacklist() {
        // asked is captured so the answer records the page it belongs to, even if setPage changes
        // page meanwhile.
        final int asked = page;
        addSubscription(apiService.getBlacklist(asked)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData<List<BlackListUserInfoBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<BlackListUserInfoBean>> data) {
                        super.onNext(data);
                        if (view == null)
                            return;
                        if (data.getCode() == 1) {
                            shownPage = asked;
                            List<BlackListUserInfoBean> list = data.getData();
                            // page moves on only after a non-empty page; e.g. page 2 with 20 users
                            // makes page 3, while an empty page 3 keeps page at 3, so the next
                            // load asks for 3 again.
                            if (list != null && !list.isEmpty()) {
                                page = asked + 1;
                            }
                            // A null list becomes an empty one, so showBlacklist never gets null.
                            view.showBlacklist(list == null ? new java.util.ArrayList<>() : list);
                        } else {
                            view.showLoadError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request, not just a failed code, also ends in showLoadError,
                        // with a fixed message since there is no server text.
                        super.onError(e);
                        if (view != null) {
                            view.showLoadError("加载失败");
                        }
                    }
                }));
    }

    public void removeFromBlacklist(String userId) {
        addSubscription(apiService.deleteSkill(userId)
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.get())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null)
                            return;
                        view.showMessage(data.getMsg());
                        // The server's message is shown whatever the code; only success makes the
                        // view reload its list.
                        if (data.getCode() == 1) {
                            view.reloadList();
                        }
                    }
                }));
    }
}
