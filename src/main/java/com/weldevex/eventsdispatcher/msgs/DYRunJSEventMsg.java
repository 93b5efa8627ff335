package com.weldevex.eventsdispatcher.msgs;

/**
 * The message type of DY_RUN_JS_CODE, which DYEventMsgHolder can hand out; nothing in this code
 * sends that event, so the message carries nothing.
 */
public class DYRunJSEventMsg implements DYEventBaseMsgItf {
}
