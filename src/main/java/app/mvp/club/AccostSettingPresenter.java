/*
 * All three calls share one pattern: the request runs on the io scheduler, the result comes back
 * on the main thread, the subscription is registered through addSubscription, and code 1 means
 * success while any other code is a failure. A change never updates the list itself. It calls back
 * into the view instead (loadTemplates after adding, onRetry after deleting), and the view decides
 * whether to call refresh again.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.club.AccostTemplateResultBean;

import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/**
 * Lists, adds and deletes the user's accost templates. All three tabs read the same list, which
 * holds text, picture and audio templates together.
 */
public class AccostSettingPresenter extends BasePresenter<AccostSettingView> {

    /**
     * A refused load goes to onLoadFailed with the server's message; success passes the whole bean
     * to showTemplates.
     */
    public void refresh() {
        addSubscription(apiService.getAccostTemplates()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<AccostTemplateResultBean>>(view) {
                    @Override
                    public void onNext(BaseData<AccostTemplateResultBean> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.showTemplates(data.getData());
                        } else {
                            view.onLoadFailed(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * Adds a template: contentType 1 is text, 2 audio and 3 a picture, content the text or the
     * uploaded file's url. fromCamera only tells where a picture came from; the endpoint does not
     * take it.
     */
    public void saveTemplate(int contentType, String content, boolean fromCamera) {
        // view is used here without a null check, so this must only be called while a view is
        // attached. Progress is closed only when a response arrives.
        view.showProgress("");
        // contentType and content go to setBlockState in that order.
        addSubscription(apiService.setBlockState(contentType, content)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            // The server's message is shown before loadTemplates, so every success
                            // produces both a message and a reload request.
                            view.showMessage(data.getMsg());
                            view.loadTemplates();
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * Deletes the template with this id (the screens call it from their delete buttons).
     */
    public void selectTemplate(int accostTemplateId) {
        // The id goes to deleteAddress and no progress is shown. Success calls onRetry, while a
        // refusal shows the server's message.
        addSubscription(apiService.deleteAddress(accostTemplateId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onRetry();
                        } else {
                            view.showError(data.getMsg());
                        }
                    }
                }));
    }
}
