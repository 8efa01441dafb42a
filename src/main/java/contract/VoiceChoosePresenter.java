/*
 * Asks the API for the call-order price levels off the main thread and hands the reply to the view
 * on the main thread. A reply with code 1 and a list goes to showVoiceTemplates; a missing list or
 * any other code shows the server's message instead.
 */
package contract;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.summon.VoiceTemplateBean;

import java.util.List;

import presenter.BasePresenter;
import scheduler.IoScheduler;
import subscriber.SafeSubscriber;
import ui.MainScheduler;

/** Loads the price levels a call order can be placed at. */
public class VoiceChoosePresenter extends BasePresenter<VoiceChooseView> {

    public void loadVoiceTemplates() {
        addSubscription(apiService.getVoiceTemplates()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<VoiceTemplateBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<VoiceTemplateBean>> data) {
                        super.onNext(data);
                        // Drops the reply when the view has gone away during the request.
                        if (view == null) {
                            return;
                        }
                        if (data.getCode() == 1 && data.getData() != null) {
                            view.showVoiceTemplates(data.getData());
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }
}
