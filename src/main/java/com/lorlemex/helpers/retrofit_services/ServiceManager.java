package com.lorlemex.helpers.retrofit_services;

import com.solledex.core.rest.RetrofitCore;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Fetches a URL's body as text with Retrofit, off the main thread, and reports it to a CallBack
 * on the main thread. Requests go to the app's host-override setting when it is set
 * (RetrofitCore.hostOverrideInterceptor), else to the URL's own host.
 */
public class ServiceManager {

    /** The result of one fetch: the body of a 2xx response, or a failure. */
    public interface CallBack {
        void onSuccess(String result);

        void onFail();
    }

    private interface TextService {
        @GET
        Call<ResponseBody> fetch(@Url String url);
    }

    private static TextService sService;

    private static synchronized TextService service() {
        if (sService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(RetrofitCore.Companion.getHostOverrideInterceptor())
                    .build();
            // Every call passes a full URL, so the base URL only satisfies the builder.
            sService = new Retrofit.Builder()
                    .baseUrl("http://localhost/")
                    .client(client)
                    .build()
                    .create(TextService.class);
        }
        return sService;
    }

    /**
     * A non-2xx answer, a body that cannot be read, a malformed URL or a network failure all end
     * in onFail.
     */
    public void fetchDataAsync(String url, final CallBack callBack) {
        Call<ResponseBody> call;
        try {
            call = service().fetch(url);
        } catch (IllegalArgumentException e) {
            callBack.onFail();
            return;
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    callBack.onFail();
                    return;
                }
                String text;
                try {
                    text = body.string();
                } catch (IOException e) {
                    callBack.onFail();
                    return;
                }
                callBack.onSuccess(text);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callBack.onFail();
            }
        });
    }
}
