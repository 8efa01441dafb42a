/*
 * Keeps one Retrofit per API base address. getInstance reads BasePresenter.baseUrl() on every call
 * and builds a new helper when none exists or the address has changed, so services created
 * afterwards use the current address. The OkHttp client limits connect and read to 30 seconds
 * each.
 */
package network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import presenter.BasePresenter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit the message send services build their API interfaces on: Gson bodies, RxJava 2
 * calls, over the app's API base address (made again when that address changes).
 */
public final class FriendSearchHelper {

    private static FriendSearchHelper instance;

    private final Retrofit retrofit;
    private final String baseUrl;

    private FriendSearchHelper(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized FriendSearchHelper getInstance() {
        String url = BasePresenter.baseUrl();
        // The addresses are compared as strings. From A to B a new helper is built, and back to A
        // another one. Services made from an earlier helper keep their old address.
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new FriendSearchHelper(url);
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
