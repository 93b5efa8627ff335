/*
 * Custom-event message that is both an HTTP message and a dispatcher event: it carries an event
 * name with a JSON properties object, and reports the MSG_CUSTOM_EVENT type, method code 1 and an
 * empty page-view section.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

import org.json.JSONObject;

public class DYTrackCustomEventMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf {
    private final String mEventName;
    private final JSONObject mProps;

    public DYTrackCustomEventMsg(String name, JSONObject props) {
        mEventName = name;
        mProps = props;
    }

    public String getEventName() {
        return mEventName;
    }

    public JSONObject getProps() {
        return mProps;
    }

    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_CUSTOM_EVENT;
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
