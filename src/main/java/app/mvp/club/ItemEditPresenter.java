/*
 * Submits, edits and deletes an item for an ItemEditView, one request per call on the io scheduler
 * with results on the main thread. Every field except articles and id travels as a String, so any
 * number parsing is left to the server. Each action has its own success and error callback pair.
 * Code 1 is success, other codes pass the server message, and stream errors pass null.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BaseData;

import subscriber.SafeSubscriber;
import presenter.BasePresenter;

public class ItemEditPresenter extends BasePresenter<ItemEditView> {

    /**
     * Creates an item from the given fields, which go to submitItem in the order they arrive.
     */
    public void submitItem(String title, String cover, String content, String time,
                           String price, String quantity, String type, long articles) {
        addSubscription(apiService.submitItem(title, cover, content, time, price, quantity, type, articles)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            view.onSubmitSuccess();
                        } else {
                            view.showSubmitError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Null message on stream errors, so showSubmitError must accept null.
                        view.showSubmitError(null);
                    }
                }));
    }

    /**
     * Deletes the item identified by articles; the outcome goes only to the delete callback pair.
     */
    public void deleteItem(long articles) {
        addSubscription(apiService.deleteItem(articles)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            view.onDeleteSuccess();
                        } else {
                            view.showDeleteError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.showDeleteError(null);
                    }
                }));
    }

    /**
     * Updates an item with the fields submitItem takes plus id; the outcome goes to the modify
     * callback pair.
     */
    public void modifyItem(long id, String title, String cover, String content, String time,
                           String price, String quantity, String type, long articles) {
        // id comes first in this method's parameters but last in the apiService.modifyItem call.
        // Keep that mapping if either signature changes.
        addSubscription(apiService.modifyItem(title, cover, content, time, price, quantity, type, articles, id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            view.onModifySuccess();
                        } else {
                            view.showModifyError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // As with the other actions, a stream error reaches the view as a null
                        // message.
                        view.showModifyError(null);
                    }
                }));
    }
}
