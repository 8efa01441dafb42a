/*
 * Loads the gift catalogue and sends gifts for a live stream. Each request comes from GiftModel,
 * runs on an IO thread and delivers its result to GiftView on the Android main thread. Both flows
 * treat response code 0 as success and pass the payload on, while any other code sends the
 * server's message to onError. initModel must have created giftModel before either method runs,
 * and each subscription is handed to addDisposable.
 */
package gift;

import com.yj.videoshow.bean.GetGiftListBean;
import com.yj.videoshow.bean.HttpResultBean;
import com.yj.videoshow.bean.SendGiftRequestBean;
import com.yj.videoshow.bean.SendGiftResponseBean;

import model.GiftModel;
import mvp.MvpPresenter;
import mvp.ViewSubscriber;

import java.util.List;

public class GiftPresenter extends MvpPresenter<GiftView> {
    /**
     * Created in initModel; both request methods dereference it, so they depend on initModel
     * having run first.
     */
    private GiftModel giftModel;

    @Override
    protected void initModel() {
        giftModel = new GiftModel();
    }

    // 加载礼物列表
    public void loadGiftList() {
        addDisposable(
            giftModel.getGiftList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ViewSubscriber<HttpResultBean<List<GetGiftListBean>>>(view) {
                    @Override
                    public void onNext(HttpResultBean<List<GetGiftListBean>> bean) {
                        super.onNext(bean);
                        // A result that arrives when no view is attached is discarded before the
                        // code is examined.
                        if (view == null) return;
                        if (bean.getCode() == 0) {
                            view.showGiftList(bean.getData());
                        } else {
                            view.onError(bean.getMessage());
                        }
                    }
                })
        );
    }

    // 发送礼物
    public void sendGift(long liveStreamId, long giftTemplateId, int giftCount, int combo) {
        SendGiftRequestBean requestBean = new SendGiftRequestBean();
        requestBean.setLiveStreamId(liveStreamId);
        requestBean.setGiftTemplateId(giftTemplateId);
        requestBean.setGiftCount(giftCount);
        // The server receives one more than the caller's combo, so a first send passed as combo 0
        // goes out as combo 1.
        requestBean.setCombo(combo + 1); // 连击计数加1
        
        addDisposable(
            giftModel.sendGiftRequest(requestBean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ViewSubscriber<HttpResultBean<SendGiftResponseBean>>(view) {
                    @Override
                    public void onNext(HttpResultBean<SendGiftResponseBean> bean) {
                        super.onNext(bean);
                        if (view == null) return;
                        // Success here is code 0, unlike the BasePresenter subclasses, which test
                        // for code 1.
                        if (bean.getCode() == 0) {
                            view.onGiftSent(bean.getData());
                        } else {
                            view.onError(bean.getMessage());
                        }
                    }
                })
        );
    }
}
