package com.solledex.pikudhaoref.bus_events

/** Posted on the EventBus once the Pikud Aoref onboarding dialog is shown. */
class PikudOnBoardingShowEvent
