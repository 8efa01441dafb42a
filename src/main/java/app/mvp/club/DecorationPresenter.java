/*
 * Drives the dress-up and mall screens of a DecorationView. Five loaders fetch lists: decorations
 * from two endpoints, commodities by tab, and avatar frames from two endpoints. Four actions use
 * or buy an item. Every request runs on the io scheduler and reports on the main thread. All
 * loaders follow one rule: code 1 delivers the payload, while any other code or a stream error
 * delivers null. The actions report success through a view callback and failure with the server's
 * message, or with a fixed text when the stream itself errors.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.AvatarFrameBean;
import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.my.CommodityBean;
import com.norviza.clubprogram.entiy.my.DecorationBean;

import subscriber.SafeSubscriber;
import presenter.BasePresenter;

import java.util.List;

public class DecorationPresenter extends BasePresenter<DecorationView> {

    /**
     * Chat bubbles on sale in the mall (shown by the mall's bubble page). Null means the load failed.
     */
    public void loadMyDecorations() {
        addSubscription(apiService.getDecorationList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<DecorationBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<DecorationBean>> data) {
                        super.onNext(data);
                        // Only code 1 counts as success; any other code is reported as null even
                        // if a payload came with it.
                        if (data.getCode() == 1) {
                            view.showMyDecorations(data.getData());
                        } else {
                            view.showMyDecorations(null);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.showMyDecorations(null);
                    }
                }));
    }

    /**
     * The chat bubbles the user owns (my dress-up). Null on a code other than 1 or on error.
     */
    public void loadDecorationShop() {
        addSubscription(apiService.getDecorations()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<DecorationBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<DecorationBean>> data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            view.showDecorationShop(data.getData());
                        } else {
                            view.showDecorationShop(null);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.showDecorationShop(null);
                    }
                }));
    }

    /**
     * Fetches the commodities for one tab; tab goes to the server unchanged and the result reaches
     * showCommodities, null on failure.
     */
    public void loadCommodities(long tab) {
        addSubscription(apiService.getCommodities(tab)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<CommodityBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<CommodityBean>> data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            view.showCommodities(data.getData());
                        } else {
                            view.showCommodities(null);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.showCommodities(null);
                    }
                }));
    }

    /**
     * Avatar frames on sale in the mall, using the same null-on-failure rule as the other lists.
     */
    public void loadAvatarFrames() {
        addSubscription(apiService.getOwnedAvatarFrames()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<AvatarFrameBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<AvatarFrameBean>> data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            view.showAvatarFrames(data.getData());
                        } else {
                            view.showAvatarFrames(null);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.showAvatarFrames(null);
                    }
                }));
    }

    /**
     * The avatar frames the user owns (my dress-up). Null on failure.
     */
    public void loadAvatarFrameShop() {
        // Pairs with loadAvatarFrames but calls getAvatarFrames and fills showAvatarFrameShop, so
        // the view receives the two frame lists through separate callbacks.
        addSubscription(apiService.getAvatarFrames()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<List<AvatarFrameBean>>>(view) {
                    @Override
                    public void onNext(BaseData<List<AvatarFrameBean>> data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            view.showAvatarFrameShop(data.getData());
                        } else {
                            view.showAvatarFrameShop(null);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.showAvatarFrameShop(null);
                    }
                }));
    }

    /**
     * Equips a decoration by id; on code 1 the same id comes back through onUseSuccess, which lets
     * the view match the success to the item it asked for.
     */
    public void useDecoration(long decoration) {
        addSubscription(apiService.useDecoration(decoration)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            // decoration is effectively final, so the anonymous subscriber can
                            // capture it; useCommodity declares the same capture with final.
                            view.onUseSuccess(decoration);
                        } else {
                            view.showUseError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Stream errors show a fixed use-failed text instead of a server message.
                        view.showUseError("使用失败");
                    }
                }));
    }

    /**
     * Uses a commodity by id and reports through the same onUseSuccess and showUseError callbacks
     * as useDecoration, so the callback alone carries only the id, not which kind of item it was.
     */
    public void useCommodity(final long commodity) {
        addSubscription(apiService.useCommodity(commodity)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            view.onUseSuccess(commodity);
                        } else {
                            view.showUseError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.showUseError("使用失败");
                    }
                }));
    }

    /**
     * Buys a decoration by id; onBuySuccess takes no arguments, so the view has to remember what
     * was bought if it needs to refresh that item.
     */
    public void buyDecoration(long id) {
        addSubscription(apiService.buyDecoration(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            view.onBuySuccess();
                        } else {
                            view.showBuyError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Stream errors show a fixed buy-failed text.
                        view.showBuyError("购买失败");
                    }
                }));
    }

    /**
     * Same flow as buyDecoration against the commodity endpoint; both share onBuySuccess and
     * showBuyError.
     */
    public void buyCommodity(long id) {
        addSubscription(apiService.buyCommodity(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (data.getCode() == 1) {
                            view.onBuySuccess();
                        } else {
                            view.showBuyError(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        view.showBuyError("购买失败");
                    }
                }));
    }
}
