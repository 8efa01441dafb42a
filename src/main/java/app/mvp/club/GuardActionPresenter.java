/*
 * Runs guard-list actions for a GuardMeView: releasing one guard, paging the current guards and
 * the guard history, and changing a guard setting. Each call runs on the io scheduler and answers
 * on the main thread. Each onNext skips its work when the view has gone null. The position given
 * to releaseGuard and updateSetting is never sent to the server; it is only echoed back so the
 * view can update that row. Code 1 is success, and other codes forward the server's message.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.GuardInfoData;

import subscriber.SafeSubscriber;
import presenter.BasePresenter;

import java.util.List;

public class GuardActionPresenter extends BasePresenter<GuardMeView> {

    /**
     * Removes a guard by id; on success the view is told which list position was removed.
     */
    public void releaseGuard(final int position, String guardId) {
        addSubscription(apiService.releaseGuard(guardId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onGuardRemoved(position);
                        } else {
                            view.onActionError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Stream errors report a fixed release-failed text.
                        view.onActionError("解除失败");
                    }
                }));
    }

    /**
     * Loads one page of current guards; success goes to showGuardList and a rejected code to
     * onLoadMoreFailed, and with no onError override here stream errors reach only
     * SafeSubscriber's own onError.
     */
    public void loadGuards(int page) {
        addSubscription(apiService.getGuards(page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<GuardInfoData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<GuardInfoData>> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.showGuardList(data.getData());
                        } else {
                            view.onLoadMoreFailed(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * History pages report through their own pair, onGuardsLoaded and onLoadMoreError, which
     * differ from loadGuards' pair, so the view can tell which list a response belongs to.
     */
    public void loadGuardHistory(int page) {
        addSubscription(apiService.getGuardHistory(page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<GuardInfoData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<GuardInfoData>> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onGuardsLoaded(data.getData());
                        } else {
                            view.onLoadMoreError(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * Sends the setting name and value; on success the same value is echoed with the position, so
     * the view applies the change only after the server accepts it. Example: updateSetting(3, s,
     * 1) calls onAnonymousChanged(3, 1) on code 1.
     */
    public void updateSetting(final int position, String setting, int value) {
        addSubscription(apiService.updateGuardSetting(setting, value)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onAnonymousChanged(position, value);
                        } else {
                            view.onActionError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Stream errors report a fixed update-failed text.
                        view.onActionError("更新失败");
                    }
                }));
    }
}
