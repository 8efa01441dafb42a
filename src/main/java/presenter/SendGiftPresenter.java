/*
 * Fetches every gift scene, flattens their gifts into one list, keeps that list in the gifts field
 * and shows it on the view, then sends a chosen gift by its id. The send looks the id up in the
 * kept list so the success callback can return the full gift object alongside the server's answer.
 * loadGiftTemplates must therefore have succeeded before sendGift for the gift to be found.
 * Network calls run on the io scheduler and answer on the main thread.
 */
package presenter;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.club.GiftSceneTemplateData;
import com.norviza.clubprogram.entiy.club.GiftSendData;
import com.norviza.clubprogram.entiy.club.GiftTemplateData;

import java.util.ArrayList;
import java.util.List;

import subscriber.SafeSubscriber;

/**
 * Loads the gifts and sends one to a user as the invitation to the sender's club. The price is
 * paid from the sender's diamonds; the free gift (template id 0) costs nothing and is not sent to
 * the server.
 */
public class SendGiftPresenter extends BasePresenter<SendGiftView> {
    /**
     * The gifts last loaded, to answer a send with the gift that was sent.
     */
    private final List<GiftTemplateData> gifts = new ArrayList<>();

    /**
     * Loads every scene's gifts as one list.
     */
    public void loadGiftTemplates() {
        // Passes a null scene filter; the answer is the gifts grouped by scene.
        addSubscription(apiService.getGiftScenes(null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<GiftSceneTemplateData>>>(view) {
                    @Override
                    public void onNext(BaseData<List<GiftSceneTemplateData>> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() != 1) {
                            view.showToast(data.getMsg());
                            return;
                        }
                        List<GiftTemplateData> list = allGifts(data.getData());
                        // The kept list is replaced only on a code-1 answer, so a failed reload
                        // leaves the previous gifts in place for sendGift.
                        gifts.clear();
                        gifts.addAll(list);
                        if (list.isEmpty()) {
                            view.onDataEmpty();
                        } else {
                            view.showGiftTemplates(list);
                        }
                    }
                }));
    }

    /**
     * Flattens the gifts in scene order; a null scene list, or a scene with a null list, adds
     * nothing. For example, scenes holding 3 gifts and null give a list of 3. A gift listed in two
     * scenes appears twice.
     */
    static List<GiftTemplateData> allGifts(List<GiftSceneTemplateData> scenes) {
        List<GiftTemplateData> list = new ArrayList<>();
        if (scenes != null) {
            for (GiftSceneTemplateData scene : scenes) {
                if (scene.getList() != null) {
                    list.addAll(scene.getList());
                }
            }
        }
        return list;
    }

    /**
     * Sends one of the gift to targetUserId, inviting them to the club clubId of the sender.
     */
    public void sendGift(int clubId, String targetUserId, int giftTemplateId) {
        // Template id 0 never reaches the server; instead the view treats its selected gift as
        // sent.
        if (giftTemplateId == 0) {
            view.sendSelectedGift();
            return;
        }
        GiftTemplateData gift = null;
        // With duplicate ids the last match wins; with no match, sent stays null and the view
        // receives a null gift on success.
        for (GiftTemplateData data : gifts) {
            if (data.getGiftTemplateId() == giftTemplateId) {
                gift = data;
            }
        }
        final GiftTemplateData sent = gift;
        view.showProgress("");
        // Sends a single gift; the other fixed arguments go to the server as they stand.
        addSubscription(apiService.sendGift(targetUserId, giftTemplateId, 1, 1, null, 0)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<GiftSendData>>(view) {
                    @Override
                    public void onNext(BaseData<GiftSendData> data) {
                        super.onNext(data);
                        if (view == null) return;
                        // Dismissed before the code check, so the progress closes on both success
                        // and refusal once an answer arrives.
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            view.onGiftSendSuccess(sent, data.getData());
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }
}
