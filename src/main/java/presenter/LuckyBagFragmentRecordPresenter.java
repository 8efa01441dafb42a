/*
 * Loads one bag template's fragment records through apiService.getFragmentDetails and gives the
 * list to the record view. The request runs on IoScheduler and the answer is observed on
 * MainScheduler. A code other than 1 becomes a toast with the server's message, and a null view
 * skips both.
 */
package presenter;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.FragmentDetailData;

import java.util.List;

import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/**
 * Loads where the user's fragments of one lucky bag came from and went (GET userFragmentsDetail).
 */
public class LuckyBagFragmentRecordPresenter extends BasePresenter<LuckyBagRecordView<FragmentDetailData>> {

    public void loadRecords(long bagTemplateId) {
        addSubscription(apiService.getFragmentDetails(bagTemplateId)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<FragmentDetailData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<FragmentDetailData>> data) {
                        super.onNext(data);
                        if (view == null) return;
                        // The list goes through unchecked, so showRecords may receive null when
                        // the server sends no data.
                        if (data.getCode() == 1) {
                            view.showRecords(data.getData());
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }
}
