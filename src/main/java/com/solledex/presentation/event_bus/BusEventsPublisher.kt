package com.solledex.presentation.event_bus

import org.greenrobot.eventbus.EventBus

/**
 * Posts BusEventType events on the default EventBus, on the caller's thread.
 */
object BusEventsPublisher {
    fun publishEvent(event: BusEventType) {
        EventBus.getDefault().post(event)
    }
}
