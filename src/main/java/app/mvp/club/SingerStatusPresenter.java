/*
 * Keeps the singer's song-order settings in step with the server. loadSingerInfo fetches them, and
 * each update method sends one change through save. save shows progress and, on success, shows the
 * server's message and calls loadSingerInfo again, so the view redraws from the server's state.
 * Price tiers are computed locally from the level.
 */
package app.mvp.club;

import com.norviza.clubprogram.entiy.BaseData;
import com.norviza.clubprogram.entiy.MySingerInfoBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import presenter.BasePresenter;
import subscriber.SafeSubscriber;

/**
 * Loads the singer's settings and saves changes to them. Every accepted change shows the server's
 * message and reloads the settings.
 */
public class SingerStatusPresenter extends BasePresenter<SingerStatusView> {
    /**
     * Song prices in diamonds, cheapest first. Level n may choose the first n + 1 of them.
     */
    private static final int[] SONG_PRICES = {10, 20, 50, 100, 200, 300, 500};

    public void loadSingerInfo() {
        addSubscription(apiService.getSingerInfo()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData<MySingerInfoBean>>(view) {
                    @Override
                    public void onNext(BaseData<MySingerInfoBean> data) {
                        super.onNext(data);
                        if (view == null) return;
                        if (data.getCode() == 1) {
                            // On success, the server's message is passed along with the settings.
                            view.showSingerInfo(data.getData(), data.getMsg());
                        } else {
                            view.showErrorToast(data.getMsg());
                        }
                    }
                }));
    }

    /**
     * The price tiers follow from the level, so nothing is asked of the server.
     */
    public void loadSongPriceList(int singerLevel) {
        // count is singerLevel + 1 clamped to 1..7. Level 0 gives [10], level 2 gives [10, 20,
        // 50], and level 9 gives all seven prices. A negative level still gives [10], and so does
        // Integer.MAX_VALUE, whose + 1 overflows to a negative number.
        int count = Math.max(1, Math.min(SONG_PRICES.length, singerLevel + 1));
        List<Integer> prices = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            prices.add(SONG_PRICES[i]);
        }
        view.showSongPriceList(prices);
    }

    /**
     * Saves the recorded song: its name and the uploaded recording's url.
     */
    public void updateSongRecording(String songName, String songRecording) {
        save(apiService.setWishStatus(songName, songRecording));
    }

    /**
     * Saves the uploaded real photo shown on the singer card.
     */
    public void updateRealPhoto(String photoUrl) {
        save(apiService.removeItemById(photoUrl));
    }

    /**
     * 1 opens song orders, 0 closes them.
     */
    public void updateSongOrderStatus(int isSongOrder) {
        save(apiService.getSystemOptions(isSongOrder));
    }

    public void updateSongPrice(int price) {
        save(apiService.applyIndex(price));
    }

    /**
     * All updates share this flow. The progress dialog is closed on both outcomes, but only
     * success triggers the reload.
     */
    private void save(Observable<BaseData> request) {
        view.showProgress("");
        addSubscription(request
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new SafeSubscriber<BaseData>(view) {
                    @Override
                    public void onNext(BaseData data) {
                        super.onNext(data);
                        if (view == null) return;
                        view.dismissProgress();
                        if (data.getCode() == 1) {
                            view.showMessage(data.getMsg());
                            // The reload is a second request; its reply arrives through
                            // showSingerInfo after the success message has been shown.
                            loadSingerInfo();
                        } else {
                            view.showErrorToast(data.getMsg());
                        }
                    }
                }));
    }
}
