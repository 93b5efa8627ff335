/*
 * Sends the stored push events to analytics when the splash screen runs, adding the clicked push
 * event if the caller passes one, then clears the store. The clear is called only after the send
 * call returns, so the store is emptied after the events are handed off.
 */
package com.solledex.domain.usecases.app.splash

import com.solledex.data.entities.analytics.PushEventDTO
import com.solledex.domain.usecases.BaseUseCase
import com.solledex.domain.usecases.analytics.events.push.SendPushEventsUseCase
import com.solledex.domain.usecases.notifications.fcm.push_event.ClearPushEventsUseCase
import com.solledex.domain.usecases.notifications.fcm.push_event.GetPushEventsUseCase

class HandleSplashPushEventsUseCase(
  private val getPushEventsUseCase: GetPushEventsUseCase,
  private val clearPushEventsUseCase: ClearPushEventsUseCase,
  private val sendPushEventsUseCase: SendPushEventsUseCase)
  : BaseUseCase<HandleSplashPushEventsUseCase.Params, Unit>() {

  class Params(
    val clickedPushEventDTO: PushEventDTO?
  )

  override fun run(params: Params?) {
    /**
     * A new mutable copy is made so the clicked event can be appended without changing the list
     * the getter returned.
     */
    val pushEvents = getPushEventsUseCase().toMutableList()
    params?.clickedPushEventDTO?.let { pushEvents.add(it) }

    val sendParams = SendPushEventsUseCase.Params(pushEvents)
    sendPushEventsUseCase(sendParams)

    clearPushEventsUseCase.invoke()
  }

}
