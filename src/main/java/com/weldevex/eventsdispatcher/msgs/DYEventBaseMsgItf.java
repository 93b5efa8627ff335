package com.weldevex.eventsdispatcher.msgs;

/**
 * Marks a class as a message that DYEventMsgHolder can carry with an event type.
 */
public interface DYEventBaseMsgItf {
}
