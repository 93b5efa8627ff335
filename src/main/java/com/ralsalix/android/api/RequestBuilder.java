package com.ralsalix.android.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One JSON request to the audience server: method and URL, query parameters and an optional JSON
 * body. run() blocks until the response arrives.
 */
public class RequestBuilder {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /** The client every request is sent with; the host app may replace it (e.g. to redirect). */
    private static volatile OkHttpClient client = new OkHttpClient();

    private final String method;
    private final HttpUrl.Builder urlBuilder;
    private JsonElement body;

    public RequestBuilder(String method, String url) {
        this.method = method;
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("Invalid url: " + url);
        }
        this.urlBuilder = httpUrl.newBuilder();
    }

    public static void setClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public RequestBuilder addQuery(String key, String value) {
        urlBuilder.addQueryParameter(key, value);
        return this;
    }

    public RequestBuilder addBody(JsonElement body) {
        this.body = body;
        return this;
    }

    /**
     * Sends the request and returns the parsed JSON response (JsonNull for an empty body). A
     * response outside 2xx or a body that is not JSON throws IOException.
     */
    public JsonElement run() throws IOException {
        RequestBody requestBody = body == null ? null : RequestBody.create(body.toString(), JSON);
        if (requestBody == null && ("POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method))) {
            requestBody = RequestBody.create("", JSON);
        }
        Request request = new Request.Builder()
                .url(urlBuilder.build())
                .method(method, requestBody)
                .header("Accept", "application/json")
                .build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Request " + method + " " + request.url() + " failed: " + response.code());
            }
            ResponseBody responseBody = response.body();
            String text = responseBody == null ? "" : responseBody.string();
            if (text.isEmpty()) {
                return JsonNull.INSTANCE;
            }
            try {
                return JsonParser.parseString(text);
            } catch (RuntimeException e) {
                throw new IOException("Response of " + request.url() + " is not JSON", e);
            }
        }
    }
}
