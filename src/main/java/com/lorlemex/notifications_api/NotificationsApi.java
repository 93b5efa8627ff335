package com.lorlemex.notifications_api;

import com.lorlemex.notifications_api.objects.SubscribeInfo;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The notifications server's calls, relative to NotificationManager's API_BASE_URL.
 */
interface NotificationsApi {

    @FormUrlEncoded
    @POST("register")
    Call<ResponseBody> register(@Field("token") String token, @Field("app_id") int appId,
                                @Field("platform") String platform, @Field("enabled") boolean enabled,
                                @Field("advertising_id") String advertisingId);

    @GET("topics")
    Call<SubscribeInfo> topics(@Query("app_id") int appId, @Query("token") String token);

    @FormUrlEncoded
    @POST("subscribe")
    Call<ResponseBody> subscribe(@Field("token") String token, @Field("app_id") int appId,
                                 @Field("topic_id") String topicId);

    @FormUrlEncoded
    @POST("unsubscribe")
    Call<ResponseBody> unsubscribe(@Field("token") String token, @Field("app_id") int appId,
                                   @Field("topic_id") String topicId);

    @FormUrlEncoded
    @POST("unsubscribe_all")
    Call<ResponseBody> unsubscribeAll(@Field("token") String token, @Field("app_id") int appId);
}
