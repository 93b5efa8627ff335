/*
 * Declares the two form-encoded POST endpoints that RetrofitManager calls through a Retrofit
 * proxy. Each call takes its full address as an argument instead of a path relative to the base
 * URL, and returns a Single that Gson fills from the JSON reply.
 */
package com.solledex.network.retrofit;

import com.solledex.network.retrofit.responses.BaseResponse;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RetrofitContract {
    String SUBSCRIBE_PERSONAL_PUSH = "https://messaging.newsportal.example/subscribe-smart-push";
    String UNSUBSCRIBE_PERSONAL_PUSH = "https://messaging.newsportal.example/unsubscribe-smart-push";

    @FormUrlEncoded
    @POST
    Single<BaseResponse> subscribePersonalPush(@Url String url,
                                               @Field("ad-identifier") String uniqueId);

    /**
     * Sends appId and uniqueId as the form fields "app-id" and "unique-id" to the address passed
     * in url.
     */
    @FormUrlEncoded
    @POST
    Single<BaseResponse> unsubscribePersonalPush(@Url String url,
                                               @Field("app-id") int appId,
                                               @Field("unique-id") String uniqueId);

}
