/*
 * Builds a Retrofit client for the gift endpoints under BasePresenter.baseUrl() and exposes them
 * as RxJava 2 Observables; each call adds the signed-in user's id and token as query parameters.
 * Nothing is sent until a caller subscribes, and the caller chooses the threads.
 */
package model;

import com.yj.videoshow.bean.GetGiftListBean;
import com.yj.videoshow.bean.HttpResultBean;
import com.yj.videoshow.bean.SendGiftRequestBean;
import com.yj.videoshow.bean.SendGiftResponseBean;
import com.norviza.clubprogram.application.MyApplication;
import com.norviza.clubprogram.entiy.login.UserInfo;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import presenter.BasePresenter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The live module's gifts on the app's server: the gifts a viewer can send to a live stream, and
 * sending one (the answers use code 0 for done).
 */
public class GiftModel {

    /**
     * Relative paths resolve against the base url, and Gson turns the JSON answers into
     * HttpResultBean wrappers.
     */
    interface LiveGiftService {
        @GET("liveGifts/list")
        Observable<HttpResultBean<List<GetGiftListBean>>> getGiftList(@Query("userId") String userId,
                                                                      @Query("token") String token);

        @POST("liveGifts/send")
        Observable<HttpResultBean<SendGiftResponseBean>> sendGift(@Query("userId") String userId,
                                                                  @Query("token") String token,
                                                                  @Body SendGiftRequestBean body);
    }

    /**
     * Built once per GiftModel; both calls share this client and its 30-second connect and read
     * timeouts.
     */
    private final LiveGiftService service = new Retrofit.Builder()
            .baseUrl(BasePresenter.baseUrl())
            .client(new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(LiveGiftService.class);

    public Observable<HttpResultBean<List<GetGiftListBean>>> getGiftList() {
        // The user is read at each call rather than stored, so a token renewed by a later login is
        // the one sent.
        UserInfo user = MyApplication.getInstance().getUserInfo();
        return service.getGiftList(user.getUserId(), user.getToken());
    }

    /**
     * Gson serializes the request body, which is posted with the user's id and token in the query.
     */
    public Observable<HttpResultBean<SendGiftResponseBean>> sendGiftRequest(SendGiftRequestBean request) {
        UserInfo user = MyApplication.getInstance().getUserInfo();
        return service.sendGift(user.getUserId(), user.getToken(), request);
    }
}
