/*
 * An HTTP message with no payload of its own. It reports MSG_EVENTS, method code 1 and an empty
 * page-view section.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

public class DYEventsMsg extends DYHttpBaseMsg {

    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_EVENTS;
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
