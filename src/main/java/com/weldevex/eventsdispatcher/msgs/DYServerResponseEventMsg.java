package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.DYHttpResponse;

/**
 * Sent with DY_ON_SERVER_RESPONSE: a server reply (or failure) of one request.
 */
public class DYServerResponseEventMsg implements DYEventBaseMsgItf {

    private final DYHttpResponse mHttpResponse;

    public DYServerResponseEventMsg(DYHttpResponse httpResponse) {
        mHttpResponse = httpResponse;
    }

    public DYHttpResponse getHttpResponse() {
        return mHttpResponse;
    }
}
