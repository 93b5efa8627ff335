package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

/**
 * This is the msg for the http init request.
 */
public class DYInitEventMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf
{

    @Override
    public DYHttpMsgType getMsgType()
    {
        return DYHttpMsgType.MSG_INIT;
    }

    @Override
    public int getHTTPMethod()
    {
        // Uses the same method code 1 as the other request messages. Only the type MSG_INIT sets
        // this message apart.
        return 1;
    }

    @Override
    public String getPageViewSection()
    {
        return "";
    }
}
