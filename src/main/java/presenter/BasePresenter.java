/*
 * Shares one Retrofit-built ClubApi among all presenters and gives each presenter a view slot and
 * a CompositeDisposable. A presenter starts its calls and registers them with addSubscription.
 * detachView disposes them all and clears the view, which is why the callbacks check view for null
 * before touching it. attachView must come before any call that uses view.
 */
package presenter;

import app.club.api.ClubApi;
import club.ellazo.ClubApiService;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of every presenter: holds the view and the API, and disposes the calls it started when the
 * view goes away.
 */
public class BasePresenter<V> {
    /**
     * The API's base address: the system property "club.api.base", or the address the app ships
     * with.
     */
    public static String baseUrl() {
        return System.getProperty("club.api.base", "https://api.service.example/v1/");
    }

    private static ClubApi api;
    private static String apiUrl;

    public static synchronized ClubApi api() {
        String url = baseUrl();
        // The API is rebuilt when the base address changes, for example after the club.api.base
        // property is set to another server; otherwise the cached instance is returned.
        if (api == null || !url.equals(apiUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            api = new ClubApi(retrofit.create(ClubApiService.class));
            apiUrl = url;
        }
        return api;
    }

    protected V view;
    /**
     * Taken once when the presenter is built, so a later change of base address reaches only
     * presenters created after that change.
     */
    protected ClubApi apiService = api();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        // clear, unlike dispose, cancels the running calls but leaves the container usable, so the
        // presenter can be attached and used again.
        disposables.clear();
        view = null;
    }

    protected void addSubscription(Disposable disposable) {
        disposables.add(disposable);
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
