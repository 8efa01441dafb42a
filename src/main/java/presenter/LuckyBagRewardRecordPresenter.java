/*
 * Follows the same flow as the fragment record presenter, but calls apiService.getFragmentRewards.
 * The request runs on IoScheduler and the answer arrives on MainScheduler. On code 1 the reward
 * rows go to showRecords.
 */
package presenter;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.FragmentRewardData;

import java.util.List;

import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Loads the rewards the user exchanged fragments of one lucky bag for (GET exchangeDetail).
 */
public class LuckyBagRewardRecordPresenter extends BasePresenter<LuckyBagRecordView<FragmentRewardData>> {

    public void loadRecords(long bagTemplateId) {
        addSubscription(apiService.getFragmentRewards(bagTemplateId)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<FragmentRewardData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<FragmentRewardData>> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            view.showRecords(data.getData());
                        } else {
                            // Any other code shows the server's message as a toast; showRecords is
                            // not called, so the list stays as it was.
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }
}
