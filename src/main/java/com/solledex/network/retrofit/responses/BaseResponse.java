/*
 * Holds the one field both push endpoints return. Gson fills it from the JSON "result" key, and
 * callers compare it against SUCCESS.
 */
package com.solledex.network.retrofit.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    public static final String SUCCESS = "success";

    @SerializedName("result")
    @Expose
    private String result;

    public String getResult() {
        return result;
    }
}
