/*
 * Settings request message for the HTTP layer: it reports the MSG_SETTINGS type, method code 1 and
 * an empty page-view section.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

public class DYSettingsMsg extends DYHttpBaseMsg {
    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_SETTINGS;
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
