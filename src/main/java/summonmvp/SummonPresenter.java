/*
 * Two requests for a SummonView, both sent on IoScheduler and answered on MainScheduler. summon
 * shows progress and reports success or error. getSummonDetail updates the view only on success
 * and otherwise stays silent, apart from SafeSubscriber's network error.
 */
package summonmvp;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.community.SummonData;
import com.norviza.clubprogram.entiy.community.SummonDetail;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Sends a summon (a call to the women taking orders, on a topic or in free text) and loads the
 * current summon with the voice answers it got.
 */
public class SummonPresenter extends BasePresenter<SummonView> {

    public void summon(String content, String topicId) {
        // Blank or null content is refused before any progress or request. For example, "   "
        // fails here, while "  hi " is sent as "hi".
        if (content == null || content.trim().isEmpty()) {
            view.onSummonError("请输入召唤内容");
            return;
        }
        view.showProgress("召唤中");
        // A null topicId is sent as "0".
        addSubscription(apiService.summon(content.trim(), topicId == null ? "0" : topicId)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<SummonDetail>>(view) {
                    @Override
                    public void onNext(BaseData<SummonDetail> data) {
                        super.onNext(data);
                        if (view == null) {
                            return;
                        }
                        // Progress closes for success and refusal alike, before the outcome is
                        // reported. A transport failure closes it in SafeSubscriber.onError.
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            view.onSummonSuccess(data.getData());
                        } else {
                            view.onSummonError(data.getMsg());
                        }
                    }
                }));
    }

    public void getSummonDetail() {
        addSubscription(apiService.getSummonDetail()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<SummonData>>(view) {
                    @Override
                    public void onNext(BaseData<SummonData> data) {
                        super.onNext(data);
                        // Needs code 1 and non-null data. A refusal or an empty answer calls
                        // nothing on the view and shows no message.
                        if (view != null && data.getCode() == 1 && data.getData() != null) {
                            view.setSummonData(data.getData());
                        }
                    }
                }));
    }
}
