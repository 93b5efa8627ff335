/*
 * Turns the two push-subscription calls into Single<Boolean> results. One eagerly created instance
 * builds a Retrofit proxy for RetrofitContract on demand. Each public method then, on
 * subscription, reads the endpoint address from WallaNewsSettings, posts the form request and maps
 * the reply's result field to true or false. Both methods share the api field and the
 * isInitialized flag, so init may be called up front or run on the first subscription. Network and
 * conversion failures reach the caller as onError; only a parsed reply produces a boolean.
 */
package com.solledex.network.retrofit;

import android.text.TextUtils;

import com.solledex.network.retrofit.responses.BaseResponse;
import com.solledex.utils.WallaNewsSettings;

import il.co.solledex.wcl.utils.RxUtils;

import io.reactivex.Single;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    private static final String BASE_URL = "https://www.newsportal.example/";
    /**
     * Created when the class loads, so getInstance never returns null and never constructs a
     * second manager.
     */
    private static final RetrofitManager INSTANCE = new RetrofitManager();

    private RetrofitContract api;

    /**
     * Set only by init, after api has been built.
     */
    private boolean isInitialized;

    // region Singleton implementation
    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    private RetrofitManager() {
        log("Constructed");
    }
    // endregion

    // region Init
    public void init() {
        // The flag is raised only after api is built, so an exception while building leaves it
        // false and the next subscription tries init again.
        initRetrofit(getOkHttpClient());
        isInitialized = true;
        log("Initialized");
    }

    /**
     * Read and connect timeouts are ten minutes each; other timeouts keep OkHttp's defaults.
     */
    private OkHttpClient getOkHttpClient() {
        return new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.MINUTES)
                .connectTimeout(10, TimeUnit.MINUTES)
                .build();
    }

    private void initRetrofit(OkHttpClient client) {
        api = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(RetrofitContract.class);
    }
    // endregion

    // region Subscribe Personal Push
    public Single<Boolean> subscribePersonalPush(final String uniqueId) {
        // defer postpones the init check, the settings lookup and the request until each
        // subscription, so a Single built early still uses the state present when it is
        // subscribed.
        return Single.defer(() -> {

            if (!isInitialized) {
                init();
            }

            String url = WallaNewsSettings.getInstance().
                    getSettingString("api_personal_subscribe");

            // Retrofit issues the POST only when this inner Single is subscribed.
            return api.subscribePersonalPush(url, uniqueId).flatMap(response -> {
                String result = response.getResult();
                // Only an exact, case-sensitive match counts: a result of "success" gives true,
                // while "Success", an empty string or a missing field (null) gives false.
                final boolean status = !TextUtils.isEmpty(result) && result.equals(BaseResponse.SUCCESS);
                return Single.fromCallable(() -> status);
            });
        })
                .compose(RxUtils.applySingleIOToIO())
                .doOnSubscribe(disposable -> log("subscribePersonalPush - onSubscribe"))
                .doOnSuccess(aBoolean -> log("subscribePersonalPush - onSuccess"))
                .doOnError(throwable -> log("subscribePersonalPush - onError: " + throwable.getMessage()));
    }
    // endregion

    // region Unsubscribe Personal Push
    public Single<Boolean> unsubscribePersonalPush(final int appId, final String uniqueId) {
        // Same flow as subscribePersonalPush, but with a different settings key and form fields.
        return Single.defer(() -> {

            if (!isInitialized) {
                init();
            }

            String url = WallaNewsSettings.getInstance().
                    getSettingString("api_personal_unsubscribe");

            return api.unsubscribePersonalPush(url, appId, uniqueId).flatMap(response -> {
                String result = response.getResult();
                // Uses the same exact-match rule as the subscribe call.
                final boolean status = !TextUtils.isEmpty(result) && result.equals(BaseResponse.SUCCESS);
                return Single.fromCallable(() -> status);
            });
        })
                .compose(RxUtils.applySingleIOToIO())
                .doOnSubscribe(disposable -> log("unsubscribePersonalPush - onSubscribe"))
                .doOnSuccess(aBoolean -> log("unsubscribePersonalPush - onSuccess"))
                .doOnError(throwable -> log("unsubscribePersonalPush - onError: " + throwable.getMessage()));
    }

    /**
     * Becomes true after an explicit init or after the first subscription to either push method.
     */
    public boolean isInitialized() {
        return isInitialized;
    }
    // endregion

    private void log(String msg) {
    }
}
