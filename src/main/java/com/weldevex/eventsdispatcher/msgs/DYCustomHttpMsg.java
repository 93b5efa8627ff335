/*
 * An HTTP message sent to a caller-given full URL with a map of string parameters. It reports
 * MSG_CUSTOM_MSG, method code 1 and an empty page-view section.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

import java.util.HashMap;

public class DYCustomHttpMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf {

    private HashMap<String, String> mParams;

    public DYCustomHttpMsg(String sessionFullUrl, HashMap<String, String> params) {

        mParams = params;
        // mFullUrl is inherited from DYHttpBaseMsg and is the only target address this message
        // sets.
        mFullUrl = sessionFullUrl;
    }

    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_CUSTOM_MSG;
    }

    public HashMap<String, String> getParams() {
        return mParams;
    }

    @Override
    public int getHTTPMethod() {
        return 1;
    }

    @Override
    public String getPageViewSection() {
        return "";
    }
}
