package com.solledex.pikudhaoref.bus_events

/** Posted on the EventBus once the Pikud Aoref onboarding dialog is dismissed. */
class PikudOnBoardingDismissEvent
