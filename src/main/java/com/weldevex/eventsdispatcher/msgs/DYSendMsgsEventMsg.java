package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

import java.util.ArrayDeque;

/**
 * Sent with DY_REPORT_MSGS_SENT: the messages just handed to the message processor, in send order.
 */
public class DYSendMsgsEventMsg implements DYEventBaseMsgItf {

    private final ArrayDeque<DYHttpBaseMsg> mMsgsToSend;

    public DYSendMsgsEventMsg(ArrayDeque<DYHttpBaseMsg> msgsToSend) {
        mMsgsToSend = msgsToSend;
    }

    public ArrayDeque<DYHttpBaseMsg> getMsgsToSend() {
        return mMsgsToSend;
    }
}
