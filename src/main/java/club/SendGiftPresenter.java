/*
 * Fetches the gift catalogue and sends a single gift. Each request runs on the io scheduler and
 * its reply is handled on the main thread. loadGifts merges every scene's gifts into one list for
 * the view; sendGift either settles a free gift locally or posts the send and reports success or
 * refusal. Both subscriptions are registered with addSubscription, and a reply code of 1 means
 * success.
 */
package club;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.club.GiftSceneTemplateData;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;

import java.util.ArrayList;
import java.util.List;

import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/**
 * Loads the gifts and sends one to a club member, paid from the sender's diamonds. The free gift
 * (template id 0) is not sent to the server.
 */
public class SendGiftPresenter extends BasePresenter<SendGiftView> {

    public void loadGifts() {
        addSubscription(apiService.getGiftScenes(null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<GiftSceneTemplateData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<GiftSceneTemplateData>> data) {
                        super.onNext(data);
                        // The view can be null by the time the reply arrives; then the reply is
                        // dropped.
                        if (view == null) return;
                        // Any code other than 1 shows the server's message, and onGiftsLoaded is
                        // not called.
                        if (data.getCode() != 1) {
                            view.showToast(data.getMsg());
                            return;
                        }
                        // Scenes are merged in order, and a null data or a null scene list adds
                        // nothing, so the view may get an empty list. Example: scenes with 3 and 2
                        // gifts give a list of 5.
                        List<GiftTemplateData> gifts = new ArrayList<>();
                        if (data.getData() != null) {
                            for (GiftSceneTemplateData scene : data.getData()) {
                                if (scene.getList() != null) {
                                    gifts.addAll(scene.getList());
                                }
                            }
                        }
                        view.onGiftsLoaded(gifts);
                    }
                }));
    }

    /**
     * Sends one of the gift to the member targetUserId.
     */
    public void sendGift(String targetUserId, GiftTemplateData gift) {
        // Id 0 skips both the progress dialog and the request; the view confirms the send at once.
        if (gift.getGiftTemplateId() == 0) {
            view.onConfirmSend();
            return;
        }
        view.showProgress("");
        addSubscription(apiService.sendGift(targetUserId, gift.getGiftTemplateId(), 1, 1, null, 0)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<GiftSendData>>(view) {
                    @Override
                    public void onNext(BaseData<GiftSendData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        // Dismissed before the code is checked, so the dialog closes on both
                        // success and refusal.
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            view.onGiftSent(gift, data.getData());
                        } else {
                            view.showToast(data.getMsg());
                            view.onSendFailed();
                        }
                    }
                }));
    }
}
