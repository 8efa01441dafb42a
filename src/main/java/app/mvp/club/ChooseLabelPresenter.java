/*
 * Two loads fill the view's two label lists, and two saves write label ids into the user's
 * profile. Every call runs on the io scheduler, reports on the main thread and registers with
 * addSubscription; code 1 means success. The saves build an UpdateUserInfoReqBean carrying only
 * the label fields and send it with the user id and token from MyApplication. A user must
 * therefore be logged in before either save is called.
 */
package app.mvp.club;

import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.login.UserInfo;
import com.norviza.clubprogram.entiy.my.LabelData;
import com.norviza.clubprogram.entiy.my.UpdateUserInfoReqBean;

import java.util.List;

import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/**
 * Loads the two label lists (own labels, then interest labels) and saves the user's choice.
 */
public class ChooseLabelPresenter extends BasePresenter<ChooseLabelView> {

    /**
     * Own labels come from getLabelList. A refusal toasts the server's message and also calls
     * onLoadFailed.
     */
    public void loadLabels() {
        addSubscription(apiService.getLabelList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<LabelData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<LabelData>> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onLabelsLoaded(data.getData());
                        } else {
                            view.showToast(data.getMsg());
                            view.onLoadFailed();
                        }
                    }
                }));
    }

    /**
     * Interest labels come from getLabels and go to onSummonLabelsLoaded; failures are handled as
     * in loadLabels.
     */
    public void loadSummonLabels() {
        addSubscription(apiService.getLabels()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<LabelData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<LabelData>> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.onSummonLabelsLoaded(data.getData());
                        } else {
                            view.showToast(data.getMsg());
                            view.onLoadFailed();
                        }
                    }
                }));
    }

    /** Saves the user's own labels (comma-separated ids); the view then stores them. */
    public void saveSelfTags(String selfTagIds) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        UpdateUserInfoReqBean bean = new UpdateUserInfoReqBean();
        // Only selfTagIds is set, for example "3,7,12"; interestTagIds and the other bean fields
        // stay at their defaults.
        bean.selfTagIds = selfTagIds;
        // No progress is shown for this save. Success calls saveSelectedTags, and a refusal only
        // toasts.
        addSubscription(apiService.updateUserProfile(userInfo.getUserId(), userInfo.getToken(), bean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.saveSelectedTags();
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * Saves the comma-separated label ids into the profile; interest ids may be the text "null".
     */
    public void saveLabels(String selfTagIds, String interestTagIds) {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        UpdateUserInfoReqBean bean = new UpdateUserInfoReqBean();
        bean.selfTagIds = selfTagIds;
        // interestTagIds is sent as given, so the string "null" reaches the server as text, not as
        // a missing field.
        bean.interestTagIds = interestTagIds;
        // view is used without a null check before the request, so it must be attached. Progress
        // is closed when the response arrives, before the success call or the toast.
        view.showProgress("");
        addSubscription(apiService.updateUserProfile(userInfo.getUserId(), userInfo.getToken(), bean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            // onSaveSuccess is the only signal that both lists were stored.
                            view.onSaveSuccess();
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }
}
